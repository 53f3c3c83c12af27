/*
 * Line-type property whose view is a LineTypeMenuItem. applyState syncs the segment with the
 * current control.
 */
package com.syrovia.editor.menu.line;

import com.syrovia.editor.label.control.LineControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SegmentItem;

public class LineTypeProperty extends PropertyItem {
    public LineTypeProperty(PropertyGroup parent) {
        super(parent);
        // Passes the title id, index 0, and the line-type values resource id to the segment item.
        this.view = new LineTypeMenuItem(this, Integer.valueOf(ResourceIds.DzLabelEditor_lineType_prop_name), 0, Integer.valueOf(ResourceIds.DzLabelEditor_lineType_values));
    }

    /**
     * Selects the current LineType's ordinal, the reverse of the values()[newIndex] lookup, so
     * both sides depend on the same enum order.
     */
    @Override
    public void applyState(int state) {
        ((SegmentItem) this.view).setSelectedIndex(findControl(LineControl.class).getLineType().ordinal());
    }
}
