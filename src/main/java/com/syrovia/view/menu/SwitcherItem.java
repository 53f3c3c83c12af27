/*
 * Menu row with an icon, a name, an optional value text and an on/off switch image. The on and
 * enabled flags hold the state, and values, when it has at least two entries, gives the text for
 * off at index 0 and for on at index 1. initView draws the state, setOn updates a bound row in
 * place, and while attached a SwitcherClickListener flips the state on clicks. The enabled flag is
 * read through isEnabled2, apart from the inherited isEnabled that the adapter queries.
 */
package com.syrovia.view.menu;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovia.view.DrawableResources;
import com.syrovia.view.ViewIds;
import com.syrovia.view.LayoutIds;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.ios.IOSImageView;
import com.syrovia.view.ios.IOSStyleView;

/**
 * 具有两州开关的菜单项，目前仅支持on/off两种状态
 */
@SuppressLint("InflateParams")
public class SwitcherItem extends MenuItem {

	/**
	 * No constructor sets values, so it stays null, and no value text shows, until assigned.
	 */
	public Object[] values;
	public boolean on;
	public boolean enabled;

	/**
	 * The int is boxed and stored as the item name; the tag is null and the row starts enabled.
	 */
	public SwitcherItem(int name_id, boolean on) {
		this(null, name_id, on, true);
	}

	public SwitcherItem(int name_id, boolean on, boolean enabled) {
		this(null, name_id, on, enabled);
	}

	public SwitcherItem(Object tag, Object itemName, boolean on, boolean enabled) {
		super(tag, itemName);
		this.on = on;
		this.enabled = enabled;
	}

	protected Object getCurrentValue() {
		if (this.values != null && this.values.length >= 2) {
			// Example: values {"Off", "On"} with on set gives "On", while a disabled row or fewer
			// than two values gives null, which hides the text.
			return this.enabled ? this.values[this.on ? 1 : 0] : null;
		} else {
			return null;
		}
	}

	protected void onSwitched(View v, boolean on, IOSStyleView.OnChangeType type) {
	}

	public void setOn(boolean on) {
		// An unchanged state does nothing, and the views are touched only while the switch view is
		// found.
		if (this.on != on) {
			this.on = on;
			ImageView switcher = getSwitcherView();
			if (switcher != null) {
				switcher.setImageResource(
						this.on ? DrawableResources.icon_switcher_on : DrawableResources.icon_switcher_off);
				TextView value = (TextView) getChild(ViewIds.listitem_value);
				// The value text is redrawn because getCurrentValue depends on the new state.
				value.setVisibility(ViewUtils.setTextContent(value, this.getCurrentValue()) ? View.VISIBLE : View.GONE);
			}
		}
	}

	public IOSImageView getSwitcherView() {
		return (IOSImageView) getChild(ViewIds.listitem_switcher);
	}

	public boolean isOn() {
		return this.on;
	}

	public boolean isEnabled2() {
		return this.enabled;
	}

	@Override
	protected View initView(View convertView, ViewGroup container) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(container.getContext());
			convertView = inflater.inflate(LayoutIds.layout_item_switchervalue, null);
		}

		ImageView icon = (ImageView) convertView.findViewById(ViewIds.listitem_icon_begin);
		TextView name = (TextView) convertView.findViewById(ViewIds.listitem_name);
		TextView value = (TextView) convertView.findViewById(ViewIds.listitem_value);
		ImageView switcher = (ImageView) convertView.findViewById(ViewIds.listitem_switcher);

		if (name == null) {
			return null;
		}

		icon.setVisibility(ViewUtils.setImageContent(icon, this.beginIcon) ? View.VISIBLE : View.GONE);
		ViewUtils.setTextContent(name, this.getShownName());
		value.setVisibility(ViewUtils.setTextContent(value, this.getCurrentValue()) ? View.VISIBLE : View.GONE);
		switcher.setImageResource(this.on ? DrawableResources.icon_switcher_on : DrawableResources.icon_switcher_off);
		// Besides this view flag, the click listener checks isEnabled2 itself before toggling.
		switcher.setEnabled(this.enabled);

		return convertView;
	}

	@Override
	protected void onAttachedToWindow(View view) {
		super.onAttachedToWindow(view);
		ImageView switcher = getSwitcherView();
		if (switcher != null) {
			// A fresh listener per attach, removed on detach so clicks on a detached row don't
			// reach this item.
			switcher.setOnClickListener(new SwitcherClickListener(this));
		}
	}

	@Override
	protected void onDetachedFromWindow(View view) {
		ImageView switcher = getSwitcherView();
		if (switcher != null) {
			switcher.setOnClickListener(null);
		}
		super.onDetachedFromWindow(view);
	}
}
