/*
 * Broadcasts a Message to a list of registered Handlers, giving each one its own copy from
 * MessageCopier.copy, since a single Android Message cannot be queued twice. All changes to the
 * list and every broadcast hold this object's lock. The send helpers build a Message with no
 * target through Message.obtain and pass it to sendToHandlers. sendToHandlers returns false when
 * nobody is registered.
 */
package com.syrovia.common;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class MessageDispatcher {

    protected final ArrayList<Handler> handlers = new ArrayList<Handler>();

    public synchronized void addHandler(Handler handler) {
        // Null and duplicate handlers are ignored, so each handler receives one copy per
        // broadcast.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public synchronized void removeHandler(Handler handler) {
        if (handler != null) {
            handlers.remove(handler);
        }
    }

    public void register(Handler handler) {
        addHandler(handler);
    }

    public void unregister(Handler handler) {
        removeHandler(handler);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "ProcessIntent [mHandlers=" + handlers + "]";
    }

    public synchronized void clearHandlers() {
        handlers.clear();
    }

    /**
     * The lock is held for the whole loop, so a handler added or removed on another thread waits
     * and cannot break the iteration; the passed msg itself is never queued, only copies.
     */
    public synchronized boolean sendToHandlers(Message msg) {
        if (handlers.size() <= 0) {
            return false;
        }
        for (Handler handler : handlers) {
            handler.sendMessage(MessageCopier.copy(msg));
        }
        return true;
    }

    public boolean sendWhat(final int what) {
        return sendToHandlers(Message.obtain((Handler) null, what));
    }

    public boolean sendObject(final Object obj) {
        return sendToHandlers(Message.obtain((Handler) null, 0, 0, 0, obj));
    }

    public boolean sendWhatObject(final int what, final Object obj) {
        return sendToHandlers(Message.obtain((Handler) null, what, 0, 0, obj));
    }

    public boolean sendWhatArg(final int what, final int arg1) {
        return sendToHandlers(Message.obtain((Handler) null, what, arg1, 0));
    }

    public boolean sendWhatArgs(final int what, final int arg1, final int arg2, final Object obj) {
        return sendToHandlers(Message.obtain((Handler) null, what, arg1, arg2, obj));
    }
}
