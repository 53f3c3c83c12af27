/*
 * Holds four static lookup tables: one for BluetoothUtils.PrinterType and one each for
 * IDzPrinter's GeneralProgress, PrinterState and AddressType. Each table is indexed by constant
 * ordinal and holds a case number, counted from 1, for each listed constant, and 0 for the rest.
 * The numbering is local to each table and differs from EnumSwitchMap's; for example, Disconnected
 * is 1 here but 2 there.
 */
package com.syrovia.printer;

import com.syrovia.bluetooth.BluetoothUtils;

/**
 * PrinterSwitchMap
 */

class PrinterSwitchMap {
    /**
     * LSPP, SPP, BLE and Dual map to 1 through 4, and any other PrinterType constant stays 0.
     */
    static final int[] $SwitchMap$com$syrovia$bluetooth$BluetoothUtils$PrinterType = new int[BluetoothUtils.PrinterType.values().length];
    static final int[] $SwitchMap$com$syrovia$printer$IDzPrinter$GeneralProgress;
    static final int[] $SwitchMap$com$syrovia$printer$IDzPrinter$PrinterState;
    static final int[] $SwitchMap$com$syrovia$printer$IDzPrinter$AddressType;

    static {
        // A constant missing at run time raises NoSuchFieldError on access. Catching it for each
        // entry leaves that slot 0 instead of failing class loading.
        try {
            $SwitchMap$com$syrovia$bluetooth$BluetoothUtils$PrinterType[BluetoothUtils.PrinterType.LSPP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$bluetooth$BluetoothUtils$PrinterType[BluetoothUtils.PrinterType.SPP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$bluetooth$BluetoothUtils$PrinterType[BluetoothUtils.PrinterType.BLE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$bluetooth$BluetoothUtils$PrinterType[BluetoothUtils.PrinterType.Dual.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // Case numbers follow listing order, not ordinal. Failed (ordinal 3) gets 1, Timeout (5)
        // gets 2, Start (0) gets 3 and Info (6) gets 4, while Success, Success2 and Cancelled stay
        // 0.
        $SwitchMap$com$syrovia$printer$IDzPrinter$GeneralProgress = new int[IDzPrinter.GeneralProgress.values().length];
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$GeneralProgress[IDzPrinter.GeneralProgress.Failed.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$GeneralProgress[IDzPrinter.GeneralProgress.Timeout.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$GeneralProgress[IDzPrinter.GeneralProgress.Start.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$GeneralProgress[IDzPrinter.GeneralProgress.Info.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // Only Disconnected, Connecting and Connected are mapped. Connected2, Printing and Working
        // share Connected's state code 2 but stay 0 here.
        $SwitchMap$com$syrovia$printer$IDzPrinter$PrinterState = new int[IDzPrinter.PrinterState.values().length];
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$PrinterState[IDzPrinter.PrinterState.Disconnected.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$PrinterState[IDzPrinter.PrinterState.Connecting.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$PrinterState[IDzPrinter.PrinterState.Connected.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // WiFi is not mapped and stays 0, in line with AddressType.isSupported, which accepts only
        // SPP, BLE and DUAL.
        $SwitchMap$com$syrovia$printer$IDzPrinter$AddressType = new int[IDzPrinter.AddressType.values().length];
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$AddressType[IDzPrinter.AddressType.SPP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$AddressType[IDzPrinter.AddressType.BLE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$AddressType[IDzPrinter.AddressType.DUAL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
