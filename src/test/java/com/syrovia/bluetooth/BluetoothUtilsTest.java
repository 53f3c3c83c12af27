/*
 * Checks getPrinterType on printer names: the link type each valid name maps to, and that changing
 * the final character, using another prefix or cutting the serial short gives None.
 */
package com.syrovia.bluetooth;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothUtilsTest {
    @Test
    public void printerNamesNeedASupportedModelAndAValidSerial() {
        // serial digits 2-3 give the link type, digit 4 is the check digit
        assertEquals(BluetoothUtils.PrinterType.SPP, BluetoothUtils.getPrinterType("P1-10042345"));
        assertEquals(BluetoothUtils.PrinterType.Dual, BluetoothUtils.getPrinterType("P1-12549345"));
        assertEquals(BluetoothUtils.PrinterType.BLE, BluetoothUtils.getPrinterType("P1-14541345"));
        // Differs from the SPP case only in its last character, yet maps to None.
        assertEquals(BluetoothUtils.PrinterType.None, BluetoothUtils.getPrinterType("P1-10042346"));
        assertEquals(BluetoothUtils.PrinterType.None, BluetoothUtils.getPrinterType("XY-10042345"));
        assertEquals(BluetoothUtils.PrinterType.None, BluetoothUtils.getPrinterType("P1-1004"));
    }
}
