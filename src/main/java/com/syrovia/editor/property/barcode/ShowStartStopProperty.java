/*
 * Switch row for start/stop display whose state maps to a BarcodeControl's text-visible flag.
 * applyState sets the switch from isTextVisible, and StartStopSwitchItem writes setTextVisible
 * back.
 */
package com.syrovia.editor.property.barcode;

import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SwitcherItem;

public class ShowStartStopProperty extends PropertyItem {
    public ShowStartStopProperty(PropertyGroup owner) {
        super(owner);
        // The switch is created on, and applyState replaces that with the control's state.
        view = new StartStopSwitchItem(this, ResourceIds.DzLabelEditor_showStartStop_prop_name, true);
    }

    @Override
    public void applyState(int state) {
        BarcodeControl control = findControl(BarcodeControl.class);
        ((SwitcherItem) view).setOn(control.isTextVisible());
    }
}
