/*
 * Classic SPP socket channel that forwards packages, messages and state changes to the owning
 * BluetoothPrinter, but only while it is still that printer's transport. Send results and progress
 * keep the SocketDataChannel behaviour because they are not overridden here.
 */
package com.syrovia.printer;

import android.bluetooth.BluetoothSocket;

import com.syrovia.bluetooth.SocketDataChannel;
import com.syrovia.data.DzPackage;

import java.io.IOException;

/**
 * Rfcomm(SPP) Socket 打印机连接
 */
class PrinterSocketConnection extends SocketDataChannel {
    final BluetoothPrinter printer;

    /**
     * The superclass takes the socket first; if that throws IOException, no channel is created and
     * printer is never set.
     */
    PrinterSocketConnection(BluetoothPrinter printer, BluetoothSocket socket) throws IOException {
        super(socket);
        this.printer = printer;
    }

    @Override
    public void onPackage(DzPackage pkg) {
        // The identity check drops packages from a channel the printer has already replaced.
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
}
