/*
 * Switch view behind AutoHeightProperty that pushes each new on/off value into every FontControl
 * among the property's controls.
 */
package com.syrovia.editor.font;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SwitcherItem;

class AutoHeightSwitch extends SwitcherItem {
    final AutoHeightProperty property;

    AutoHeightSwitch(AutoHeightProperty property, int nameResId, boolean on) {
        super(nameResId, on);
        this.property = property;
    }

    @Override
    protected void onSwitched(View v, boolean on, IOSStyleView.OnChangeType changeType) {
        // getControls can hold several controls, and each FontControl gets the same flag, so after
        // a toggle they all agree; controls of other types are left unchanged.
        for (BaseControl control : property.getControls()) {
            if (control instanceof FontControl) {
                ((FontControl) control).setAutoHeight(on);
            }
        }
    }
}
