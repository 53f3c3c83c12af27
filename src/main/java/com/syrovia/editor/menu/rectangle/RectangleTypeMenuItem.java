/*
 * Segment row that sets the rectangle type of every selected rectangle control from the chosen
 * segment index.
 */
package com.syrovia.editor.menu.rectangle;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.RectangleControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SegmentValue2Item;

class RectangleTypeMenuItem extends SegmentValue2Item {
    final RectangleTypeProperty owner;

    RectangleTypeMenuItem(RectangleTypeProperty owner, Object obj, int i, Object obj2) {
        super(obj, i, obj2);
        this.owner = owner;
    }

    @Override
    protected void onSegmentChanged(View view, int oldIndex, int newIndex, IOSStyleView.OnChangeType type) {
        // newIndex indexes RectangleControl.RectangleType.values() by position, so the segment
        // order must follow the enum's declaration order. An index beyond the enum's size throws
        // ArrayIndexOutOfBoundsException.
        for (BaseControl control : this.owner.getControls()) {
            if (control instanceof RectangleControl) {
                ((RectangleControl) control).setRectangleType(RectangleControl.RectangleType.values()[newIndex]);
            }
        }
    }

    /**
     * Returns no value object; the row's state comes from the selected index that
     * RectangleTypeProperty.applyState sets.
     */
    @Override
    protected Object getValue() {
        return null;
    }
}
