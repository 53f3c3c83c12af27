/*
 * Two buttons that centre controls inside their parent: the first centres them horizontally and
 * the second vertically.
 */
package com.syrovia.editor.layout.menu;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.menu.ButtonsItem;

class CenterButtons extends ButtonsItem {

	CenterButtons(AdjustPositionItem item, int text) {
		super(text);
		this.item = item;
	}

	private final AdjustPositionItem item;

	/**
	 * Sets x so the control's middle meets the centerX of the parent's bounds; for example,
	 * centerX 50 and width 20 give x 40.
	 */
	@Override
	protected void onButton1Click(View button) {
		for (BaseControl control : item.getControls())
			control.setX(control.getParent().getBounds().centerX() - control.getWidth() / 2);
	}

	/**
	 * Does the same for y against centerY and leaves x unchanged.
	 */
	@Override
	protected void onButton2Click(View button) {
		for (BaseControl control : item.getControls())
			control.setY(control.getParent().getBounds().centerY() - control.getHeight() / 2);
	}

}
