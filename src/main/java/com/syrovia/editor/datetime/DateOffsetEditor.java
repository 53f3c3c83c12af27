/*
 * Property item for the day offset of date controls. It wraps a DateOffsetMenuItem stepper that
 * starts at 0 and is limited to -9999..9999, and applyState loads the DateControl's offset into
 * that stepper.
 */
package com.syrovia.editor.datetime;

import com.syrovia.editor.label.control.DateControl;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.menu.StepperItem;

/**
 * “日期属性”对话框的“偏移天数”属性编辑器
 */
public class DateOffsetEditor extends PropertyItem {

    public DateOffsetEditor(PropertyGroup propertyGroup) {
        super(propertyGroup);
        // These bounds match the ±9999 check in DateOffsetInputListener, so typed and stepped
        // values share one range.
        view = new DateOffsetMenuItem(this, ResourceIds.DzLabelEditor_dateOffset_prop_name,
                // 初始化偏移值
                0,
                // 最小的偏移值
                -9999,
                // 最大的偏移值
                9999);
    }

    @Override
    public void applyState(int state) {
        int dateOffset = findControl(DateControl.class).getDateOffset();
        ((StepperItem) view).setValue(dateOffset);
    }
}
