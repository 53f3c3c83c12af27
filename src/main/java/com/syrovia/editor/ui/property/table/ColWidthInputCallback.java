/*
 * Validates a typed width for one table column and applies it. The text is rejected if it is
 * empty, does not parse, or lies outside 1 to 1000. An accepted value goes to the property row
 * first and then to the owner's column in each selected table.
 */
package com.syrovia.editor.ui.property.table;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.TableControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.InputDialog;

class ColWidthInputCallback extends InputDialog.InputDialogCallback {

    final ColWidthProperty owner;

    ColWidthInputCallback(ColWidthProperty owner) {
        this.owner = owner;
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String text = dialog.editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
            return false;
        }
        FloatValue value = FloatValue.valueOf(text);
        // Both limits are inclusive. For example, "0.5" is rejected, while "1" and "1000" are
        // accepted; the dialog's hint shows the same 1 to 1000 range.
        if (value == null || value.value < 1.0F || value.value > 1000.0F) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
            return false;
        }

        // The row's displayed value is updated before the tables change, so the row shows the new
        // width even though getValues returns an empty array.
        owner.setValue(value.value);
        for (BaseControl c : owner.getControls()) {
            if (c instanceof TableControl) {
                ((TableControl) c).setColumnWidth(owner.column, value.value);
            }
        }
        return true;
    }
}
