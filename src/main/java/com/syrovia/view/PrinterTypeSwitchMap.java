/*
 * Holds two tables indexed by enum ordinal that map selected constants to small case numbers and
 * leave every other constant at 0. PrinterType LSPP, SPP, BLE and Dual map to 1 to 4, and
 * PrinterState Connecting and Disconnected map to 1 and 2.
 */
package com.syrovia.view;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.printer.IDzPrinter;

class PrinterTypeSwitchMap {
	static final int[] $SwitchMap$com$syrovia$bluetooth$BluetoothUtils$PrinterType = new int[BluetoothUtils.PrinterType.values().length];
	static final int[] $SwitchMap$com$syrovia$printer$IDzPrinter$PrinterState;

	static {
		// Each entry is set in its own try block, so a constant missing from the enum at run time
		// raises NoSuchFieldError only for that entry. Its slot stays 0 and the other entries are
		// still set.
		try {
			$SwitchMap$com$syrovia$bluetooth$BluetoothUtils$PrinterType[BluetoothUtils.PrinterType.LSPP.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$syrovia$bluetooth$BluetoothUtils$PrinterType[BluetoothUtils.PrinterType.SPP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$syrovia$bluetooth$BluetoothUtils$PrinterType[BluetoothUtils.PrinterType.BLE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$syrovia$bluetooth$BluetoothUtils$PrinterType[BluetoothUtils.PrinterType.Dual.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$syrovia$printer$IDzPrinter$PrinterState = new int[IDzPrinter.PrinterState.values().length];
		try {
			$SwitchMap$com$syrovia$printer$IDzPrinter$PrinterState[IDzPrinter.PrinterState.Connecting.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$syrovia$printer$IDzPrinter$PrinterState[IDzPrinter.PrinterState.Disconnected.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
