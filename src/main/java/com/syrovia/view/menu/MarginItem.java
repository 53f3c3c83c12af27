/*
 * Adds a fixed spacing row with no content. The margin layout is inflated only when no view is
 * offered for reuse, and a reused view is returned unchanged.
 */
package com.syrovia.view.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovia.view.LayoutIds;

public class MarginItem extends DisabledItem {
	public MarginItem() {
		super(null, null);
	}

	@Override
	protected View initView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_item_list_margin_ios, null);
		}
		return convertView;
	}
}
