/*
 * Checks the second offset typed into the dialog opened by SecondOffsetMenuItem. When the value is
 * accepted, it passes it to that item's onValueChanged so the date controls are updated.
 */
package com.syrovia.editor.datetime;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.common.IntValue;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.InputDialog;
import com.syrovia.view.ios.IOSStyleView;

/**
 * 时间偏移量通过输入框输入偏移值时的回调监听器
 */
class SecondOffsetInputListener extends InputDialog.InputDialogCallback {
    final SecondOffsetMenuItem offsetItem;

    SecondOffsetInputListener(SecondOffsetMenuItem item) {
        offsetItem = item;
    }

    @Override
    public boolean onConfirm(InputDialog dlg) {
        String text = dlg.editText.getText().toString();
        // An empty field counts as "0", so clearing the text resets the offset; e.g. "" becomes 0
        // and "-10" becomes -10.
        IntValue value = IntValue.parse(TextUtils.isEmpty(text) ? "0" : text);

        // The ±59 limit equals the stepper bounds set in SecondOffsetEditor; e.g. -60 is rejected,
        // a toast is shown and false is returned.
        if (value != null && (Math.abs(value.value) <= 59)) {
            offsetItem.onValueChanged(dlg.editText, offsetItem.value, value.value, IOSStyleView.OnChangeType.UIClick);
            return true;
        }

        DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
        return false;
    }
}
