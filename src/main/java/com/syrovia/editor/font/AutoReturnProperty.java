/*
 * Exposes the font auto-return mode as a segmented row whose segment labels come from a resource
 * list. applyState selects a segment from the current mode, and AutoReturnSelector writes
 * selections back.
 */
package com.syrovia.editor.font;

import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SegmentValueItem;

public class AutoReturnProperty extends PropertyItem {
    public AutoReturnProperty(PropertyGroup parent) {
        super(parent);
        // Index 0 is only the starting selection until applyState runs.
        this.view = new AutoReturnSelector(this, ResourceIds.DzLabelEditor_autoReturn_prop_name, 0, ResourceIds.DzLabelEditor_autoReturnMode_values);
    }

    /**
     * The enum ordinal is used directly as the segment index, so the resource list must follow
     * AutoReturnMode's declaration order.
     */
    @Override
    public void applyState(int mode) {
        ((SegmentValueItem)view).setSelectedIndex(findControl(FontControl.class).getAutoReturn().ordinal());
    }
}
