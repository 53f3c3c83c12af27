/*
 * Turns printer messages into monitor events offset by 16777216 (0x1000000). Message 14 always
 * maps to the Connected state. Message 12 takes its state from arg2. Other messages are dropped.
 */
package com.syrovia.view;

import android.os.Handler;
import android.os.Message;

import com.syrovia.printer.IDzPrinter;

class PrinterMessageHandler extends Handler
{
    final PrintStateMonitor host;

    PrinterMessageHandler(PrintStateMonitor paramPrintStateMonitor)
    {
        host = paramPrintStateMonitor;
    }

    public void handleMessage(Message paramMessage) {
        int i = paramMessage.what;
        if (i == 14)
        {
            host.dispatchEvent(IDzPrinter.PrinterState.Connected.ordinal() + 16777216, 0, paramMessage.obj);
        }
        else if (i == 12)
            host.dispatchEvent(paramMessage.arg2 + 16777216, 0, paramMessage.obj);
    }
}
