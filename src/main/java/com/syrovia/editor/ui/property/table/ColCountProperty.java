/*
 * Property row that exposes the column count of the selected tables through a ColCountItem
 * stepper.
 */
package com.syrovia.editor.ui.property.table;

import com.syrovia.editor.label.control.TableControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.StepperItem;

public class ColCountProperty extends PropertyItem {

    public ColCountProperty(PropertyGroup group) {
        super(group);
        // The stepper starts at 3 and is limited to the range 1 to 30.
        view = new ColCountItem(this, ResourceIds.DzLabelEditor_colCount_prop_name, 3, 1, 30);
    }

    /**
     * Resyncs the stepper to the count of the table that findControl returns, so the row shows the
     * real column count.
     */
    @Override
    public void applyState(int state) {
        ((StepperItem) view).setValue(findControl(TableControl.class).getColumnCount());
    }
}
