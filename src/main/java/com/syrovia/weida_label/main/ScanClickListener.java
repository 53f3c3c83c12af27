package com.syrovia.weida_label.main;

import android.view.View;

import app.scan.HuaweiScanner;
import app.scan.Scanner;

/**
 * Title icon of the main screen: starts a barcode scan.
 */
class ScanClickListener implements View.OnClickListener {

    final MainActivity activity;

    ScanClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new HuaweiScanner().scan(activity, new Scanner.Callback() {
            @Override
            public void onResult(Scanner.Result result) {
                // The only handler of a scan on the main screen is the cloud scan manager, which
                // is not part of the build.
            }
        });
    }
}
