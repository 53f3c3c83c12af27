/*
 * Abstract menu row showing an icon, a name, a value text and a segment view, with the chosen
 * index kept in selectedIndex. Subclasses supply the layout and the value text. initView copies
 * the fields into the views. onAttachedToWindow hooks a SegmentChangeListener to the segment view,
 * which stores a user's new index through setSelectedIndex and then calls onSegmentChanged, and
 * onDetachedFromWindow removes it.
 */
package com.syrovia.view.menu;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovia.view.ViewIds;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.ios.IOSSegmentView;
import com.syrovia.view.ios.IOSStyleView;

/**
 * 一种菜单项，支持分层显示名称和值，具有IOS风格的分段选择框
 */
@SuppressLint("InflateParams")
public abstract class SegmentItem extends MenuItem {

	/**
	 * Writing these public fields directly skips the view refresh that setSelectedIndex does.
	 */
	public int selectedIndex;
	public Object segments;

	public SegmentItem(Object itemName, int selectedIndex, Object segments) {
		this(null, itemName, selectedIndex, segments);
	}

	public SegmentItem(Object tag, Object itemName, int selectedIndex, Object segments) {
		super(tag, itemName);
		this.selectedIndex = selectedIndex;
		this.segments = segments;
	}

	protected abstract int getLayoutId();

	/**
	 * An unchanged index does nothing. Views are touched only while the segment view is found, and
	 * the value text is re-read from getValue and hidden when setTextContent returns false.
	 */
	public void setSelectedIndex(int index) {
		if (this.selectedIndex != index) {
			this.selectedIndex = index;
			IOSSegmentView segmentView = getSegmentView();
			if (segmentView != null) {
				segmentView.setSelectedIndex(index);
				TextView value = (TextView) getChild(ViewIds.listitem_value);
				if (value != null) {
					value.setVisibility(ViewUtils.setTextContent(value, this.getValue()) ? View.VISIBLE : View.GONE);
				}
			}
		}
	}

	public IOSSegmentView getSegmentView() {
		return (IOSSegmentView) getChild(ViewIds.listitem_segment);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	protected abstract Object getValue();

	protected void onSegmentChanged(View v, int oldIndex, int newIndex, IOSStyleView.OnChangeType type) {
	}

	@Override
	protected View initView(View convertView, ViewGroup container) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(container.getContext());
			convertView = inflater.inflate(this.getLayoutId(), null);
		}

		ImageView icon = (ImageView) convertView.findViewById(ViewIds.listitem_icon_begin);
		TextView name = (TextView) convertView.findViewById(ViewIds.listitem_name);
		TextView value = (TextView) convertView.findViewById(ViewIds.listitem_value);
		IOSSegmentView segmentView = (IOSSegmentView) convertView.findViewById(ViewIds.listitem_segment);

		// Only a missing name view yields null; the icon, value and segment views are used without
		// checks.
		if (name == null) {
			return null;
		}

		icon.setVisibility(ViewUtils.setImageContent(icon, this.beginIcon) ? View.VISIBLE : View.GONE);
		ViewUtils.setTextContent(name, this.getShownName());
		value.setVisibility(ViewUtils.setTextContent(value, this.getValue()) ? View.VISIBLE : View.GONE);
		// The segments are set before the index, so the selection is applied to the current
		// segment set.
		segmentView.setSegments(this.segments);
		segmentView.setSelectedIndex(this.selectedIndex);

		return convertView;
	}

	@Override
	protected void onAttachedToWindow(View view) {
		super.onAttachedToWindow(view);
		IOSSegmentView segmentView = getSegmentView();
		if (segmentView != null) {
			// A new listener is made on each attach and cleared on detach, so user changes on a
			// detached row no longer reach this item.
			segmentView.setOnChangedListener(new SegmentChangeListener(this));
		}
	}

	@Override
	protected void onDetachedFromWindow(View view) {
		IOSSegmentView segmentView = getSegmentView();
		if (segmentView != null) {
			segmentView.setOnChangedListener(null);
		}
		super.onDetachedFromWindow(view);
	}
}
