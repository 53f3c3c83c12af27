package com.syrovia.editor.label.settings;

import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.view.menu.StepperItem;

/**
 * 打印浓度属性
 */
public class DarknessSetting extends PropertyItem {

    public DarknessSetting(PropertyGroup propertyGroup) {
        super(propertyGroup);
        // The stepper runs from 0 to the printer's darknessCount, which is read when this setting is
        // built.
        view = new DarknessItem(this, ResourceIds.print_printDarkness, 0, 0, getMaxDarkness());
    }

    protected static int getMaxDarkness() {
        return BluetoothPrinter.getInstance().getPrinterParam().darknessCount;
    }

    /**
     * Reverses DarknessItem's mapping. Stored d shows as d + 1, so 2 shows 3. A negative value, or
     * one at or above darknessCount, shows 0.
     */
    @Override
    public void applyState(int createMode) {
        LabelControl first = findControl(LabelControl.class);
        int d = first.getDarkness();
        if (d < 0 || d >= getMaxDarkness()) {
            ((StepperItem) view).setValue(0);
        } else {
            ((StepperItem) view).setValue(d + 1);
        }
    }
}
