/*
 * Segmented selector behind AutoReturnProperty that turns a chosen segment index back into an
 * AutoReturnMode and applies it to every FontControl in the property's controls.
 */
package com.syrovia.editor.font;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SegmentValueItem;

class AutoReturnSelector extends SegmentValueItem {
    final AutoReturnProperty property;

    AutoReturnSelector(AutoReturnProperty property, Object nameId, int initValue, Object values) {
        super(nameId, initValue, values);
        this.property = property;
    }

    @Override
    protected void onSegmentChanged(View v, int oldIndex, int newIndex, IOSStyleView.OnChangeType changeType) {
        // The index maps straight to the enum ordinal, e.g. index 1 selects the second declared
        // mode; an index past the last constant would throw ArrayIndexOutOfBoundsException, so
        // segments and enum must have the same length.
        FontControl.AutoReturnMode mode = FontControl.AutoReturnMode.values()[newIndex];
        for (BaseControl control : property.getControls()) {
            if (control instanceof FontControl) {
                ((FontControl) control).setAutoReturn(mode);
            }
        }
    }
}
