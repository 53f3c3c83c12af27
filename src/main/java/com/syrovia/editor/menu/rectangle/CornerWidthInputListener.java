/*
 * Confirms the corner-width dialog. It rejects empty or invalid text with a toast, then stores the
 * value on the property and sets it on every selected rectangle.
 */
package com.syrovia.editor.menu.rectangle;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.RectangleControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.InputDialog;

class CornerWidthInputListener extends InputDialog.InputDialogCallback {
    final CornerWidthProperty property;

    CornerWidthInputListener(CornerWidthProperty property) {
        this.property = property;
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String text = dialog.editText.getText().toString();
        // Each rejection returns false after its toast; true is returned only once values are
        // applied.
        if (TextUtils.isEmpty(text)) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
            return false;
        }
        FloatValue value = FloatValue.valueOf((Object) text);
        // A null parse result is rejected, as is any value below 0.01. For example, "0" fails and
        // "0.01" passes.
        if (value == null || value.value < 0.01f) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
            return false;
        }
        // The property value is stored first. Each RectangleControl's corner width is then
        // replaced outright rather than shifted as applyOffset does.
        this.property.setValue(value.value);
        for (BaseControl control : this.property.getControls()) {
            if (control instanceof RectangleControl) {
                ((RectangleControl) control).setCornerWidth(value.value);
            }
        }
        return true;
    }
}
