/*
 * Three buttons that align controls to the top edge, the vertical centre or the bottom edge of
 * their combined extent. Each handler scans getControls() for the outer edges and then moves each
 * control. Heights are never changed.
 */
package com.syrovia.editor.layout.menu;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.menu.ButtonsItem;

class VerticalAlignButtons extends ButtonsItem {

	VerticalAlignButtons(AdjustVerticalItem item, int text) {
		super(text);
		this.item = item;
	}

	private final AdjustVerticalItem item;

	@Override
	protected void onButton1Click(View button) {
		// Float.MAX_VALUE makes sure the first control's y replaces it. With no controls, neither
		// loop runs.
		float top = Float.MAX_VALUE;
		for (BaseControl control : item.getControls()) {
			if (top > control.getY())
				top = control.getY();
		}

		for (BaseControl control : item.getControls())
			control.setY(top);
	}

	@Override
	protected void onButton2Click(View button) {
		float top = Float.MAX_VALUE;
		float bottom = -Float.MAX_VALUE;
		for (BaseControl control : item.getControls()) {
			if (top > control.getY())
				top = control.getY();

			if (bottom < control.getY() + control.getHeight())
				bottom = control.getY() + control.getHeight();
		}

		// Midpoint of the topmost y and the lowest bottom edge; for example, top 10 and bottom 50
		// give 30, so a control of height 8 moves to y 26.
		float center = (top + bottom) / 2;
		for (BaseControl control : item.getControls())
			control.setY(center - control.getHeight() / 2);
	}

	@Override
	protected void onButton3Click(View button) {
		float bottom = -Float.MAX_VALUE;
		for (BaseControl control : item.getControls()) {
			if (bottom < control.getY() + control.getHeight())
				bottom = control.getY() + control.getHeight();
		}

		for (BaseControl control : item.getControls())
			control.setY(bottom - control.getHeight());
	}

}
