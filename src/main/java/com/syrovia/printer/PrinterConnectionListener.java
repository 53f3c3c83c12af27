/*
 * BLE data channel that forwards its callbacks to the owning BluetoothPrinter only while it is
 * still that printer's transport, so a channel that has been replaced cannot affect the printer.
 * Send results become main state machine events, packages go to handleReadPackage, messages to
 * onPrinterNameChanged, and state changes to postStateMessage. Progress values are turned into a
 * scan address before they are reported.
 */
package com.syrovia.printer;

import android.content.Context;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.bluetooth.DataChannelBLE;
import com.syrovia.data.DzPackage;

/**
 * Bluetooth Low Energy（BLE） 连接打印机接口
 * 
 */
class PrinterConnectionListener extends DataChannelBLE {
    final BluetoothPrinter printer;

    PrinterConnectionListener(BluetoothPrinter printer, Context context) {
        super(context);
        this.printer = printer;
    }

    @Override
    public void onSendData(byte[] data, boolean success) {
        // The boolean result is carried as 1 for success and 0 for failure in the argument of
        // event 10485760.
        if (this == printer.transport) printer.mainFsm.dispatchEvent(10485760, success ? 1 : 0);
    }

    @Override
    public void onPackage(DzPackage pkg) {
        if (this == printer.transport) printer.handleReadPackage(pkg);
    }

    @Override
    public void onMessage(String message) {
        if (this == printer.transport) printer.onPrinterNameChanged(message);
    }

    @Override
    public void onStateChanged(IDzPrinter.PrinterState state) {
        if (this == printer.transport) printer.postStateMessage(getName(), state);
    }

    @Override
    public void onProgress(int current) {
        if (this == printer.transport) {
            // The inherited device's address and the progress value go to createScanResult; when
            // it returns null, no progress is reported.
            PrinterInterface.PrinterAddress address = printer.createScanResult(BluetoothUtils.getDeviceAddress(device), current);
            if (address != null) {
                printer.onProgress(IDzPrinter.GeneralProgress.Info, address);
            }
        }
    }
}
