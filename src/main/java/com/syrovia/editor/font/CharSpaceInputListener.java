/*
 * Confirm handler for the character-spacing input dialog. It parses the typed text, rejects empty,
 * unparsable or negative input with a toast, and otherwise stores the number on CharSpaceProperty
 * and applies it to every FontControl.
 */
package com.syrovia.editor.font;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.InputDialog;

class CharSpaceInputListener extends InputDialog.InputDialogCallback {
    final CharSpaceProperty property;

    CharSpaceInputListener(CharSpaceProperty property) {
        super();
        this.property = property;
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String v = dialog.editText.getText().toString();
        if (TextUtils.isEmpty(v)) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
            return false;
        }
        FloatValue fv = FloatValue.valueOf((Object) v);
        // A null FloatValue means the text did not parse; only values comparing below zero are
        // rejected, so "0" and "0.3" pass while "-1" fails.
        if (fv == null || EditorLength.compareLength(fv.value, 0) < 0) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
            return false;
        }
        // The property is updated first and then each FontControl gets the same spacing.
        property.setValue(fv.value);
        for (BaseControl control : property.getControls()) {
            if (control instanceof FontControl) {
                ((FontControl) control).setCharSpace(fv.value);
            }
        }
        return true;
    }
}
