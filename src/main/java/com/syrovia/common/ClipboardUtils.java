/*
 * Puts plain text on the system clipboard, using ClipData on API 11 and later and the older
 * setText call below that level.
 */
package com.syrovia.common;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.syrovia.view.ReceiverUtils;

public abstract class ClipboardUtils {
    /**
     * 将字符串复制到剪贴板
     *
     * @param str 需要复制到剪贴板的字符串
     */
    @SuppressLint("NewApi")
    public static void copyToClipboard(String str) {
        try {
            ClipboardManager systemService = (ClipboardManager) ReceiverUtils.getDisplayContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (Build.VERSION.SDK_INT >= 11) {
                systemService.setPrimaryClip(ClipData.newPlainText("text", str));
            } else {
                systemService.setText(str);
            }
        } catch (Exception localException) {
            // Any exception is only printed, so a clipboard failure never reaches the caller,
            // which matters when this runs inside the crash handler.
            localException.printStackTrace();
        }
    }
}
