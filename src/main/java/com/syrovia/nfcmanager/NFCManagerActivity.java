/*
 * Activity that copies its launch intent and passes the copy to TaskUtils.bringToFront under an
 * extra key. When that call returns 2, it hands the copy to the BluetoothPrinter singleton. It
 * finishes on its first resume.
 */
package com.syrovia.nfcmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syrovia.common.TaskUtils;
import com.syrovia.printer.BluetoothPrinter;

public class NFCManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        int result = TaskUtils.bringToFront(NFCManagerActivity.this, "com.syrovia.manager.EXTRA_NDEF_INTENT", intent);
        if (result == 2) {
            BluetoothPrinter.getInstance().handleBluetoothIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }

}
