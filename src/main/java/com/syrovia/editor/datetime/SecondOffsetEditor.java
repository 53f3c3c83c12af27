/*
 * Property item for the second offset of date controls. It wraps a SecondOffsetMenuItem stepper
 * that starts at 0 and is limited to -59..59, and applyState loads the DateControl's second offset
 * into that stepper.
 */
package com.syrovia.editor.datetime;

import com.syrovia.editor.label.control.DateControl;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.menu.StepperItem;

/**
 * “日期属性”对话框的“偏移秒数”属性编辑器
 */
public class SecondOffsetEditor extends PropertyItem {

    public SecondOffsetEditor(PropertyGroup propertyGroup) {
        super(propertyGroup);
        // These bounds match the ±59 check in SecondOffsetInputListener, so typed and stepped
        // values share one range.
        view = new SecondOffsetMenuItem(this, ResourceIds.DzLabelEditor_secondOffset_prop_name,
                // 初始化偏移量
                0,
                // 最小偏移量
                -59,
                // 最大偏移量
                59);
    }

    @Override
    public void applyState(int state) {
        int secondOffset = findControl(DateControl.class).getSecondOffset();
        ((StepperItem) view).setValue(secondOffset);
    }
}
