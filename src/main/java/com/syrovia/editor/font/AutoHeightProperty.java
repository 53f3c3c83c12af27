/*
 * Exposes the font auto-height flag as a switch row. The constructor builds an AutoHeightSwitch
 * that writes toggles to the controls, and applyState copies isAutoHeight from the FontControl
 * returned by findControl back into the switch.
 */
package com.syrovia.editor.font;

import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SwitcherItem;

public class AutoHeightProperty extends PropertyItem {
    public AutoHeightProperty(PropertyGroup parent) {
        super(parent);
        // The initial false is only a placeholder; applyState overwrites it with the control's
        // real flag.
        this.view = new AutoHeightSwitch(this, ResourceIds.DzLabelEditor_autoHeight_prop_name, false);
    }

    @Override
    public void applyState(int mode) {
        ((SwitcherItem)view).setOn(findControl(FontControl.class).isAutoHeight());
    }

    @Override
    protected Object getValue() {
        // 在列表的底部增加提示
        return ResourceIds.DzLabelEditor_autoHeight_footerHint;
    }
}
