/*
 * Property row with select and clear buttons for the label's data file, served by
 * DataFileMenuItem, where applyState retitles and enables the buttons by whether data is
 * available.
 */
package com.syrovia.editor.label.settings;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.menu.ButtonsItem;

import java.util.ArrayList;
import java.util.List;

public class DataFileProperty extends PropertyItem {
    public DataFileProperty(PropertyGroup group) {
        super(group);
        // Button titles go in the order select then clear, matching buttons 1 and 2 in applyState
        // and the two click handlers of DataFileMenuItem.
        List<Object> v = new ArrayList<Object>();
        v.add(ResourceIds.DzLabelEditor_dataFile_select);
        v.add(ResourceIds.DzLabelEditor_dataFile_clear);
        view = new DataFileMenuItem(this, v);
    }

    /**
     * 显示属性项。
     */
    @Override
    public void applyState(int flags) {
        // Data availability, not just a stored path, decides the state, so when
        // isDataAvailable(false) is false the clear button is disabled and the first button reads
        // select.
        if (findControl(LabelControl.class).isDataAvailable(false)) {
            ((ButtonsItem) view).setButtonTitle(1, ResourceIds.DzLabelEditor_dataFile_change);
            ((ButtonsItem) view).setButtonEnabled(2, true);
        } else {
            ((ButtonsItem) view).setButtonTitle(1, ResourceIds.DzLabelEditor_dataFile_select);
            ((ButtonsItem) view).setButtonEnabled(2, false);
        }
    }
}
