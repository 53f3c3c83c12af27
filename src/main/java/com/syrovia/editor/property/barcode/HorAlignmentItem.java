/*
 * Segmented row for barcode text alignment: when the user picks a segment, its index is turned
 * into a HorizontalAlignment by ordinal and set on every BarcodeControl in the property's
 * selection.
 */
package com.syrovia.editor.property.barcode;

import android.view.View;

import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SegmentValueItem;

class HorAlignmentItem extends SegmentValueItem {
    final HorAlignmentProperty owner;

    HorAlignmentItem(HorAlignmentProperty owner, Object nameId, int index, Object valuesId) {
        super(nameId, index, valuesId);
        this.owner = owner;
    }

    @Override
    protected void onSegmentChanged(View view, int oldIndex, int newIndex, IOSStyleView.OnChangeType type) {
        // Segment order must follow the enum's declaration order; for example, index 1 becomes
        // values()[1], and an index past the enum's length would throw.
        for (BaseControl control : owner.getControls()) {
            if (control instanceof BarcodeControl) {
                ((BarcodeControl) control).setTextAlignment(BaseControl.HorizontalAlignment.values()[newIndex]);
            }
        }
    }
}
