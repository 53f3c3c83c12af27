/*
 * Tail length entry built on LengthProperty. Its scale is the tail length of the label control
 * found in the selection. Edits go through an input dialog whose answer TailLengthInputHandler
 * checks and applies, and applyOffset handles relative nudges.
 */
package com.syrovia.editor.label.settings;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.LengthProperty;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;
import com.syrovia.view.InputDialog.InputDialogParams;

/**
 * 标签尾巴长度属性
 */
public class TailLengthSetting extends LengthProperty {

    public TailLengthSetting(PropertyGroup propertyGroup) {
        super(propertyGroup, ResourceIds.DzLabelEditor_tailLength_prop_name);
    }

    @Override
    public Float[] getValues() {
        // Returns no preset values, so the length is only set through the dialog or an offset.
        return new Float[0];
    }

    @Override
    public float getScale() {
        return findControl(LabelControl.class).getTailLength();
    }

    @Override
    public void onValuesChanged(Float[] values) {
    }

    @Override
    public void bindView(View v, String text) {
        // 8194: 带小数的数字输入
        InputDialog.show(v.getContext(), ResourceIds.DzLabelEditor_tailLength_prop_name,
                ResourceIds.DzLabelEditor_tailLength_inputHint,
                new InputDialogParams(ResourceIds.DzLabelEditor_tailLength_prop_name, text,
                        AppResources.getString(ResourceIds.DzLabelEditor_tailLength_prop_name), 8194), new TailLengthInputHandler(this)
        );
    }

    @Override
    public void applyOffset(float val) {
        // Adds val to each selected label's own tail length, so labels keep their differences:
        // lengths 3 and 5 with a val of 1 become 4 and 6. This path checks none of the dialog
        // handler's bounds.
        for (BaseControl control : getControls()) {
            if (control instanceof LabelControl) {
                LabelControl label = (LabelControl) control;
                label.setTailLength(label.getTailLength() + val);
            }
        }
    }

    @Override
    protected Object getValue() {
        // The value text is a fixed footer hint, not the length itself.
        return ResourceIds.DzLabelEditor_tailLength_footerHint;
    }
}
