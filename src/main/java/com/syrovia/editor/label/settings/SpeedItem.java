/*
 * Stepper row for print speed on selected labels. It uses the same step mapping as darkness but
 * skips no values. The stored value is pushed to every selected LabelControl, and the shown text
 * is built from it.
 */
package com.syrovia.editor.label.settings;

import android.view.View;

import com.syrovia.data.PrinterDisplayUtils;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.StepperItem;

/**
 * 打印速度属性
 */
class SpeedItem extends StepperItem {

    final SpeedSetting setting;

    SpeedItem(SpeedSetting setting, Object name, int value, int min, int max) {
        super(name, value, min, max);
        this.setting = setting;
    }

    @Override
    protected void onValueChanged(View v, int oldVal, int newVal, IOSStyleView.OnChangeType changeType) {
        // Step 0 stores 255 and step n stores n - 1, so step 1 stores 0. SpeedSetting.applyState
        // reverses this mapping.
        if (newVal <= 0) {
            newVal = 255;
        } else {
            newVal -= 1;
        }
        for (BaseControl control : setting.getControls()) {
            if (control instanceof LabelControl) {
                ((LabelControl) control).setPrintSpeed(newVal);
            }
        }

    }

    @Override
    protected Object getValueText() {
        // Uses the same mapping as onValueChanged, so the shown label matches what is stored.
        if (value <= 0) {
            return PrinterDisplayUtils.getSpeedLabel(255);
        }
        return PrinterDisplayUtils.getSpeedLabel(value - 1);
    }
}
