/*
 * Segment row that sets the line type of every selected line control from the chosen segment
 * index.
 */
package com.syrovia.editor.menu.line;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LineControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SegmentValueItem;

class LineTypeMenuItem extends SegmentValueItem {
    final LineTypeProperty owner;

    LineTypeMenuItem(LineTypeProperty owner, Object obj, int i, Object obj2) {
        super(obj, i, obj2);
        this.owner = owner;
    }

    @Override
    protected void onSegmentChanged(View view, int oldIndex, int newIndex, IOSStyleView.OnChangeType type) {
        // newIndex indexes LineControl.LineType.values() by position, so the segment order must
        // match the enum's declaration order. An index past the enum's size throws
        // ArrayIndexOutOfBoundsException.
        for (BaseControl control : this.owner.getControls()) {
            if (control instanceof LineControl) {
                ((LineControl) control).setLineType(LineControl.LineType.values()[newIndex]);
            }
        }
    }
}
