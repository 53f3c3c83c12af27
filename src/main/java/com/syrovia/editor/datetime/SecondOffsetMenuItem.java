/*
 * Stepper row for the second offset of date controls. Stepping, or confirming the input dialog,
 * reaches onValueChanged, which pushes the new offset to each DateControl of the owning editor.
 * getValueText builds the row label from the current value. onClick opens a signed-number dialog
 * whose SecondOffsetInputListener checks the typed text before calling onValueChanged.
 */
package com.syrovia.editor.datetime;

import android.content.Context;
import android.text.InputType;
import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.DateControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.StepperItem;

/**
 * 编辑“日期属性”对话框的“偏移秒数”属性编辑菜单项
 */
class SecondOffsetMenuItem extends StepperItem {
    /**
     * Owning editor; its control list is the target of every change.
     */
    final SecondOffsetEditor offsetEditor;

    SecondOffsetMenuItem(SecondOffsetEditor offsetEditor, Object name, int initialValue, int minValue, int maxValue) {
        super(name, initialValue, minValue, maxValue);
        this.offsetEditor = offsetEditor;
    }

    @Override
    protected void onValueChanged(View view, int oldValue, int value, IOSStyleView.OnChangeType type) {
        // Only DateControl instances receive the offset, and other controls are skipped; oldValue
        // and type do not affect the result.
        for (BaseControl control : offsetEditor.getControls()) {
            if (control instanceof DateControl) {
                ((DateControl) control).setSecondOffset(value);
            }
        }
    }

    @Override
    protected Object getValueText() {
        // Label rules: 0 shows "none", and 1 and -1 use the single-second texts. Larger magnitudes
        // fill a count into a format text; e.g. 20 gives after_n with 20, and -5 gives before_n
        // with 5.
        if (value == 0) {
            return ResourceIds.str_none;
        } else if (value == 1) {
            return ResourceIds.DzLabelEditor_secondOffset_after_1;
        } else if (value == -1) {
            return ResourceIds.DzLabelEditor_secondOffset_before_1;
        } else if (value > 0) {
            return AppResources.getFormattedString(ResourceIds.DzLabelEditor_secondOffset_after_n, new Object[]{value});
        } else {
            // The value is negated so the "before" text receives a positive count.
            return AppResources.getFormattedString(ResourceIds.DzLabelEditor_secondOffset_before_n, new Object[]{-value});
        }
    }

    @Override
    public void onClick(View v) {
        final Context context = v.getContext();
        final SecondOffsetMenuItem secondOffsetMenuItem = this;
        // A zero offset opens the dialog with an empty field rather than "0"; the listener turns
        // empty input back into 0.
        InputDialog.show(context,
                ResourceIds.DzLabelEditor_secondOffset_prop_name,
                ResourceIds.DzLabelEditor_timeOffset_inputHint,
                new InputDialog.InputDialogParams(
                        ResourceIds.DzLabelEditor_secondOffset_prop_name,
                        // 用户输入的缺省文本
                        value != 0 ? "" + value : "",
                        AppResources.getString(ResourceIds.DzLabelEditor_secondOffset_prop_name),
                        // 带符号的数字输入
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_VARIATION_NORMAL),
                // 对话框的回调函数
                new SecondOffsetInputListener(secondOffsetMenuItem));
    }
}
