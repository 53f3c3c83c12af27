/*
 * Confirm handler for the custom line-spacing dialog. It rejects empty, unparsable or negative
 * text with a toast, otherwise stores the number on the LineSpaceItem and applies the item's
 * resulting value to every FontControl as line spacing.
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

class LineSpaceInputListener extends InputDialog.InputDialogCallback {
    final LineSpaceProperty.LineSpaceItem owner;

    LineSpaceInputListener(LineSpaceProperty.LineSpaceItem item) {
        super();
        this.owner = item;
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String v = dialog.editText.getText().toString();
        if (TextUtils.isEmpty(v)) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
            return false;
        }
        FloatValue fv = FloatValue.valueOf((Object) v);
        // A null FloatValue means the text did not parse; zero is accepted, only values comparing
        // below zero fail.
        if (fv == null || EditorLength.compareLength(fv.value, 0) < 0) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
            return false;
        }
        owner.setValue(Float.valueOf(fv.value));
        // The spacing is read back from the item rather than from fv because setValue clamps to
        // 0..100, e.g. an input of 150 is applied to the controls as 100.
        float lineSpace = ((FloatValue) owner.value).value;
        for (BaseControl control : owner.getProperty().getControls()) {
            if (control instanceof FontControl) {
                ((FontControl) control).setLineSpacing(lineSpace);
            }
        }
        return true;
    }
}
