/*
 * Checks the number of copies typed in the dialog and stores it in the owning PrintCopiesMenuItem
 * only if it is valid; each rejection shows a toast and returns false.
 */
package com.syrovia.weida_label.main;

import android.text.TextUtils;

import app.res.StringIds;

import com.syrovia.common.DzToast;
import com.syrovia.common.IntValue;
import com.syrovia.view.InputDialog;

class PrintCopiesInputCallback extends InputDialog.InputDialogCallback {
    final PrintCopiesMenuItem owner;

    PrintCopiesInputCallback(PrintCopiesMenuItem menuItem) {
        owner = menuItem;
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String s = dialog.editText.getText().toString().trim();
        // Input is trimmed first, so text of only spaces counts as empty.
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
        // Accepted range is 1 to 9999: " 12 " stores 12, while "0" or "10000" shows the
        // invalid-value message.
        if (i < 1 || i > 9999) {
            DzToast.showResourceText(StringIds.DzLabelEditor_invalid_value);
            return false;
        } else {
            owner.setValue(i);
            return true;
        }
    }
}
