/*
 * Exposes the underline flag of font controls as a switch row. applyState copies isUnderline from
 * the FontControl found by findControl into the switch, and UnderlineSwitch writes toggles back.
 */
package com.syrovia.editor.font;

import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SwitcherItem;

public class UnderlineProperty extends PropertyItem {
    public UnderlineProperty(PropertyGroup parent) {
        super(parent);
        this.view = new UnderlineSwitch(this, ResourceIds.DzLabelEditor_fontUnderline_prop_name, false);
    }

    @Override
    public void applyState(int mode) {
        ((SwitcherItem)view).setOn(findControl(FontControl.class).isUnderline());
    }
}
