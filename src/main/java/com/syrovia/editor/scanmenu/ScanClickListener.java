/*
 * Starts a scan with the clicked view's context and hands the result back, through
 * ScanResultListener, to the row that built this listener.
 */
package com.syrovia.editor.scanmenu;

import app.scan.HuaweiScanner;

class ScanClickListener implements android.view.View.OnClickListener {
        final ScanValueItem item;
        ScanClickListener(ScanValueItem scanItem) {
            super();
            item = scanItem;
        }
        @Override
        public void onClick(android.view.View view) {
            new HuaweiScanner().scan(view.getContext(), new ScanResultListener(this));
        }
    }
