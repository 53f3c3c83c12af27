/*
 * Turns the system's reply to a runtime permission request into RequestCallback calls. The first
 * entry not granted decides the outcome: it either leads to app settings, with a later recheck, or
 * to onDenied with that index. All granted gives onGranted, and a null or empty result gives
 * onDenied with -1.
 */
package com.syrovia.common;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.syrovia.view.AppResources;
import com.syrovia.view.CmActivity;

// 权限申请结果处理器
final class PermissionResultHandler implements CmActivity.PermissionResultListener {
    /**
     * Whether a rationale was due for the first missing permission before the request was sent, as
     * captured by Permissions.request.
     */
    final boolean showRationale;
    /**
     * Optional messages indexed like the permissions. A non-empty one is shown as a toast before
     * settings open.
     */
    final String[] rationales;
    final CmActivity activity;
    final Permissions.RequestCallback callback;

    PermissionResultHandler(boolean showRationale, CmActivity activity, String[] rationales, Permissions.RequestCallback callback) {
        this.showRationale = showRationale;
        this.activity = activity;
        this.rationales = rationales;
        this.callback = callback;
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults != null && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // The rationale was neither due before nor after the denial. The user is sent
                    // to app settings, and the result arrives through PermissionRecheckCallback
                    // when this activity gets it back.
                    if (!showRationale && !activity.shouldShowRequestPermissionRationale(permissions[i])) {
                        // 用户选择了“不再提示”
                        // 从系统设置里申请权限
                        if (rationales != null && !TextUtils.isEmpty(rationales[i]))
                            DzToast.showText(AppResources.formatString(ResourceIds.DzCommon_shouldShowRequestPermissionRationale, new Object[]{rationales[i]}));
                        // The recheck callback reads callback and activity from this handler once
                        // settings return.
                        Permissions.openAppSettings(activity, new PermissionRecheckCallback(this, permissions));
                    } else {
                        // 权限申请不通过
                        if (callback != null) callback.onDenied(permissions, i);
                    }
                    // Only the first denial is handled, so later entries are never looked at.
                    return;
                }
            }

            // 权限通过
            if (callback != null) callback.onGranted(permissions);
        } else {
            // 权限申请不通过
            if (callback != null) callback.onDenied(permissions, -1);
        }
    }
}
