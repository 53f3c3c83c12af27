/*
 * A handler for printer-state events, registered for a PrinterMenuItem by PrinterAttachListener.
 * Codes 11, 12 and 13 refresh the item's printer name, and all other codes are ignored.
 */
package com.syrovia.view;

import android.os.Handler;
import android.os.Message;

/**
 * 页面消息回调
 *
 */
class PrinterStateHandler  extends Handler{
    final PrinterAttachListener attachListener ;

    PrinterStateHandler(PrinterAttachListener attachListener){
        this.attachListener = attachListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
            case 12:
            case 13:
                attachListener.menuItem.refreshPrinterState();
                break;
        }
    }

}
