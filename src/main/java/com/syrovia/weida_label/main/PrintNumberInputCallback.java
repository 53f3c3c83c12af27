/*
 * Validates the print number typed in the dialog and stores it in the owning PrintNumberMenuItem
 * when accepted; each rejection shows a toast and returns false.
 */
package com.syrovia.weida_label.main;

import android.text.TextUtils;

import app.res.StringIds;

import com.syrovia.common.DzToast;
import com.syrovia.common.IntValue;
import com.syrovia.view.InputDialog;

class PrintNumberInputCallback extends InputDialog.InputDialogCallback {
    final PrintNumberMenuItem owner;

    PrintNumberInputCallback(PrintNumberMenuItem menuItem) {
        owner = menuItem;
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String s = dialog.editText.getText().toString().trim();
        // Trimmed empty input gets its own message, separate from invalid numbers.
        if (TextUtils.isEmpty(s)) {
            DzToast.showResourceText(StringIds.DzLabelEditor_input_value_cant_empty);
            return false;
        }
        IntValue intValue = IntValue.parse((Object) s);
        if (intValue == null) {
            DzToast.showResourceText(StringIds.DzLabelEditor_invalid_value);
            return false;
        }
        int i = intValue.value;
        // The upper bound is the item's maxNumber, not a fixed limit: with maxNumber 5, "5" is
        // stored and "6" rejected, and below 1 every value fails.
        if (i < 1 || i > owner.maxNumber) {
            DzToast.showResourceText(StringIds.DzLabelEditor_invalid_value);
            return false;
        } else {
            owner.setValue(i);
            return true;
        }
    }
}
