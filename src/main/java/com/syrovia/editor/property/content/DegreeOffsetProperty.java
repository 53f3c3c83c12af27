/*
 * Wraps DegreeOffsetMenu, which is created with value 1 and bounds -999 to 999, and shows the
 * first content control's offset.
 */
package com.syrovia.editor.property.content;

import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.StepperItem;

public class DegreeOffsetProperty extends PropertyItem {
    public DegreeOffsetProperty(PropertyGroup view) {
        super(view);

        this.view = new DegreeOffsetMenu(this, ResourceIds.DzLabelEditor_degreeOffset_prop_name, 1, -999, 999);
    }

    @Override
    public void applyState(int editType) {
        int offsetValue = findControl(ContentControl.class).getDegreeOffset();

        // The stored offset is fitted to what the stepper allows: 1500 shows 999, -2000 shows -999
        // and 0 shows 1. The control itself is not changed.
        if (offsetValue > 999) {
            offsetValue = 999;
        } else if (offsetValue < -999) {
            offsetValue = -999;
        } else if (offsetValue == 0) {
            offsetValue = 1;
        }

        ((StepperItem) view).setValue(offsetValue);
    }
}
