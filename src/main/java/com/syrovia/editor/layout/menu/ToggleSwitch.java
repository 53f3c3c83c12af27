/*
 * A switch row that sets the printing flag on every control selected in its PrintingItem.
 */
package com.syrovia.editor.layout.menu;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SwitcherItem;

class ToggleSwitch extends SwitcherItem {
    final PrintingItem property;

    ToggleSwitch(PrintingItem property, int nameId, boolean isOn) {
        super(nameId, isOn);

        this.property = property;
    }

    @Override
    protected void onSwitched(View view, boolean isOn, IOSStyleView.OnChangeType changeType) {
        // Every selected control receives the same flag, whatever its earlier state.
        for (BaseControl control : property.getControls()) {
            control.setPrinting(isOn);
        }
    }
}
