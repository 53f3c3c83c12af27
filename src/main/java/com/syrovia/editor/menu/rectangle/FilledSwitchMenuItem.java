/*
 * Switch row that applies the filled flag to every selected rectangle control.
 */
package com.syrovia.editor.menu.rectangle;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.RectangleControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SwitcherItem;

class FilledSwitchMenuItem extends SwitcherItem {
    final FilledProperty owner;

    FilledSwitchMenuItem(FilledProperty owner, int i, boolean z) {
        super(i, z);
        this.owner = owner;
    }

    /**
     * The same isOn value goes to every RectangleControl, so mixed selections all end up with one
     * state. Other control types are skipped.
     */
    @Override
    protected void onSwitched(View view, boolean isOn, IOSStyleView.OnChangeType type) {
        for (BaseControl control : this.owner.getControls()) {
            if (control instanceof RectangleControl) {
                ((RectangleControl) control).setFilled(isOn);
            }
        }
    }
}
