/*
 * Forwards the capture activity's outcome to the scanner's callback: a cancel is reported as
 * onError(null), and success passes the returned object on as a Scanner.Result.
 */
package app.scan;

import android.app.Activity;

import com.syrovia.view.DzActivity;

class ScanActivityCallback extends DzActivity.Callback {
    final HuaweiScanner outer;
    final Scanner.Callback callback;
    ScanActivityCallback(HuaweiScanner outer, Scanner.Callback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onCancel(Activity activity) {
        super.onCancel(activity);

        callback.onError(null);
    }

    @Override
    public void onOk(Activity activity, Object ret) {
        super.onOk(activity, ret);

        // ret must be a Scanner.Result or null; any other type throws a ClassCastException here.
        callback.onResult((Scanner.Result)ret);
    }
}
