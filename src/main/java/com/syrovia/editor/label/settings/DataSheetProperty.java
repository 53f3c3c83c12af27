/*
 * Property row showing the current data sheet, where applyState hands the ExcelSource of the
 * LabelControl found by findControl to a DataSheetItem.
 */
package com.syrovia.editor.label.settings;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.menu.NameValueItem;

public class DataSheetProperty extends PropertyItem {
    public DataSheetProperty(PropertyGroup group) {
        super(group);
        // The item keeps this property as owner to reach the control, its label settings and the
        // controls to update.
        view = new DataSheetItem(this, ResourceIds.DzLabelEditor_dataSheet_prop_name);
    }

    /**
     * 显示属性项。
     */
    @Override
    public void applyState(int flags) {
        ((NameValueItem) view).setValue(findControl(LabelControl.class).getExcelSource());
    }
}
