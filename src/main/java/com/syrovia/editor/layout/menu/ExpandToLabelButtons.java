/*
 * Single button that resizes every control to fill the label document of getControl(), using the
 * label's bounds as the target rectangle.
 */
package com.syrovia.editor.layout.menu;

import android.graphics.RectF;
import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.menu.ButtonsItem;

class ExpandToLabelButtons extends ButtonsItem {

	ExpandToLabelButtons(ExpandToLabelItem item, int text) {
		super(text);
		this.item = item;
	}

	private final ExpandToLabelItem item;

	@Override
	protected void onButton1Click(View button) {
		LabelControl label = (LabelControl) item.getControl().getDocument();

		RectF labelBounds = label.getBounds();
		// For a flag label in LT2RB mirror mode, only the upper half is used; for example, top 0
		// and height 40 give bottom 20.
		if (label.isFlagLabel()) {
			switch (label.getMirrorMode()) {
				case LT2RB: {
					labelBounds.bottom -= labelBounds.height() / 2;
					break;
				}
				default:
					break;
			}
		}
		// An empty or inverted rectangle returns before any control is changed.
		if (labelBounds.width() <= 0 || labelBounds.height() <= 0)
			return;

		for (BaseControl control : item.getControls()) {
			control.setX(labelBounds.left);
			control.setY(labelBounds.top);
			control.setWidth(labelBounds.width());
			control.setHeight(labelBounds.height());
		}
	}

}
