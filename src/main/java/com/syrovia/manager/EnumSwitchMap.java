/*
 * Holds four static lookup tables, one each for IDzPrinter's PrinterState, GeneralProgress,
 * PrintProgress and ProgressInfo enums. Each table is indexed by a constant's ordinal and gives a
 * case number, counted from 1 in listing order, for each listed constant. A constant that is not
 * listed, such as PrinterState.Connected or GeneralProgress.Failed, keeps the default 0. All four
 * tables are filled once, in the static initializer, when the class first loads.
 */
package com.syrovia.manager;

import com.syrovia.printer.IDzPrinter;

/**
 * EnumSwitchMap
 */

class EnumSwitchMap {
    /**
     * The array is sized from values() at load time, so it covers every ordinal even if
     * PrinterState gains constants. Connecting maps to 1 and Disconnected to 2.
     */
    static final int[] $SwitchMap$com$syrovia$printer$IDzPrinter$PrinterState = new int[IDzPrinter.PrinterState.values().length];
    /**
     * This field is assigned in the static block rather than here. Java accepts a blank static
     * final only if the static initializer assigns it exactly once.
     */
    static final int[] $SwitchMap$com$syrovia$printer$IDzPrinter$GeneralProgress;
    static final int[] $SwitchMap$com$syrovia$printer$IDzPrinter$PrintProgress;
    static final int[] $SwitchMap$com$syrovia$printer$IDzPrinter$ProgressInfo;

    static {
        // Each store sits in its own try. If a constant no longer exists at run time, the
        // NoSuchFieldError skips only that slot and leaves it 0, and the remaining mappings still
        // load.
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$PrinterState[IDzPrinter.PrinterState.Connecting.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$PrinterState[IDzPrinter.PrinterState.Disconnected.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // Example: GeneralProgress has seven constants, so this array has length 7. Info, at
        // ordinal 6, gets 4, while Failed, Cancelled and Timeout, at ordinals 3 to 5, stay 0.
        $SwitchMap$com$syrovia$printer$IDzPrinter$GeneralProgress = new int[IDzPrinter.GeneralProgress.values().length];
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$GeneralProgress[IDzPrinter.GeneralProgress.Start.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$GeneralProgress[IDzPrinter.GeneralProgress.Success.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$GeneralProgress[IDzPrinter.GeneralProgress.Success2.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$GeneralProgress[IDzPrinter.GeneralProgress.Info.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // All five PrintProgress constants are listed, so each ordinal maps to ordinal plus one,
        // from Connected at 1 to Failed at 5.
        $SwitchMap$com$syrovia$printer$IDzPrinter$PrintProgress = new int[IDzPrinter.PrintProgress.values().length];
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$PrintProgress[IDzPrinter.PrintProgress.Connected.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$PrintProgress[IDzPrinter.PrintProgress.StartCopy.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$PrintProgress[IDzPrinter.PrintProgress.DataEnded.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$PrintProgress[IDzPrinter.PrintProgress.Success.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$PrintProgress[IDzPrinter.PrintProgress.Failed.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        // All six ProgressInfo constants are listed, so here too each ordinal maps to ordinal plus
        // one, from AdapterEnabling at 1 to DeviceUnbonded at 6.
        $SwitchMap$com$syrovia$printer$IDzPrinter$ProgressInfo = new int[IDzPrinter.ProgressInfo.values().length];
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$ProgressInfo[IDzPrinter.ProgressInfo.AdapterEnabling.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$ProgressInfo[IDzPrinter.ProgressInfo.AdapterEnabled.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$ProgressInfo[IDzPrinter.ProgressInfo.AdapterDisabled.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$ProgressInfo[IDzPrinter.ProgressInfo.DeviceBonding.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$ProgressInfo[IDzPrinter.ProgressInfo.DeviceBonded.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$syrovia$printer$IDzPrinter$ProgressInfo[IDzPrinter.ProgressInfo.DeviceUnbonded.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
