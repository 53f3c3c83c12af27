/*
 * Confirm handler of the line-width input dialog. It reads the typed text and rejects an empty
 * entry with a toast. Otherwise it sets the parsed number as the property value and as the
 * absolute line width of each ArcTextControl in the selection.
 */
package com.syrovia.editor.property.text;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ArcTextControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.InputDialog;

class TextInputConfirmListener extends InputDialog.InputDialogCallback {
    final LineWidthProperty owner;

    TextInputConfirmListener(LineWidthProperty owner) {
        this.owner = owner;
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String valueStr = dialog.editText.getText().toString();
        FloatValue value = FloatValue.valueOf((Object) valueStr);
        // Returning false reports the entry as not accepted; nothing is written to the property or
        // the controls in that case.
        if (TextUtils.isEmpty(valueStr)) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
            return false;
        }
        // Controls that are not ArcTextControl keep their line width.
        owner.setValue(value.value);
        for (BaseControl control : owner.getControls()) {
            if (control instanceof ArcTextControl) {
                ((ArcTextControl) control).setLineWidth(value.value);
            }
        }
        // True reports the input as accepted after the controls were updated.
        return true;
    }
}
