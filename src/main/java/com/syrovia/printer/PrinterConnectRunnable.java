/*
 * Runnable that hands a PrinterNfcInfo to the printer: it builds the address, fills in its device
 * name through fillDeviceName with true, then calls onDeviceFound.
 */
package com.syrovia.printer;

/**
 * 连接打印机
 **/
class PrinterConnectRunnable implements Runnable {
    final BluetoothPrinter printer;
    final IDzPrinter.PrinterNfcInfo callback;

    PrinterConnectRunnable(BluetoothPrinter printer, IDzPrinter.PrinterNfcInfo callback) {
        this.printer = printer;
        this.callback = callback;
    }

    @Override public void run() {
        printer.onDeviceFound(BluetoothPrinter.fillDeviceName(callback.toPrinterAddress(), true), callback);
    }
}
