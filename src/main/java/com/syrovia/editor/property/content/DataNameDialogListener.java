/*
 * A dialog callback for naming a data field when no data is loaded. A confirmed name binds each
 * selected content control to that name, and the outcome goes to an optional callback.
 */
package com.syrovia.editor.property.content;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.InputDialog;

final class DataNameDialogListener extends InputDialog.InputDialogCallback {
    final PropertyItem property;
    final ManagerListener.Callback callback;

    DataNameDialogListener(PropertyItem property, ManagerListener.Callback callback) {
        this.property = property;
        this.callback = callback;
    }

    @Override
    public void onCancel(InputDialog dialog) {
        if (callback != null) {
            callback.onItemChanged(dialog);
        }
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String text = dialog.editText.getText().toString();
        // Empty text is refused with a toast and false; nothing is written and the callback is not
        // called.
        if (TextUtils.isEmpty(text)) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
            return false;
        }

        for (BaseControl control : property.getControls()) {
            if (control instanceof ContentControl) {
                ContentControl contentControl = (ContentControl) control;
                // The content is replaced by ContentControl.DATA_CONTENT before the name is set,
                // so any earlier content text is overwritten.
                contentControl.setContent(ContentControl.DATA_CONTENT);
                contentControl.setDataColumnName(text);
            }
        }

        // Confirm reports onItemPairChanged with the entered name; ExcelConfirmCallback relies on
        // this to finish a switch to Excel.
        if (callback != null) {
            callback.onItemPairChanged(dialog, text);
        }
        return true;
    }
}
