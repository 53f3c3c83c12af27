/*
 * Receives the result of the splash permission request. It stores the next step in the activity's
 * pendingAction and posts a runnable that dispatches it. The delay applies only after the user has
 * agreed.
 */
package com.syrovia.view;

import com.syrovia.common.Permissions;

/**
 * 权限请求回调
 *
 */
class PermissionCallback extends Permissions.RequestCallback{
    final SplashCheckHandler parent;
    final int threshold;

    PermissionCallback(SplashCheckHandler parent, int threshold){
        this.parent = parent;
        this.threshold = threshold;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onGranted(String[] permissions) {
        // Action 1 follows a full grant. The delay is splashDelay if agreed, otherwise 0.
        parent.activity.pendingAction = 1;
        MainHandler.getHandler().postDelayed(new SplashStartRunnable(this), parent.activity.agreed ? parent.activity.splashDelay : 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDenied(String[] permissions, int grantedCount) {
        // threshold is the number of required permissions. With threshold 3, two grants give
        // action 2, and three or more give action 3.
        parent.activity.pendingAction = grantedCount < threshold ? 2 : 3;
        MainHandler.getHandler().postDelayed(new SplashRetryRunnable(this),parent.activity.agreed ? parent.activity.shortDelay : 0);
    }
}
