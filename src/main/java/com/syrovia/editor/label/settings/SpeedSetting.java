package com.syrovia.editor.label.settings;

import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.view.menu.StepperItem;

/**
 * 打印速度属性
 */
public class SpeedSetting extends PropertyItem {

    public SpeedSetting(PropertyGroup propertyGroup) {
        super(propertyGroup);
        // The stepper runs from 0 to the printer's speedCount, which is read when this setting is
        // built.
        view = new SpeedItem(this, ResourceIds.print_printSpeed, 0, 0, getMaxSpeed());
    }

    protected static int getMaxSpeed() {
        return BluetoothPrinter.getInstance().getPrinterParam().speedCount;
    }

    /**
     * Stored speed d shows as d + 1. A negative value, or one at or above speedCount, shows 0, which
     * is the step that stores 255.
     */
    @Override
    public void applyState(int createMode) {
        LabelControl first = findControl(LabelControl.class);
        int d = first.getPrintSpeed();
        if (d < 0 || d >= getMaxSpeed()) {
            ((StepperItem) view).setValue(0);
        } else {
            ((StepperItem) view).setValue(d + 1);
        }    }
}
