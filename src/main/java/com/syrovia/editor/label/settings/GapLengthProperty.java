/*
 * Length property for the label's gap length that reads the value from the found LabelControl,
 * shifts every LabelControl by an offset, and edits the value through a decimal input dialog
 * checked by GapLengthInputCallback.
 */
package com.syrovia.editor.label.settings;

import android.text.InputType;
import android.view.View;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.LengthProperty;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;

public class GapLengthProperty extends LengthProperty {
    public GapLengthProperty(PropertyGroup group) {
        super(group, ResourceIds.dzp_label_gaplength, 1f, 0f);
    }

    /**
     * 应用偏移量。
     */
    @Override
    public void applyOffset(float offset) {
        for (BaseControl c : getControls()) {
            if (c instanceof LabelControl) {
                ((LabelControl) c).setGapLength(((LabelControl) c).getGapLength() + offset);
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
        return findControl(LabelControl.class).getGapLength();
    }

    @Override
    public void bindView(View button, String value) {
        // The input type allows digits with a decimal point but no sign flag, and the current
        // value text is handed to the dialog parameters.
        InputDialog.show(button.getContext(), ResourceIds.dzp_label_gaplength, ResourceIds.DzLabelEditor_general_hint_mm, new InputDialog.InputDialogParams(
                ResourceIds.dzp_label_gaplength, value, AppResources.getString(ResourceIds.dzp_label_gaplength), InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL), new GapLengthInputCallback(this));
    }

    @Override
    public void onValuesChanged(Float[] values) {
    }
}
