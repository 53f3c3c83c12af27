/*
 * Parses the horizontal offset typed into HorOffsetProperty's dialog, clamps it to between -50 and
 * 50, then stores it on the property and sets it on every LabelControl among its controls.
 */
package com.syrovia.editor.label.settings;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.InputDialog;

class HorOffsetInputCallback extends InputDialog.InputDialogCallback
{
    final HorOffsetProperty owner;

    HorOffsetInputCallback(HorOffsetProperty owner) {
        this.owner = owner;
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String text = dialog.editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            // An empty field counts as a zero offset rather than an error, which matches bindView
            // showing a zero value as an empty field.
            text = "0";
        }

        FloatValue v = FloatValue.valueOf(text);
        if (v == null) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
            return false;
        }

        // Input outside the range is clamped instead of rejected, so 70 becomes 50 and -80 becomes
        // -50.
        if (v.value > 50f) {
            v.value = 50f;
        } else if (v.value < -50f) {
            v.value = -50f;
        }

        owner.setValue(v.value);

        for (BaseControl c : owner.getControls()) {
            if (c instanceof LabelControl) {
                ((LabelControl) c).setHorizontalOffset(v.value);
            }
        }

        return true;
    }
}
