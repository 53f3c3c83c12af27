/*
 * Forwards every view message to the monitor with the event number what + 33554432, keeping arg1
 * and obj. For example, what 3 becomes 33554435.
 */
package com.syrovia.view;

import android.os.Handler;
import android.os.Message;

class ViewMessageHandler extends Handler
{
    final PrintStateMonitor host;

    ViewMessageHandler(PrintStateMonitor paramPrintStateMonitor)
    {
        host = paramPrintStateMonitor;
    }

    public void handleMessage(Message paramMessage) {
        host.dispatchEvent(paramMessage.what + 33554432, paramMessage.arg1, paramMessage.obj);
    }
}
