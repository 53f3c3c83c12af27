/*
 * A dialog callback for typing a degree offset. It validates the text, then drives
 * DegreeOffsetMenu as if the stepper itself had changed.
 */
package com.syrovia.editor.property.content;

import android.text.TextUtils;
import android.view.View;

import com.syrovia.common.DzToast;
import com.syrovia.common.IntValue;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.InputDialog;
import com.syrovia.view.ios.IOSStyleView;

final class DegreeInputListener extends InputDialog.InputDialogCallback {
    final View view;
    final DegreeOffsetMenu menu;

    DegreeInputListener(DegreeOffsetMenu menu, View v) {
        this.menu = menu;
        this.view = v;
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String text = dialog.editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
            return false;
        }

        // Text that does not parse as an integer is refused with the invalid-value toast.
        IntValue value = IntValue.parse((Object) text);
        if (value == null) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
            return false;
        }
        // This range matches the stepper bounds of -999 to 999 set in DegreeOffsetProperty.
        if (value.value < -999 || value.value > 999) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
            return false;
        }

        menu.setValue(value.value);
        // oldValue is passed as 1, so a typed 0 becomes -1 in onValueChanged, because 1 < 0 is
        // false.
        menu.onValueChanged(view, 1, value.value, IOSStyleView.OnChangeType.UIClick);
        return true;
    }
}
