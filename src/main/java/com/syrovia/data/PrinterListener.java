/*
 * Callbacks that a printer connection reports to: connection, received packages and partially
 * parsed commands, state changes, messages and raw incoming bytes. Nested listeners cover sending,
 * progress and signal strength.
 */
package com.syrovia.data;

import com.syrovia.printer.IDzPrinter;

public interface PrinterListener {
    interface SendDataListener {
        void onSendData(byte[] data, boolean safe);
    }

    interface ProgressListener {
        void onProgress(int percent);
    }

    interface ScanAwareListener {
        boolean setSignalStrengthEnabled(boolean enable);
    }

    void onConnected();

    void onPackage(DzPackage pkg);

    void onCommand(PackageReader.PartialParser pkg);

    void onStateChanged(IDzPrinter.PrinterState state);

    void onMessage(String message);

    boolean onDataReceived(byte[] buf, int from, int mLength);

    String getName();
}
