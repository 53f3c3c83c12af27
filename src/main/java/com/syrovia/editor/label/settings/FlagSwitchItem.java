/*
 * Switch item that sets the flag label on every LabelControl among its owning property's controls
 * whenever the switch changes, whatever the change type.
 */
package com.syrovia.editor.label.settings;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SwitcherItem;

class FlagSwitchItem extends SwitcherItem
{
    final FlagProperty owner;

    FlagSwitchItem(FlagProperty owner, int title, boolean ison) {
        super(title, ison);
        this.owner = owner;
    }

    @Override
    protected void onSwitched(View view, boolean ison, IOSStyleView.OnChangeType type) {
        // Controls of other types in the list are skipped.
        for (BaseControl c : owner.getControls()) {
            if (c instanceof LabelControl) {
                ((LabelControl) c).setFlagLabel(ison);
            }
        }
    }
}
