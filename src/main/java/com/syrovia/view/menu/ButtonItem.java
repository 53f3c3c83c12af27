/*
 * Menu row that shows only its name as text on a button layout and carries no value or tag.
 */
package com.syrovia.view.menu;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovia.view.ViewIds;
import com.syrovia.view.LayoutIds;
import com.syrovia.view.ViewUtils;

/**
 * 一种没有值的只显示文字的按钮
 */
@SuppressLint("InflateParams")
public class ButtonItem extends MenuItem {

	/**
	 * The base class gets a null tag, so indexOfTag can't tell these rows apart by tag.
	 */
	public ButtonItem(Object name) {
		super(null, name);
	}

	@Override
	protected View initView(View convertView, ViewGroup container) {
		// A recycled view is reused as is; a new one is inflated only when none is given.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(container.getContext());
			convertView = inflater.inflate(LayoutIds.layout_item_text_button, null);
		}

		TextView name = (TextView) convertView.findViewById(ViewIds.listitem_button_1);

		// Returns null instead of a row when the view has no button text view, for example a
		// reused view built from another layout.
		if (name == null) {
			return null;
		}

		ViewUtils.setTextContent(name, this.getShownName());

		return convertView;
	}

}
