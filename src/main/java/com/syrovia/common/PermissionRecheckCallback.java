/*
 * Runs when the app settings screen returns. It checks each requested permission in order and
 * tells the owner's callback either onDenied with the first index that is not granted, or
 * onGranted when all are held. Nothing happens if the owner has no callback.
 */
package com.syrovia.common;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.syrovia.view.CmActivity;

class PermissionRecheckCallback implements CmActivity.ActivityResultListener {
    final PermissionResultHandler owner;
    final String[] permissions;

    PermissionRecheckCallback(PermissionResultHandler owner, String[] permissions) {
        this.owner = owner;
        this.permissions = permissions;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (owner.callback == null) return;

        for (int i = 0; i < permissions.length; i++) {
            // Apps targeting below API 23 are checked through PermissionChecker. Otherwise the
            // activity's own checkSelfPermission is used.
            if (DzApplication.getTargetSdkVersion() < Build.VERSION_CODES.M) {
                if (PermissionChecker.checkSelfPermission(owner.activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    owner.callback.onDenied(permissions, i);
                    return;
                }
            } else {
                if (owner.activity.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    owner.callback.onDenied(permissions, i);
                    return;
                }
            }
        }
        if (owner.callback != null) owner.callback.onGranted(permissions);
    }
}
