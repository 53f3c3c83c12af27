/*
 * Switch row for showing barcode text, driven by the bar mode rather than a boolean. applyState
 * turns it on for any mode other than 0, so modes 1 and 2 both read as on, while
 * ShowTextSwitchItem writes back only 0 or 2.
 */
package com.syrovia.editor.property.barcode;

import com.syrovia.editor.label.control.BarcodeControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SwitcherItem;

public class ShowTextProperty extends PropertyItem {
    public ShowTextProperty(PropertyGroup owner) {
        super(owner);
        view = new ShowTextSwitchItem(this, ResourceIds.DzLabelEditor_showText_prop_name, true);
    }

    @Override
    public void applyState(int state) {
        BarcodeControl control = findControl(BarcodeControl.class);
        ((SwitcherItem) view).setOn(control.getBarMode() != 0);
    }
}
