/*
 * Copies a Message so that the copy and the original hold the same Bundle object instead of
 * separate ones. A null message gives null.
 */
package com.syrovia.common;

import android.os.Bundle;
import android.os.Message;

public class MessageCopier {

    public static Message copy(Message message) {
        if (message == null) return null;

        // 复制前先取下Bundle，复制后再分别放回原消息和副本
        Bundle bundle = message.peekData();
        message.setData(null);

        Message copy = Message.obtain(message);
        message.setData(bundle);
        if (copy == null) return null;

        copy.setData(bundle);

        return copy;
    }

}
