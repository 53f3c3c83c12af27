/*
 * Runs runtime permission requests for a CmActivity and reports through a RequestCallback, whose
 * onDenied gets the first refused index or -1. Below API 23 permissions are only checked, never
 * requested. From API 23 on, held permissions give onGranted at once; otherwise the system request
 * is sent and a PermissionResultHandler takes the reply. The other overloads turn resource ids or
 * a single permission into the string-array form.
 */
package com.syrovia.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import com.syrovia.view.AppResources;
import com.syrovia.view.CmActivity;

@SuppressLint("NewApi")
public abstract class Permissions {
    /**
     * 方法说明： 权限申请结果。
     */
    public static abstract class RequestCallback {
        public abstract void onGranted(String[] permissions);

        /**
         * Does nothing by default, so callers that ignore denial need not override it.
         */
        public void onDenied(String[] permissions, int index) {
        }
    }

    /**
     * 方法说明： 动态权限申请，系统申请失败或不支持权限申请时回调。
     *
     * @param activity    上下文。
     * @param permissions 要申请的权限。
     * @param rationales  权限申请时的提示消息。
     * @param callback    权限申请结果。
     */
    @SuppressLint("NewApi")
    public static void request(CmActivity activity, String[] permissions, String[] rationales, RequestCallback callback) {
        // A null or empty list counts as granted, and onGranted gets that same, possibly null,
        // array.
        if (permissions != null && permissions.length > 0) {
            try {
                // Before API 23 a missing permission cannot be requested at run time, so its
                // rationale is toasted and onDenied gets its index.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (activity.checkCallingOrSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                            if (rationales != null && !TextUtils.isEmpty(rationales[i]))
                                DzToast.showText(AppResources.formatString(ResourceIds.DzCommon_shouldShowRequestPermissionRationale, new Object[]{rationales[i]}));
                            if (callback != null) callback.onDenied(permissions, i);
                            return;
                        }
                    }

                    if (callback != null) callback.onGranted(permissions);
                } else {
                    // i outlives the loop. It stops at the first permission not held, or reaches
                    // permissions.length when all are held.
                    int i;
                    for (i = 0; i < permissions.length; i++) {
                        if (DzApplication.getTargetSdkVersion() < Build.VERSION_CODES.M) {
                            if (PermissionChecker.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                                break;
                            }
                        } else {
                            if (activity.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) { // 之前没有获取权限
                                break;
                            }
                        }
                    }

                    if (i >= permissions.length) {
                        if (callback != null) callback.onGranted(permissions);
                        return;
                    }

                    // Read before asking, so the handler can compare it with the state after the
                    // user answers.
                    boolean showRationale = activity.shouldShowRequestPermissionRationale(permissions[i]);
                    // The whole array is requested, not only the entries from index i on.
                    activity.requestPermissionsWithListener(permissions, new PermissionResultHandler(showRationale, activity, rationales, callback));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Any exception during checking or requesting is reported as onDenied with index
                // -1.
                if (callback != null) callback.onDenied(permissions, -1);
            }
        } else {
            if (callback != null) callback.onGranted(permissions);
        }
    }

    /**
     * 方法说明： 动态权限申请，系统申请失败或不支持权限申请时回调。
     *
     * @param activity     上下文。
     * @param permissions  要申请的权限。
     * @param resourceIds  权限申请时的提示消息资源。
     * @param callback     权限申请结果。
     */
    public static void request(CmActivity activity, String[] permissions, int[] resourceIds, RequestCallback callback) {
        if (resourceIds != null && resourceIds.length > 0) {
            String[] rationales = new String[resourceIds.length];

            // Each resource id is resolved to the string at the same index of rationales.
            for (int i = resourceIds.length - 1; i >= 0; i--)
                rationales[i] = AppResources.getString(resourceIds[i]);

            request(activity, permissions, rationales, callback);
        } else {
            // The cast selects the String[] overload; a bare null would match both String[] and
            // int[].
            request(activity, permissions, (String[]) null, callback);
        }
    }

    /**
     * 方法说明： 动态权限申请，系统申请失败或不支持权限申请时回调。
     *
     * @param activity     上下文。
     * @param permissions  要申请的权限。
     * @param callback     权限申请结果。
     */
    public static void request(CmActivity activity, String[] permissions, RequestCallback callback) {
        request(activity, permissions, (String[])null, callback);
    }

    /**
     * 方法说明： 打开系统应用设置界面。
     *
     * @param activity 上下文。
     * @param listener 打开设置界面后可用于二次确认权限回调。
     */
    public static void openAppSettings(CmActivity activity, CmActivity.ActivityResultListener listener) {
        openAppSettings(activity, DzApplication.getApplication().getPackageName(), listener);
    }

    /**
     * 方法说明： 打开系统应用设置界面。
     *
     * @param activity    上下文。
     * @param packageName 应用包名。
     * @param listener    打开设置界面后可用于二次确认权限回调。
     */
    public static void openAppSettings(CmActivity activity, String packageName, CmActivity.ActivityResultListener listener) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI naming the app makes the settings screen open on that app's details.
        intent.setData(Uri.fromParts("package", packageName, null));
        // The listener receives the settings screen's result; PermissionRecheckCallback uses this
        // to check the grants again.
        activity.startActivityForResultWithListener(intent, listener);
    }

    /**
     * 方法说明： 申请特定权限，系统申请失败或不支持权限申请时回调。
     *
     * @param activity    上下文。
     * @param permission  要申请的权限。
     * @param callback    权限申请结果。
     */
    public static void request(CmActivity activity, String permission, RequestCallback callback) {
        // The single permission is wrapped in a one-element array with no rationale.
        request(activity, new String[] { permission }, (String[]) null, callback);
    }
}
