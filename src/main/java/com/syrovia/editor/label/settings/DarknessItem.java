/*
 * Stepper row for print darkness on selected labels. Each step is turned into a stored darkness
 * and pushed to every selected LabelControl. The shown text is built from the same mapping, which
 * DarknessSetting.applyState reverses.
 */
package com.syrovia.editor.label.settings;

import android.view.View;

import com.syrovia.data.PrinterDisplayUtils;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.StepperItem;

/**
 * 打印浓度属性
 */
class DarknessItem extends StepperItem {

    final DarknessSetting setting;

    DarknessItem(DarknessSetting setting, Object name, int value, int min, int max) {
        super(name, value, min, max);
        this.setting = setting;
    }

    @Override
    protected void onValueChanged(View v, int oldVal, int newVal, IOSStyleView.OnChangeType changeType) {
        // Values 1..darknessMinSuggested are skipped. With a limit of 3, stepping up from 0 jumps to
        // 4, and stepping down from 4 jumps to 0. A limit of 0 or less skips nothing.
        int maxLimit = BluetoothPrinter.getInstance().getPrinterParam().darknessMinSuggested;
        if (oldVal < newVal) {
            if (newVal > 0 && newVal <= maxLimit) {
                newVal = maxLimit + 1;
                // The stepper is moved to the adjusted value so that the row matches what gets
                // stored.
                setValue(newVal);
            }
        } else {
            if (newVal > 0 && newVal <= maxLimit) {
                newVal = 0;
                setValue(newVal);
            }
        }
        // Step 0 stores 255 and step n stores n - 1. For example, step 5 stores 4.
        if (newVal <= 0) {
            newVal = 255;
        } else {
            newVal -= 1;
        }
        // All selected label controls get the same darkness, and any other controls are skipped.
        for (BaseControl control : setting.getControls()) {
            if (control instanceof LabelControl) {
                ((LabelControl) control).setDarkness(newVal);
            }
        }
    }

    @Override
    protected Object getValueText() {
        // Uses the same mapping as onValueChanged, so the label matches the stored value: step 0
        // shows the label for 255, and step 3 shows the label for 2.
        if (value <= 0) {
            return PrinterDisplayUtils.getDarknessLabel(255);
        }
        return PrinterDisplayUtils.getDarknessLabel(value - 1);
    }
}
