/*
 * Two buttons that spread controls so the gaps between neighbours are equal, horizontally or
 * vertically. Each handler copies getControls() into a new list, sorts it by centre, and measures
 * the outer span and the summed sizes. It then lays the controls out one after another from the
 * leading edge.
 */
package com.syrovia.editor.layout.menu;

import android.view.View;

import com.syrovia.common.DzArrayList;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.menu.ButtonsItem;

class DistributeButtons extends ButtonsItem {

	DistributeButtons(AdjustSpaceItem item, int text) {
		super(text);
		this.item = item;
	}

	private final AdjustSpaceItem item;

	@Override
	protected void onButton1Click(View button) {
		DzArrayList<BaseControl> controls = new DzArrayList<BaseControl>();
		controls.addAll(item.getControls());
		// Only the new list is sorted, so the order of the list that getControls() returns is left
		// untouched.
		controls.sort(new HorizontalCenterComparator(this));

		float left = Float.MAX_VALUE;
		float right = -Float.MAX_VALUE;
		float totalWidth = 0;
		for (BaseControl control : controls) {
			if (left > control.getX())
				left = control.getX();

			totalWidth += control.getWidth();
			if (right < control.getX() + control.getWidth())
				right = control.getX() + control.getWidth();
		}

		// 计算间隙的平均宽度。
		float space = (right - left - totalWidth) / (controls.size() - 1);
		// From here left works as a cursor: each control starts where the previous one ended, plus
		// one gap.
		for (BaseControl control : controls) {
			control.setX(left);
			left += control.getWidth() + space;
		}
	}

	/**
	 * Follows the same steps as the horizontal case, using y and height in place of x and width.
	 */
	@Override
	protected void onButton2Click(View button) {
		DzArrayList<BaseControl> controls = new DzArrayList<BaseControl>();
		controls.addAll(item.getControls());
		controls.sort(new VerticalCenterComparator(this));

		float top = Float.MAX_VALUE;
		float bottom = -Float.MAX_VALUE;
		float totalHeight = 0;
		for (BaseControl control : controls) {
			if (top > control.getY())
				top = control.getY();

			totalHeight += control.getHeight();
			if (bottom < control.getY() + control.getHeight())
				bottom = control.getY() + control.getHeight();
		}

		// 计算间隙的平均高度。
		float space = (bottom - top - totalHeight) / (controls.size() - 1);
		for (BaseControl control : controls) {
			control.setY(top);
			top += control.getHeight() + space;
		}
	}

}
