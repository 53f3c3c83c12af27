/*
 * Validates a typed column count and applies it to the selected tables. It backs the dialog that
 * ColCountItem opens when its row is tapped. The text is checked first for emptiness and then for
 * a whole number from 1 to 30. Only when both checks pass is the count written to every selected
 * TableControl.
 */
package com.syrovia.editor.ui.property.table;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.common.IntValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.TableControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.InputDialog;

class ColCountInputCallback extends InputDialog.InputDialogCallback {

    /**
     * The stepper item that opened the dialog; its own owner property supplies the selected
     * controls.
     */
    final ColCountItem owner;

    ColCountInputCallback(ColCountItem owner) {
        this.owner = owner;
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String text = dialog.editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
            return false;
        }
        IntValue value = IntValue.parse(text);
        // A null parse result is rejected the same way as an out-of-range number. For example, "0"
        // and "31" fail, while "1" and "30" pass.
        if (value == null || value.value <= 0 || value.value > 30) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
            return false;
        }

        for (BaseControl c : owner.owner.getControls()) {
            if (c instanceof TableControl) {
                ((TableControl) c).setColumnCount(value.value);
            }
        }
        // True is returned only after the new count has been applied to every selected table.
        return true;
    }
}
