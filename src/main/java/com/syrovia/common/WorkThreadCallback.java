/*
 * Handler.Callback that forwards each message on the worker thread to WorkThread.handleMessage,
 * whose return value tells the Handler whether the message was consumed.
 */
package com.syrovia.common;

import android.os.Handler;
import android.os.Message;

class WorkThreadCallback implements Handler.Callback {
    final WorkThread workThread;

    WorkThreadCallback(WorkThread workThread) {
        this.workThread = workThread;
    }

    @Override
    public boolean handleMessage(Message message) {
        return workThread.handleMessage(message);
    }
}
