/*
 * Runnable posted by PrinterInfoHandler that saves the manager's current printer info, or the
 * handler's last received info when that is null. It then resets the handler so a later message
 * can schedule a new save.
 */
package com.syrovia.manager;

import com.syrovia.data.DzPrinterInfo;

class PrinterInfoSaver implements Runnable {

    final PrinterInfoHandler owner;

    PrinterInfoSaver(PrinterInfoHandler aOwner) {
        this.owner = aOwner;
    }

    @Override
    public void run() {
        DzPrinterInfo info = DzPrinterManager.getPrinterInfo();

        if (info == null) {
            info = owner.printerInfo;
        }

        if (info != null) {
            if (DzPrinterManager.log.isInfoEnabled()) DzPrinterManager.log.info("", "DzPrinterManager save current printer info: %s", info);
            info.savePrinterInfo();
        }

        owner.printerInfo = null;
        owner.saveScheduled = false;
    }

}
