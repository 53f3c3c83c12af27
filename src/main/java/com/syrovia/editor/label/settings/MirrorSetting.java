/*
 * Mirror entry that builds the switch row in the off state. On refresh, the switch is on whenever
 * the label control found in the selection has any mirror mode other than None, including modes
 * MirrorItem itself never sets.
 */
package com.syrovia.editor.label.settings;

import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SwitcherItem;

/**
 * 镜像属性
 */
public class MirrorSetting extends PropertyItem {

    public MirrorSetting(PropertyGroup propertyGroup) {
        super(propertyGroup);
        view = new MirrorItem(this, ResourceIds.DzLabelEditor_mirrorMode_prop_name, false);
    }

    @Override
    public void applyState(int createMode) {
        SwitcherItem item = (SwitcherItem) view;
        item.setOn(findControl(LabelControl.class).getMirrorMode() != LabelControl.MirrorMode.None);
    }
}
