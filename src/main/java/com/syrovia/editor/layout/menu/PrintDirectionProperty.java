/*
 * Builds the print direction row and keeps it in step with the primary control. Label controls get
 * an orientation-titled menu, and other controls get a direction-titled one.
 */
package com.syrovia.editor.layout.menu;

import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.SegmentItem;

public class PrintDirectionProperty extends PropertyItem {
    public PrintDirectionProperty(PropertyGroup view) {
        super(view);
        // Both branches use the same segment list and write through setDirectionIndex, so they
        // differ only in the row title.
        if (getControl() instanceof LabelControl) {
            this.view = new PrintOrientationMenu(this, ResourceIds.dzp_print_orientation, 0, ResourceIds.print_directions);
        } else {
            this.view = new PrintDirectionMenu(this, ResourceIds.dzp_print_direction, 0, ResourceIds.print_directions);
        }
    }

    /**
     * The selected segment is the ordinal of the primary control's direction.
     */
    @Override
    public void applyState(int editType) {
        ((SegmentItem) view).setSelectedIndex(getControl().getDirection().ordinal());
    }
}
