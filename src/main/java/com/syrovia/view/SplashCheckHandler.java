/*
 * On any message, requests the splash activity's required and optional permissions in one call and
 * passes the result to a PermissionCallback.
 */
package com.syrovia.view;

import android.os.Handler;
import android.os.Message;

import com.syrovia.common.DzArrays;
import com.syrovia.common.Permissions;

/**
 * 请求启动页所需权限
 *
 */
class SplashCheckHandler extends Handler {

    final DzSplashActivity activity;
    SplashCheckHandler(DzSplashActivity activity) {
            this.activity =activity;
        }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleMessage(Message msg) {
        String[] requires = activity.requiredPermissions;
        int requireCount = requires == null ? 0 : requires.length;
        // Required permissions come first, and the callback's threshold is their count. For
        // example, 2 required and 1 optional give a 3-slot array with the optional permission at
        // index 2.
        String[] required = new String[requireCount + (activity.optionalPermissions == null ? 0 : activity.optionalPermissions.length)];
        DzArrays.copyTo(required, 0, activity.requiredPermissions);
        DzArrays.copyTo(required, requireCount, activity.optionalPermissions);
        Permissions.request(activity, required, new PermissionCallback(this,requireCount));
    }
}
