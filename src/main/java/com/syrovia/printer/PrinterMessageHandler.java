/*
 * Handler that reacts only to messages with what equal to 2, passing each one on as
 * printer.sendMessage(805306368); every other message is dropped.
 */
package com.syrovia.printer;

import android.os.Handler;
import android.os.Message;

/**
 * 打印机消息Handler
 */
class PrinterMessageHandler extends Handler {
    final BluetoothPrinter printer;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one.
     */
    PrinterMessageHandler(BluetoothPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            printer.sendMessage(805306368);
        }
    }
}
