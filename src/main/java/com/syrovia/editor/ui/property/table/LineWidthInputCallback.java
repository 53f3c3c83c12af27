/*
 * Applies a typed line width to the selected tables. The text is parsed before the emptiness
 * check, but the empty case is reported first. Only empty text and a null parse result are
 * rejected. There is no numeric range here, unlike the width and height callbacks.
 */
package com.syrovia.editor.ui.property.table;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.TableControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.InputDialog;

class LineWidthInputCallback extends InputDialog.InputDialogCallback {

    final LineWidthProperty owner;

    LineWidthInputCallback(LineWidthProperty owner) {
        this.owner = owner;
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String text = dialog.editText.getText().toString();
        // Parsing happens before the emptiness test. Empty text still gets the "can't be empty"
        // message, because that check runs before the null check.
        FloatValue value = FloatValue.valueOf(text);
        if (TextUtils.isEmpty(text)) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
            return false;
        }
        if (value == null) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
            return false;
        }

        // The row's value is set first, and then every selected table receives the same absolute
        // line width.
        owner.setValue(value.value);
        for (BaseControl c : owner.getControls()) {
            if (c instanceof TableControl) {
                ((TableControl) c).setLineWidth(value.value);
            }
        }
        return true;
    }
}
