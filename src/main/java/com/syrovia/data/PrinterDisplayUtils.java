/*
 * Maps printer type codes to string resource ids. It also turns darkness and speed levels into
 * labels, using the current printer's level counts and string arrays.
 */
package com.syrovia.data;

import com.syrovia.common.IntValue;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.R;
import com.syrovia.view.AppResources;

public abstract class PrinterDisplayUtils {

    public static int toPrinterTypeName(int type) {
        switch (type) {
            case 1:
                return R.string.printer_type_thermal_transfer;
            case 2:
                return R.string.printer_type_thermal_sensitive;
            case 240:
                return R.string.printer_type_otp_writer;
            default:
                return R.string.printer_type_other_device;
        }
    }

    public static String getDarknessLabel(int darkness) {
        int max = BluetoothPrinter.getInstance().getPrinterParam().darknessCount;
        final String[] options = AppResources.get().getStringArray(R.array.PrintDarkness);
        // Out-of-range levels, including every level when the count is 0, get the first entry.
        if (darkness < 0 || darkness >= max)
            return options[0];
        // When the array holds one label per level plus the leading entry, the level picks its
        // label: a count of 5, six labels and darkness 2 give options[3]. Otherwise the one-based
        // number is formatted.
        if (max + 1 == options.length)
            return options[darkness + 1];
        return IntValue.padLeft(darkness + 1, 0);
    }

    public static String getSpeedLabel(int speed) {
        int max = BluetoothPrinter.getInstance().getPrinterParam().speedCount;
        final String[] options = AppResources.get().getStringArray(R.array.PrintSpeed);
        // Same rule as getDarknessLabel, using speedCount and the speed labels.
        if (speed < 0 || speed >= max)
            return options[0];
        if (max + 1 == options.length)
            return options[speed + 1];
        return IntValue.padLeft(speed + 1, 0);
    }
}
