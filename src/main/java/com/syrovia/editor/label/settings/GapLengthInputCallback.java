/*
 * Validates the gap length typed into the dialog opened by GapLengthProperty and, when the value
 * is accepted, stores it on the property and applies it to every LabelControl among its controls.
 */
package com.syrovia.editor.label.settings;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.InputDialog;

class GapLengthInputCallback extends InputDialog.InputDialogCallback
{
    final GapLengthProperty owner;

    GapLengthInputCallback(GapLengthProperty owner) {
        this.owner = owner;
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String text = dialog.editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
            // After the toast, false is returned and no control or property value is changed.
            return false;
        }

        FloatValue v = FloatValue.valueOf(text);
        // Values below -0.01 are rejected, so -0.005 passes and is applied as it is, while -0.02
        // shows the invalid value toast.
        if (v == null || v.value < -0.01f) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
            return false;
        }

        owner.setValue(v.value);

        for (BaseControl c : owner.getControls()) {
            if (c instanceof LabelControl) {
                ((LabelControl) c).setGapLength(v.value);
            }
        }

        return true;
    }
}
