/*
 * Handles the pick made in the time-format list that TimeFormatMenuItem opens. It turns the chosen
 * index into a format string, shows that string on the menu item and writes it to each DateControl
 * held by the editor.
 */
package com.syrovia.editor.datetime;

import com.syrovia.common.IntValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.DateControl;
import com.syrovia.editor.label.manager.ManagerListener;

/**
 * 时间格式更改回调接口实现
 */
class TimeFormatListener implements ManagerListener.Callback {
    /**
     * Menu item that opened the list; its editor supplies the controls to update.
     */
    final TimeFormatMenuItem item;

    TimeFormatListener(TimeFormatMenuItem item) {
        this.item = item;
    }

    @Override
    public void onItemChanged(Object value) {

    }

    @Override
    public void onItemPairChanged(Object name, Object value) {
        // Only the value of the pair is used, as the chosen list index; a null parse result or a
        // negative index leaves everything unchanged.
        IntValue intValue = IntValue.parse(value);
        if (intValue != null && intValue.value >= 0) {
            String format;
            // Index 0 is the entry shown as "none", so it maps to an empty format; e.g. index 3
            // uses DateControl.timeFormats[3].
            if (intValue.value == 0) {
                format = "";
            } else {
                format = DateControl.timeFormats[intValue.value];
            }
            item.setValue(format);

            for (BaseControl control : item.editor.getControls()) {
                if (control instanceof DateControl) {
                    ((DateControl) control).setTimeFormat(format);
                }
            }

        }
    }
}
