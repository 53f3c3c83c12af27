/*
 * Checks the page number typed into an input dialog and jumps the label to that page; for empty,
 * non-numeric or out-of-range input it shows a toast and returns false.
 */
package com.syrovia.weida_label.main;

import android.text.TextUtils;

import app.res.R;
import com.syrovia.common.DzToast;
import com.syrovia.common.IntValue;
import com.syrovia.editor.sheet.PageIndicator;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.InputDialog;

final class PageNumberInputHandler extends InputDialog.InputDialogCallback {

    final PageIndicator range;
    final LabelControl labelControl;

    PageNumberInputHandler(PageIndicator range, LabelControl labelControl) {
        this.range = range;
        this.labelControl = labelControl;
    }

    @Override
    public boolean onConfirm(InputDialog dlg) {
        String contents = dlg.editText.getText().toString().trim();
        // Set before validation, so it takes effect even when the input is rejected.
        ContentControl.useUnitStep = true;
        if (TextUtils.isEmpty(contents)) {
            DzToast.showResourceText(R.string.DzLabelEditor_input_value_cant_empty);
            return false;
        }
        IntValue intValue = IntValue.parse((Object) contents);
        if (intValue == null) {
            DzToast.showResourceText(R.string.DzLabelEditor_invalid_value);
            return false;
        }
        int value = intValue.value;
        // Accepted values run from 1 to range.total inclusive.
        if (value < 1 || value > range.total) {
            DzToast.showResourceText(R.string.DzLabelEditor_invalid_value);
            return false;
        }
        // Passes the offset from the current page: current 3 and input 7 give 4.
        labelControl.canDrag(value - range.current);
        return true;
    }
}
