/*
 * Rectangle-type property shown as a RectangleTypeMenuItem segment. applyState syncs the selection
 * with the current control.
 */
package com.syrovia.editor.menu.rectangle;

import com.syrovia.editor.label.control.RectangleControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SegmentItem;

public class RectangleTypeProperty extends PropertyItem {
    public RectangleTypeProperty(PropertyGroup parent) {
        super(parent);
        // Passes the title id, index 0, and the rectangle type values resource id to the segment
        // item.
        this.view = new RectangleTypeMenuItem(this, Integer.valueOf(ResourceIds.DzLabelEditor_rectangleType_prop_name), 0, Integer.valueOf(ResourceIds.DzLabelEditor_rectangleType_values));
    }

    /**
     * Selects the RectangleType ordinal of the RectangleControl that findControl returns,
     * mirroring the values()[newIndex] lookup in the menu item.
     */
    @Override
    public void applyState(int state) {
        ((SegmentItem) this.view).setSelectedIndex(findControl(RectangleControl.class).getRectangleType().ordinal());
    }
}
