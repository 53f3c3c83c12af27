/*
 * A stepper row for the degree offset of the selected content controls. Step changes and typed
 * values both end in onValueChanged, which keeps the value off zero and writes it to each content
 * control.
 */
package com.syrovia.editor.property.content;

import android.text.InputType;
import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.StepperItem;

class DegreeOffsetMenu extends StepperItem {
    final DegreeOffsetProperty property;

    DegreeOffsetMenu(DegreeOffsetProperty property, Object leftTitle, int initialValue, int minValue, int maxValue) {
        super(leftTitle, initialValue, minValue, maxValue);

        this.property = property;
    }

    @Override
    public void onClick(View v) {
        // Clicking opens a signed-number dialog prefilled with the current stepper value;
        // DegreeInputListener checks the entry.
        String title = AppResources.getString(ResourceIds.DzLabelEditor_degreeOffset_prop_name);
        InputDialog.show(
                v.getContext(),
                ResourceIds.DzLabelEditor_degreeOffset_prop_name,
                title,
                new InputDialog.InputDialogParams(ResourceIds.DzLabelEditor_degreeOffset_prop_name, "" + getValue(), title, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED),
                new DegreeInputListener(this, v));
    }

    @Override
    protected void onValueChanged(View v, int oldValue, int newValue, IOSStyleView.OnChangeType changeType) {
        // An offset of 0 is not allowed: step over it in the direction of the change
        if (newValue == 0) {
            // For example, stepping from -1 up to 0 gives 1, and stepping from 1 down to 0 gives
            // -1.
            newValue = oldValue < newValue ? 1 : -1;
            // The stepper is reset as well, so it shows the adjusted value instead of 0.
            setValue(newValue);
        }

        // Every content control in the selection receives the same offset, replacing any differing
        // values.
        for (BaseControl control : property.getControls()) {
            if (control instanceof ContentControl) {
                ((ContentControl) control).setDegreeOffset(newValue);
            }
        }
    }
}
