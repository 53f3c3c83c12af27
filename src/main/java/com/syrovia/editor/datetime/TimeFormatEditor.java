/*
 * Property item for the time format of the selected date controls: the constructor installs a
 * TimeFormatMenuItem as its view, and applyState copies the current time format from the
 * DateControl into that item for display.
 */
package com.syrovia.editor.datetime;

import com.syrovia.editor.label.control.DateControl;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.menu.NameValueItem;

/**
 * “日期属性”对话框的“时间格式”属性编辑器
 */
public class TimeFormatEditor extends PropertyItem {
    public TimeFormatEditor(PropertyGroup propertyGroup) {
        super(propertyGroup);
        view = new TimeFormatMenuItem(this, ResourceIds.DzLabelEditor_timeFormat_prop_name);
    }

    @Override
    public void applyState(int state) {
        String timeFormat = findControl(DateControl.class).getTimeFormat();
        ((NameValueItem) view).setValue(timeFormat);
    }
}
