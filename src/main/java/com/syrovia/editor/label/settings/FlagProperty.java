/*
 * Switch row for the flag label setting, where applyState sets the switch from the found
 * LabelControl and FlagSwitchItem writes each change back to the controls.
 */
package com.syrovia.editor.label.settings;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.menu.SwitcherItem;

public class FlagProperty extends PropertyItem {
    public FlagProperty(PropertyGroup group) {
        super(group);
        // The switch starts off until applyState copies the control's state into it.
        view = new FlagSwitchItem(this, ResourceIds.DzLabelEditor_isFlagLabel_prop_name, false);
    }

    /**
     * 显示属性项。
     */
    @Override
    public void applyState(int flags) {
        ((SwitcherItem) view).setOn(findControl(LabelControl.class).isFlagLabel());
    }
}
