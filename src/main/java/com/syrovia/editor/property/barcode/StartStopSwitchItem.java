/*
 * Switch item that copies its on/off state straight into setTextVisible on every BarcodeControl in
 * the owning ShowStartStopProperty's selection; other control types are skipped.
 */
package com.syrovia.editor.property.barcode;

import android.view.View;

import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SwitcherItem;

class StartStopSwitchItem extends SwitcherItem {
    final ShowStartStopProperty owner;

    StartStopSwitchItem(ShowStartStopProperty owner, int nameId, boolean state) {
        super(nameId, state);
        this.owner = owner;
    }

    @Override
    protected void onSwitched(View view, boolean on, IOSStyleView.OnChangeType type) {
        // No mapping is needed, since both the switch state and the flag are booleans, matching
        // the isTextVisible read in ShowStartStopProperty.applyState.
        for (BaseControl control : owner.getControls()) {
            if (control instanceof BarcodeControl) {
                ((BarcodeControl) control).setTextVisible(on);
            }
        }
    }
}
