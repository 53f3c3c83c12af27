/*
 * Switch view behind UnderlineProperty that sets the underline flag on every FontControl in the
 * property's controls.
 */
package com.syrovia.editor.font;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SwitcherItem;

class UnderlineSwitch extends SwitcherItem {
    final UnderlineProperty property;

    UnderlineSwitch(UnderlineProperty property, int nameResId, boolean on) {
        super(nameResId, on);
        this.property = property;
    }

    @Override
    protected void onSwitched(View v, boolean on, IOSStyleView.OnChangeType changeType) {
        // Every FontControl gets the same value whatever its previous state, and controls of other
        // types are skipped by the instanceof check.
        for (BaseControl control : property.getControls()) {
            if (control instanceof FontControl) {
                ((FontControl) control).setUnderline(on);
            }
        }
    }
}
