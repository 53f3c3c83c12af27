/*
 * Builds printer parameters by cloning a fixed default set. When an address is given, the clone's
 * address, address type, shown name and DPI are filled in, with the DPI derived from the name
 * through BluetoothUtils.
 */
package com.syrovia.data;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.common.DzConfig;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterInterface;
import com.syrovia.printer.ResourceIds;

public final class PrinterConfigFactory {
    protected static final int[] defaultSequence = new int[]{2, 3, 0};
    protected static final int[] defaultSizes = new int[]{22, 12};
    protected static final int[] defaultIds = new int[]{17, 1};

    /**
     * Built once when the class loads, so the DPI default is read from DzConfig at that time.
     */
    protected static final PrinterInterface.PrinterParam DEFAULT_INFO = new PrinterInterface.PrinterParam(2, "DPXX-XXXXXXXX", "2.0", "2.0.20160118", "", 0,
            DzConfig.getIntOrDefault(ResourceIds.DzCommon_printer_default_dpi, 203), 384,
            5, 15, 5, 2,
            5, 2, 300,
            0, 15, 17,
            defaultSequence, defaultSizes, defaultIds,
            "", "", "",
            0, 0, 0, 0);

    public static PrinterInterface.PrinterParam createConfig(final IDzPrinter.PrinterAddress info) {
        // Fields are set on the clone, so DEFAULT_INFO's own fields stay as they were for later
        // calls.
        final PrinterInterface.PrinterParam result = DEFAULT_INFO.clone();
        if (info != null) {
            result.deviceAddress = info.macAddress;
            result.deviceAddrType = IDzPrinter.AddressType.codeOf(info.addressType);
            result.deviceName = info.shownName;
            BluetoothUtils.PrinterOptions options = new BluetoothUtils.PrinterOptions();
            BluetoothUtils.getPrinterTypeWithOptions(result.deviceName, options);
            // Whenever an address is given, the DPI from the name lookup replaces the configured
            // default.
            result.printerDPI = options.dpi;
        }
        return result;
    }
}
