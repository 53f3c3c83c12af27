/*
 * Segmented row for barcode text position. The chosen segment index is looked up in
 * TextPositionProperty.positions to get a bar mode, which is set with setFlagsKeepMode on each
 * BarcodeControl in the selection.
 */
package com.syrovia.editor.property.barcode;

import android.view.View;

import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SegmentValueItem;

class TextPositionItem extends SegmentValueItem {
    final TextPositionProperty owner;

    TextPositionItem(TextPositionProperty owner, Object nameId, int index, Object valuesId) {
        super(nameId, index, valuesId);
        this.owner = owner;
    }

    @Override
    protected void onSegmentChanged(View view, int oldIndex, int newIndex, IOSStyleView.OnChangeType type) {
        // With positions {0, 1, 2}, segment 2 yields mode 2; an index past the array length would
        // throw ArrayIndexOutOfBoundsException.
        int barMode = TextPositionProperty.positions[newIndex];
        for (BaseControl control : owner.getControls()) {
            if (control instanceof BarcodeControl) {
                ((BarcodeControl) control).setFlagsKeepMode(barMode);
            }
        }
    }
}
