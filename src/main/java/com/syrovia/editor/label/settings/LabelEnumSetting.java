/*
 * Label output direction entry that reuses PrintDirectionProperty's row and only overrides how it
 * is refreshed. The selected segment becomes the ordinal of the base direction of the label
 * control found in the selection.
 */
package com.syrovia.editor.label.settings;

import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.layout.menu.PrintDirectionProperty;
import com.syrovia.view.menu.SegmentItem;

/**
 * 标签输出方向属性
 */
public class LabelEnumSetting extends PrintDirectionProperty {

    public LabelEnumSetting(PropertyGroup propertyGroup) {
        super(propertyGroup);
    }

    @Override
    public void applyState(int createMode) {
        SegmentItem item = (SegmentItem) view;
        LabelControl first = findControl(LabelControl.class);
        item.setSelectedIndex(first.getBaseDirection().ordinal());
    }
}
