/*
 * Vertical offset entry built on LengthProperty. It passes 1f, -50 and 50 to LengthProperty, the
 * same bounds VerOffsetInputHandler clamps to. Its scale is the offset of the label control found
 * in the selection, and its text shows a direction plus a distance. Dialog answers go through
 * VerOffsetInputHandler.
 */
package com.syrovia.editor.label.settings;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.LengthProperty;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;
import com.syrovia.view.InputDialog.InputDialogParams;

/**
 * 标签垂直偏移属性
 */
public class VerOffsetSetting extends LengthProperty {

    public VerOffsetSetting(PropertyGroup propertyGroup) {
        super(propertyGroup, ResourceIds.DzLabelEditor_verOffset_prop_name, 1f, -50, 50);
    }

    @Override
    public Float[] getValues() {
        return new Float[0];
    }

    @Override
    public float getScale() {
        return findControl(LabelControl.class).getVerticalOffset();
    }

    @Override
    public void onValuesChanged(Float[] values) {
    }

    @Override
    public Object toValue(EditorLength length) {
        // An offset that rounds to zero at the current precision shows the none text.
        if (length.equalsCurrentPrecision(0)) {
            return ResourceIds.str_none;
        } else if (length.value > 0) {
            return AppResources.loadString(ResourceIds.DzLabelEditor_verOffset_down) + " " + length.formatNormalMm();
        }
        // 去掉负号
        return AppResources.loadString(ResourceIds.DzLabelEditor_verOffset_up) + " " + length.formatNormalMm().substring(1);
    }

    @Override
    public void bindView(View v, String text) {
        // 12290: 带符号和小数的数字输入
        InputDialog.show(v.getContext(), ResourceIds.DzLabelEditor_verOffset_prop_name,
                ResourceIds.DzLabelEditor_verOffset_inputHint,
                new InputDialogParams(ResourceIds.DzLabelEditor_verOffset_prop_name, "0".equals(text) ? "" : text,
                        AppResources.getString(ResourceIds.DzLabelEditor_verOffset_prop_name), 12290), new VerOffsetInputHandler(this)
        );
    }

    @Override
    public void applyOffset(float val) {
        // Each selected label moves by val from its own offset. This path does not clamp, so 45
        // plus 10 stores 55.
        for (BaseControl control : getControls()) {
            if (control instanceof LabelControl) {
                LabelControl label = (LabelControl) control;
                label.setVerticalOffset(label.getVerticalOffset() + val);
            }
        }
    }

}
