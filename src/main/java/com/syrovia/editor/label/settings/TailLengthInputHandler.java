/*
 * Checks the tail length typed into the input dialog and applies it. Each failed check shows a
 * toast and returns false. An accepted length is stored in the setting and set on every selected
 * label before true is returned.
 */
package com.syrovia.editor.label.settings;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.InputDialog;
import com.syrovia.view.InputDialog.InputDialogCallback;

class TailLengthInputHandler extends InputDialogCallback {

    final TailLengthSetting setting;

    TailLengthInputHandler(TailLengthSetting setting) {
        this.setting = setting;
    }

    @Override
    public boolean onConfirm(InputDialog dlg) {
        String value = dlg.editText.getText().toString();
        if (TextUtils.isEmpty(value)) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
            return false;
        }
        FloatValue w = FloatValue.valueOf((Object) value);
        // Values down to -0.01 pass, so a typed 0 is accepted while -1 is refused.
        if (w == null || w.value < -0.01f) {
            DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
            return false;
        }
        // The limit checks use the document label, not each selected control.
        LabelControl label = (LabelControl) setting.getControl().getDocument();
        // Only flag labels bound the tail length. An Up or Down tail must be shorter than the
        // display height, and a Left or Right tail shorter than the display width. With a width of
        // 40, a value of 40 is refused and 39.5 passes.
        if (label.isFlagLabel()) {
            switch (label.getTailDirection()) {
                case Up:
                case Down:
                    if (w.compareToFloat(label.getDisplayHeight()) >= 0) {
                        DzToast.showResourceText(ResourceIds.DzLabelEditor_tailLength_invalidHeight);
                        return false;
                    }
                    break;
                case Right:
                case Left:
                    if (w.compareToFloat(label.getDisplayWidth()) >= 0) {
                        DzToast.showResourceText(ResourceIds.DzLabelEditor_tailLength_invalidWidth);
                        return false;
                    }
                    break;
            }
        }
        setting.setValue(w.value);
        for (BaseControl control : setting.getControls()) {
            if (control instanceof LabelControl) {
                ((LabelControl) control).setTailLength(w.value);
            }
        }
        return true;
    }

}
