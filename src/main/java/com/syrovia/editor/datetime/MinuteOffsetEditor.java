/*
 * Property item for the minute offset of date controls. It wraps a MinuteOffsetMenuItem stepper
 * that starts at 0 and is limited to -59..59, and applyState loads the DateControl's minute offset
 * into that stepper.
 */
package com.syrovia.editor.datetime;

import com.syrovia.editor.label.control.DateControl;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.menu.StepperItem;

/**
 * “日期属性”对话框的“偏移分钟数”属性编辑器
 */
public class MinuteOffsetEditor extends PropertyItem {

    public MinuteOffsetEditor(PropertyGroup propertyGroup) {
        super(propertyGroup);
        // These bounds match the ±59 check in MinuteOffsetInputListener, so typed and stepped
        // values share one range.
        view = new MinuteOffsetMenuItem(this, ResourceIds.DzLabelEditor_minuteOffset_prop_name,
                // 初始化偏移量
                0,
                // 最小偏移量
                -59,
                // 最大偏移量
                59);
    }

    @Override
    public void applyState(int state) {
        int minuteOffset = findControl(DateControl.class).getMinuteOffset();
        ((StepperItem) view).setValue(minuteOffset);
    }
}
