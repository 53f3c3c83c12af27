/*
 * Length property for the label's horizontal offset that reads it from the found LabelControl,
 * shifts every LabelControl by an offset, and edits it through a signed decimal dialog handled by
 * HorOffsetInputCallback. toValue turns the number into a left or right direction followed by a
 * length, with the none text for zero.
 */
package com.syrovia.editor.label.settings;

import android.text.InputType;
import android.view.View;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.LengthProperty;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;

public class HorOffsetProperty extends LengthProperty {
    public HorOffsetProperty(PropertyGroup group) {
        // The -50 and 50 bounds handed to LengthProperty are the same limits
        // HorOffsetInputCallback clamps to.
        super(group, ResourceIds.DzLabelEditor_horOffset_prop_name, 1f, -50f, 50f);
    }

    /**
     * 应用偏移量。
     */
    @Override
    public void applyOffset(float offset) {
        for (BaseControl c : getControls()) {
            if (c instanceof LabelControl) {
                ((LabelControl) c).setHorizontalOffset(((LabelControl) c).getHorizontalOffset() + offset);
            }
        }
    }

    /**
     * 该属性可接受的值。
     */
    @Override
    public Float[] getValues() {
        return new Float[0];
    }

    /**
     * 获取当前值。
     */
    @Override
    public float getScale() {
        return findControl(LabelControl.class).getHorizontalOffset();
    }

    @Override
    public Object toValue(EditorLength v) {
        // A value that equals zero at the current precision shows the none text rather than a
        // direction and length.
        if (v.equalsCurrentPrecision(0f)) {
            return ResourceIds.str_none;
        } else if (v.value > 0f) {
            // A positive offset gets the right prefix followed by the formatted length unchanged.
            return AppResources.getResourceString(ResourceIds.DzLabelEditor_horOffset_right) + ' ' + v.formatNormalMm();
        } else {
            // 去掉负号，方向由前缀表示
            return AppResources.getResourceString(ResourceIds.DzLabelEditor_horOffset_left) + ' ' + v.formatNormalMm().substring(1);
        }
    }

    @Override
    public void bindView(View button, String value) {
        // A value of "0" is handed over as empty text, and the signed flag lets a minus sign be
        // typed for leftward offsets.
        InputDialog.show(button.getContext(), ResourceIds.DzLabelEditor_horOffset_prop_name, ResourceIds.DzLabelEditor_horOffset_inputHint, new InputDialog.InputDialogParams(ResourceIds.DzLabelEditor_horOffset_prop_name, "0".equals(value) ? "" : value, AppResources.getString(ResourceIds.DzLabelEditor_horOffset_prop_name), InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_NUMBER_FLAG_SIGNED), new HorOffsetInputCallback(this));
    }

    @Override
    public void onValuesChanged(Float[] values) {
    }
}
