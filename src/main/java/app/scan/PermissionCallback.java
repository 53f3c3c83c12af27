/*
 * Keeps the scanner, context and callback from HuaweiScanner.scan until the permission request
 * finishes, then starts the scan activity; only the granted case is overridden here.
 */
package app.scan;

import android.content.Context;

import com.syrovia.common.Permissions;

class PermissionCallback extends Permissions.RequestCallback {
    final HuaweiScanner outer;
    final Context context;
    final Scanner.Callback callback;

    PermissionCallback(HuaweiScanner outer, Context context, Scanner.Callback callback) {
        this.outer = outer;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onGranted(String[] permissions) {
        outer.startScanActivity(context, callback);
    }
}
