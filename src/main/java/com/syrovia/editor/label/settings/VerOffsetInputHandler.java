/*
 * Reads a vertical offset from the input dialog, clamps it to the range -50 to 50, and applies it
 * to the setting and every selected label.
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

class VerOffsetInputHandler extends InputDialogCallback {

    final VerOffsetSetting setting;

    VerOffsetInputHandler(VerOffsetSetting setting) {
        this.setting = setting;
    }

    @Override
    public boolean onConfirm(InputDialog dlg) {
        String value = dlg.editText.getText().toString();
        if (TextUtils.isEmpty(value)) {
            // An empty field means 0, so clearing the field resets the offset instead of being
            // refused.
            value = "0";
        }
        FloatValue w = FloatValue.valueOf((Object) value);
        if (w == null) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
            return false;
        }

        // Out-of-range input is clamped instead of refused, so 72 becomes 50 and -60 becomes -50.
        if (w.value > 50) {
            w.value = 50;
        }else if (w.value < -50) {
            w.value = -50;
        }
        setting.setValue(w.value);
        for (BaseControl control : setting.getControls()) {
            if (control instanceof LabelControl) {
                ((LabelControl) control).setVerticalOffset(w.value);
            }
        }
        return true;
    }
}
