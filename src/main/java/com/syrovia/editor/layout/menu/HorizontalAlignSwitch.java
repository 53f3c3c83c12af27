/*
 * Segment row that applies the chosen horizontal alignment to every control of its
 * HorizontalAlignItem.
 */
package com.syrovia.editor.layout.menu;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SegmentValueItem;

class HorizontalAlignSwitch extends SegmentValueItem {

	HorizontalAlignSwitch(HorizontalAlignItem item, Object text, int selectedIndex, Object values) {
		super(text, selectedIndex, values);
		this.item = item;
	}

	private final HorizontalAlignItem item;

	/**
	 * selectedIndex is used directly as a HorizontalAlignment ordinal, so the segment values must
	 * follow the enum's declaration order and count.
	 */
	@Override
	protected void onSegmentChanged(View segment, int lastSelectedIndex, int selectedIndex, IOSStyleView.OnChangeType type) {
		for (BaseControl control : item.getControls())
			control.setHorAlignment(BaseControl.HorizontalAlignment.values()[selectedIndex]);
	}

}
