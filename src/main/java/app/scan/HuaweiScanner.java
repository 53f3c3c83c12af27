/*
 * Runs a camera scan in two stages: scan asks for camera and storage permissions, and once they
 * are granted PermissionCallback calls startScanActivity, which opens the capture screen and
 * relays its outcome through ScanActivityCallback.
 */
package app.scan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.syrovia.common.Permissions;
import com.syrovia.scanner.android.HuaWeiCaptureActivity;
import com.syrovia.view.CmActivity;
import com.syrovia.view.DzActivity;

public class HuaweiScanner extends Scanner {
    private final static String[] PERMISSIONS = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    public void scan(Context context, Callback callback) {
        // The context must be a CmActivity; any other Context fails this cast with a
        // ClassCastException before any permission is requested.
        Permissions.request((CmActivity) context, PERMISSIONS, new PermissionCallback(this, context, callback));
    }

    protected void startScanActivity(Context context, Callback callback) {
        Intent intent = new Intent("com.syrovia.scanner.android.SCAN");
        intent.setClass(context, HuaWeiCaptureActivity.class);
        DzActivity.startActivityWithCallback(intent, context, new ScanActivityCallback(this, callback));
    }
}
