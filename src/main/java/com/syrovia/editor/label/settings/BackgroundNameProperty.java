/*
 * Property row for the label background name, built around a BackgroundNameItem whose value is
 * refreshed from the background of the LabelControl found by findControl.
 */
package com.syrovia.editor.label.settings;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.menu.NameValueItem;

public class BackgroundNameProperty extends PropertyItem {
    public BackgroundNameProperty(PropertyGroup group) {
        super(group);
        // The item keeps this property as its owner so it can reach the control and its label
        // settings when clicked.
        view = new BackgroundNameItem(this, ResourceIds.DzLabelEditor_background_prop_name, 4);
    }

    /**
     * 显示属性项。
     */
    @Override
    public void applyState(int flags) {
        ((NameValueItem) view).setValue(findControl(LabelControl.class).getBackground()); 
    }
}
