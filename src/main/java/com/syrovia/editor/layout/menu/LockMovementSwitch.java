/*
 * A switch row that pushes its on/off state onto every control selected in the owning
 * LockMovementProperty.
 */
package com.syrovia.editor.layout.menu;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SwitcherItem;

class LockMovementSwitch extends SwitcherItem {
    final LockMovementProperty property;

    LockMovementSwitch(LockMovementProperty property, int nameId, boolean isOn) {
        super(nameId, isOn);

        this.property = property;
    }

    @Override
    protected void onSwitched(View view, boolean isOn, IOSStyleView.OnChangeType changeType) {
        // Each selected control gets the same flag, so a selection with mixed settings becomes
        // uniform after one toggle.
        for (BaseControl control : property.getControls()) {
            control.setLockMovement(isOn);
        }
    }
}
