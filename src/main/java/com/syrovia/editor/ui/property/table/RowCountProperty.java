/*
 * Property row that exposes the row count of the selected tables through a RowCountItem stepper.
 */
package com.syrovia.editor.ui.property.table;

import com.syrovia.editor.label.control.TableControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.StepperItem;

public class RowCountProperty extends PropertyItem {

    public RowCountProperty(PropertyGroup group) {
        super(group);
        // The stepper starts at 2 and is limited to the range 1 to 30.
        view = new RowCountItem(this, ResourceIds.DzLabelEditor_rowCount_prop_name, 2, 1, 30);
    }

    /**
     * Resyncs the stepper to the row count of the table that findControl returns, so the row shows
     * the real count.
     */
    @Override
    public void applyState(int state) {
        ((StepperItem) view).setValue(findControl(TableControl.class).getRowCount());
    }
}
