/*
 * Handler that keeps the most recent DzPrinterInfo carried by messages 11 or 13. It hands that
 * info to a PrinterInfoSaver posted on this same handler, and the saver clears both fields when it
 * runs.
 */
package com.syrovia.manager;

import android.os.Handler;
import android.os.Message;

import com.syrovia.data.DzPrinterInfo;

/**
 * @ClassName: PrinterInfoHandler
 */
final class PrinterInfoHandler extends Handler {

    /**
     * True while a saver is pending. PrinterInfoSaver resets it, which lets the next message
     * schedule another save.
     */
    boolean saveScheduled = false;

    DzPrinterInfo printerInfo;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
            case 13: {
                if (msg.obj instanceof DzPrinterInfo) {
                    printerInfo = (DzPrinterInfo) msg.obj;
                }

                // Coalesce save requests: the latest printer info is saved 100 ms later
                if (!saveScheduled) {
                    saveScheduled = true;
                    postDelayed(new PrinterInfoSaver(this), 100);
                }
                break;
            }

            default:
        }
        super.handleMessage(msg);
    }
}
