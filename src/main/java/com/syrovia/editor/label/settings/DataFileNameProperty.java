/*
 * Property row that shows, through a DataFileNameItem, the data file path of the LabelControl
 * found by findControl, and the item reopens the selector on click.
 */
package com.syrovia.editor.label.settings;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.menu.NameValueItem;

public class DataFileNameProperty extends PropertyItem {
    public DataFileNameProperty(PropertyGroup group) {
        super(group);
        // The item needs this property as owner to find the LabelControl when it is clicked.
        view = new DataFileNameItem(this, ResourceIds.DzLabelEditor_dataFile_prop_name, 4);
    }

    /**
     * 显示属性项。
     */
    @Override
    public void applyState(int flags) {
        ((NameValueItem) view).setValue(findControl(LabelControl.class).getDataFilePath());
    }
}
