/*
 * Checks a label width typed into the input dialog and applies it. Empty text and values outside 1
 * to 1000 are refused with a toast. An accepted width goes to the setting and to every selected
 * label.
 */
package com.syrovia.editor.label.settings;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.InputDialog;
import com.syrovia.view.InputDialog.InputDialogCallback;

class WidthInputHandler extends InputDialogCallback {

    final WidthSetting setting;

    WidthInputHandler(WidthSetting setting) {
        this.setting = setting;
    }

    @Override
    public boolean onConfirm(InputDialog dlg) {
        String value = dlg.editText.getText().toString();
        if (TextUtils.isEmpty(value)) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
            return false;
        }
        FloatValue w = FloatValue.valueOf((Object) value);
        // The bounds are inclusive, so 1 and 1000 pass while 0.5 and 1000.5 do not.
        if (w == null || w.value < 1 || w.value > 1000) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
            return false;
        }
        // After a width is confirmed, later dialogs open prefilled with the current text, because
        // WidthSetting.bindView checks this flag.
        setting.useText = true;
        setting.setValue(w.value);
        for (BaseControl control : setting.getControls()) {
            if (control instanceof LabelControl) {
                ((LabelControl) control).setLabelWidth(w.value);
            }
        }
        return true;
    }
}
