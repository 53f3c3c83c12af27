/*
 * Filled on/off property for rectangles, shown as a FilledSwitchMenuItem created in the off state.
 * applyState syncs the switch with the current control.
 */
package com.syrovia.editor.menu.rectangle;

import com.syrovia.editor.label.control.RectangleControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SwitcherItem;

public class FilledProperty extends PropertyItem {
    public FilledProperty(PropertyGroup parent) {
        super(parent);
        this.view = new FilledSwitchMenuItem(this, ResourceIds.DzLabelEditor_filled_prop_name, false);
    }

    /**
     * The switch reflects isFilled of the RectangleControl returned by findControl.
     */
    @Override
    public void applyState(int state) {
        ((SwitcherItem) this.view).setOn(findControl(RectangleControl.class).isFilled());
    }
}
