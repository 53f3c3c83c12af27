/*
 * Accepts a new label name from the dialog opened by LabelNameItem, rejects empty text, and writes
 * the name as both the label name and the international name of the LabelControl captured when the
 * dialog opened.
 */
package com.syrovia.editor.label.settings;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.InputDialog;

class LabelNameInputCallback extends InputDialog.InputDialogCallback {
    final LabelNameItem owner;
    final LabelControl label;

    /**
     * 构造函数。
     */
    LabelNameInputCallback(LabelNameItem owner, LabelControl label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String text = dialog.editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_label_name_cant_empty);
            return false;
        } else {
            // Turns on showValue so that later dialogs receive the current localized name instead
            // of null.
            owner.owner.showValue = true;
            label.setLabelName(text);
            label.setInternationalName(text);
            owner.setValue(text);
            return true;
        }
    }
}
// vim:sw=4:sts=4:et
