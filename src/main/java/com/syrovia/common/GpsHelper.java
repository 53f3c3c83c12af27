/*
 * Checks whether the GPS or the network location provider is enabled, and shows a dialog asking
 * the user to turn location on.
 */
package com.syrovia.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;

public class GpsHelper {

    // 判断 GPS 或 网络定位 是否开启。
    public static final boolean isGpsOrNetworkEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // 取得 gps 定位结果
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 取得 network 定位结果
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // One enabled provider is enough; both are not required.
        return gps || network;
    }

    // 显示定位未打开提示框。
    public static void showGpsDisabledDialog(Activity activity, int requestCode) {
        // The negative button gets a listener built from the activity, and the positive button's
        // listener also receives requestCode. The message text is fixed here rather than read from
        // resources.
        new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(ResourceIds.str_enquirement)
                .setMessage("定位（GPS）功能没有开启，可能导致搜索不到打印机，请打开定位功能！")
                .setNegativeButton(ResourceIds.str_cancel, new FinishActivityClickListener(activity))
                .setPositiveButton(ResourceIds.str_ok, new LocationSettingsClickListener(activity, requestCode)).show();
    }
}
