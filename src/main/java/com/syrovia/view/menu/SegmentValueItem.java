/*
 * A segment row that uses the first segment-value layout and reports no value, returning null from
 * getValue.
 */
package com.syrovia.view.menu;

import com.syrovia.view.LayoutIds;

public class SegmentValueItem extends SegmentItem {

	public SegmentValueItem(Object beginIcon, int tabAlign, Object tabCount) {
		super(beginIcon, tabAlign, tabCount);
	}

	@Override
	protected Object getValue() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.layout_item_segmentvalue;
	}

}
