/*
 * Handles the result of column selection. It writes the picked column number and its header name
 * to every selected content control, then forwards both events to an optional outer callback.
 */
package com.syrovia.editor.property.content;

import com.syrovia.common.IntValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.editor.property.PropertyItem;

final class DataColumnCallback implements ManagerListener.Callback {
    final ContentControl control;
    final PropertyItem property;
    final ManagerListener.Callback callback;

    DataColumnCallback(ContentControl control, PropertyItem property, ManagerListener.Callback callback) {
        this.control = control;
        this.property = property;
        this.callback = callback;
    }

    @Override
    public void onItemPairChanged(Object oldValue, Object newValue) {
        // newValue is a 1-based column number, so column 2 takes its name from headers.get(1).
        // An unparsable value skips the update.
        IntValue value = IntValue.parse(newValue);
        if (value != null) {
            // The header list comes from the document of the control given at construction; the
            // loop variable below shadows that field.
            String name = control.getDocument().getExcelSource().sheet.headers.get(value.value - 1);
            for (BaseControl control : property.getControls()) {
                if (control instanceof ContentControl) {
                    ContentControl contentControl = (ContentControl) control;
                    contentControl.setDataColumn(value.value);
                    contentControl.setDataColumnName(name);
                }
            }
        }
        // The outer callback is told even when parsing failed, so its caller still learns that the
        // selection ended.
        if (callback != null) {
            callback.onItemPairChanged(oldValue, newValue);
        }
    }

    @Override
    public void onItemChanged(Object obj) {
        // A cancel passes through unchanged.
        if (callback != null) {
            callback.onItemChanged(obj);
        }
    }
}
