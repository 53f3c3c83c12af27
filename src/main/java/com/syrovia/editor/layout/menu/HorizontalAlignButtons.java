/*
 * Three buttons that align controls to the left edge, the horizontal centre or the right edge of
 * their combined extent. Each handler scans getControls() once to find the outer edges and a
 * second time to move each control. Widths are never changed.
 */
package com.syrovia.editor.layout.menu;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.menu.ButtonsItem;

class HorizontalAlignButtons extends ButtonsItem {

	HorizontalAlignButtons(HorizontalAlignButtonsItem item, int text) {
		super(text);
		this.item = item;
	}

	private final HorizontalAlignButtonsItem item;

	@Override
	protected void onButton1Click(View button) {
		// Starts at Float.MAX_VALUE so that the first control's x always replaces it.
		float left = Float.MAX_VALUE;
		for (BaseControl control : item.getControls()) {
			if (left > control.getX())
				left = control.getX();
		}

		for (BaseControl control : item.getControls())
			control.setX(left);
	}

	@Override
	protected void onButton2Click(View button) {
		float left = Float.MAX_VALUE;
		float right = -Float.MAX_VALUE;
		for (BaseControl control : item.getControls()) {
			if (left > control.getX())
				left = control.getX();

			if (right < control.getX() + control.getWidth())
				right = control.getX() + control.getWidth();
		}

		// Midpoint of the span from the leftmost x to the rightmost right edge; for example, left
		// 0 and right 70 give 35, so a control of width 10 moves to x 30.
		float center = (left + right) / 2;
		for (BaseControl control : item.getControls())
			control.setX(center - control.getWidth() / 2);
	}

	@Override
	protected void onButton3Click(View button) {
		float right = -Float.MAX_VALUE;
		for (BaseControl control : item.getControls()) {
			if (right < control.getX() + control.getWidth())
				right = control.getX() + control.getWidth();
		}

		for (BaseControl control : item.getControls())
			control.setX(right - control.getWidth());
	}

}
