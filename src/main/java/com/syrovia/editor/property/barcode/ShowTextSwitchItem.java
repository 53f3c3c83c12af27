/*
 * Switch item that applies the show-text toggle to every BarcodeControl in its property's
 * selection by setting the bar mode through setFlagsKeepMode.
 */
package com.syrovia.editor.property.barcode;

import android.view.View;

import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SwitcherItem;

class ShowTextSwitchItem extends SwitcherItem {
    final ShowTextProperty owner;

    ShowTextSwitchItem(ShowTextProperty owner, int nameId, boolean state) {
        super(nameId, state);
        this.owner = owner;
    }

    @Override
    protected void onSwitched(View view, boolean on, IOSStyleView.OnChangeType type) {
        // Turning the switch on always yields mode 2, so a control that was in mode 1 ends up in
        // mode 2 after an off/on cycle.
        for (BaseControl control : owner.getControls()) {
            if (control instanceof BarcodeControl) {
                // mode 0 hides the text, mode 2 shows it
                ((BarcodeControl) control).setFlagsKeepMode(on ? 2 : 0);
            }
        }
    }
}
