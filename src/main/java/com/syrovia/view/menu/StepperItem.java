/*
 * Menu row with an icon, a name, a value text and a stepper holding an integer between minValue
 * and maxValue. initView pushes the fields into the stepper and reads them back, so the item
 * adopts whatever correction the stepper makes. While attached, a StepperChangeListener carries
 * user steps into setValue and then onValueChanged. The setters call the inherited refreshView
 * only when a field actually changes.
 */
package com.syrovia.view.menu;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovia.view.ViewIds;
import com.syrovia.view.LayoutIds;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.ios.IOSStepperView;
import com.syrovia.view.ios.IOSStyleView;

/**
 * 一种菜单项，支持分层显示名称和值，具有IOS风格的步进器
 */
@SuppressLint("InflateParams")
public class StepperItem extends MenuItem {

	/**
	 * Writing these public fields directly skips refreshView.
	 */
	public int value;
	public int minValue;
	public int maxValue;

	public StepperItem(Object itemName, int value, int minValue, int maxValue) {
		this(null, itemName, value, minValue, maxValue);
	}

	public StepperItem(Object tag, Object itemName, int value, int minValue, int maxValue) {
		super(tag, itemName);
		this.value = value;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void setMaxValue(int maxValue) {
		if (this.maxValue != maxValue) {
			this.maxValue = maxValue;
			refreshView();
		}
	}

	protected Object getValueText() {
		// Plain decimal text, so 7 shows as "7"; subclasses can override it to format the number.
		return "" + this.value;
	}

	public IOSStepperView getStepper() {
		return (IOSStepperView) getChild(ViewIds.listitem_stepper);
	}

	/**
	 * An equal value is ignored, so a listener echoing the current value causes no refresh.
	 */
	public void setValue(int value) {
		if (this.value != value) {
			this.value = value;
			refreshView();
		}
	}

	public int getValue() {
		return value;
	}

	protected void onValueChanged(View v, int oldValue, int newValue, IOSStyleView.OnChangeType type) {
	}

	@Override
	protected View initView(View convertView, ViewGroup container) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(container.getContext());
			convertView = inflater.inflate(LayoutIds.layout_item_steppervalue, null);
		}

		ImageView icon = (ImageView) convertView.findViewById(ViewIds.listitem_icon_begin);
		TextView name = (TextView) convertView.findViewById(ViewIds.listitem_name);
		TextView valueView = (TextView) convertView.findViewById(ViewIds.listitem_value);
		IOSStepperView stepper = (IOSStepperView) convertView.findViewById(ViewIds.listitem_stepper);

		// Only a missing name view yields null; the icon, value and stepper views are used without
		// checks.
		if (name == null) {
			return null;
		}

		stepper.setValue(value);
		stepper.setMinValue(minValue);
		stepper.setMaxValue(maxValue);

		// 以步进器校正后的值为准
		value = stepper.getValue();
		minValue = stepper.getMinValue();
		maxValue = stepper.getMaxValue();

		icon.setVisibility(ViewUtils.setImageContent(icon, this.beginIcon) ? View.VISIBLE : View.GONE);
		ViewUtils.setTextContent(name, this.getShownName());
		// The text is built after the read-back, so it shows the stepper's corrected value.
		valueView.setVisibility(ViewUtils.setTextContent(valueView, this.getValueText()) ? View.VISIBLE : View.GONE);

		return convertView;
	}

	@Override
	protected void onAttachedToWindow(View view) {
		super.onAttachedToWindow(view);
		IOSStepperView stepper = getStepper();
		if (stepper != null) {
			// A fresh listener per attach, removed again on detach so steps on a detached row
			// don't reach this item.
			stepper.setOnChangedListener(new StepperChangeListener(this));
		}
	}

	@Override
	protected void onDetachedFromWindow(View view) {
		IOSStepperView stepper = getStepper();
		if (stepper != null) {
			stepper.setOnChangedListener(null);
		}
		super.onDetachedFromWindow(view);
	}
}
