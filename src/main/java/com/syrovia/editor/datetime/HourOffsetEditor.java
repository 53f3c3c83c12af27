/*
 * Property item for the hour offset of date controls. It wraps an HourOffsetMenuItem stepper that
 * starts at 0 and is limited to -23..23, and applyState loads the DateControl's hour offset into
 * that stepper.
 */
package com.syrovia.editor.datetime;

import com.syrovia.editor.label.control.DateControl;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.menu.StepperItem;

/**
 * “日期属性”对话框的“偏移小时数”属性编辑器
 */
public class HourOffsetEditor extends PropertyItem {

    public HourOffsetEditor(PropertyGroup propertyGroup) {
        super(propertyGroup);
        // These bounds match the ±23 check in HourOffsetInputListener, so typed and stepped values
        // share one range.
        view = new HourOffsetMenuItem(this, ResourceIds.DzLabelEditor_hourOffset_prop_name,
                // 初始化偏移量
                0,
                // 最小偏移量
                -23,
                // 最大偏移量
                23);
    }

    @Override
    public void applyState(int state) {
        int hourOffset = findControl(DateControl.class).getHourOffset();
        ((StepperItem) view).setValue(hourOffset);
    }
}
