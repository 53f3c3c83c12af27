/*
 * A dialog callback that writes the confirmed text as the content id of each selected content
 * control. It then reports the outcome to an optional callback.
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

final class ContentInputListener extends InputDialog.InputDialogCallback {
    final PropertyItem property;
    final ManagerListener.Callback callback;

    ContentInputListener(PropertyItem property, ManagerListener.Callback callback) {
        this.property = property;
        this.callback = callback;
    }

    @Override
    public void onCancel(InputDialog dialog) {
        // A cancel is reported as onItemChanged with the dialog, while a confirm uses
        // onItemPairChanged, so a caller can tell the two apart.
        if (callback != null) {
            callback.onItemChanged(dialog);
        }
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String text = dialog.editText.getText().toString();
        // Empty text is refused with a toast and false, leaving every control and the callback
        // untouched.
        if (TextUtils.isEmpty(text)) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
            return false;
        }

        for (BaseControl control : property.getControls()) {
            // Selected controls that are not content controls are skipped.
            if (control instanceof ContentControl) {
                ((ContentControl) control).setContentId(text);
            }
        }

        if (callback != null) {
            callback.onItemPairChanged(dialog, text);
        }
        return true;
    }
}
