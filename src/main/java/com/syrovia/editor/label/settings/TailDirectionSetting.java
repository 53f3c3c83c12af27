/*
 * Tail direction entry that builds the segment row at index 0. In applyState it selects the
 * ordinal of the tail direction of the label control found in the selection, which matches the
 * index mapping in TailDirectionItem.
 */
package com.syrovia.editor.label.settings;

import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SegmentItem;

/**
 * 标签尾巴方向属性
 */
public class TailDirectionSetting extends PropertyItem {

    public TailDirectionSetting(PropertyGroup propertyGroup) {
        super(propertyGroup);
        view = new TailDirectionItem(this, ResourceIds.DzLabelEditor_tailDirection_prop_name,
                0, ResourceIds.DzLabelEditor_tailDirection_values);
    }

    @Override
    public void applyState(int createMode) {
        SegmentItem item = (SegmentItem) view;
        LabelControl first = findControl(LabelControl.class);
        item.setSelectedIndex(first.getTailDirection().ordinal());
    }
}
