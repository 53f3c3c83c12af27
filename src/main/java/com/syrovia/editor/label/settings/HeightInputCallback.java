/*
 * Validates the label height typed into HeightProperty's dialog and, when it is accepted, turns on
 * the property's showValue, stores the height and sets it on every LabelControl among the
 * property's controls.
 */
package com.syrovia.editor.label.settings;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.InputDialog;

class HeightInputCallback extends InputDialog.InputDialogCallback {
    final HeightProperty owner;

    HeightInputCallback(HeightProperty owner) {
        this.owner = owner;
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String text = dialog.editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
            return false;
        }

        FloatValue v = FloatValue.valueOf(text);
        // The accepted range is 1 to 1000 inclusive, the same bounds the dialog hint is built
        // from, so 0.5 and 1200 are both rejected with a toast.
        if (v == null || v.value < 1f || v.value > 1000f) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
            return false;
        }

        // Once this is on, the next dialog opened by bindView receives the current value instead
        // of null.
        owner.showValue = true;

        owner.setValue(v.value);

        for (BaseControl c : owner.getControls()) {
            if (c instanceof LabelControl) {
                ((LabelControl) c).setLabelHeight(v.value);
            }
        }

        return true;
    }
}
// vim:sw=4:sts=4:et
