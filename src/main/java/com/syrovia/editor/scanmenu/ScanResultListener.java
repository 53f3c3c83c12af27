/*
 * Forwards each scan result to onScanResult of the row whose scan button created the click
 * listener.
 */
package com.syrovia.editor.scanmenu;

class ScanResultListener extends app.scan.Scanner.Callback {
        final ScanClickListener clickListener;
        ScanResultListener(ScanClickListener listener) {
            super();
            clickListener = listener;
        }
        @Override
        public void onResult(app.scan.Scanner.Result result) {
            clickListener.item.onScanResult(result);
        }
    }
