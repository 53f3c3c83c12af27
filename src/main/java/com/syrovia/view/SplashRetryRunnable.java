/*
 * Posted after a denied permission request. It dispatches the pendingAction that
 * PermissionCallback set to 2 or 3.
 */
package com.syrovia.view;

/**
 * 拒绝权限请求回调
 *
 */
class SplashRetryRunnable implements Runnable{
    final PermissionCallback owner ;

    SplashRetryRunnable(PermissionCallback owner){
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {

        owner.parent.activity.dispatchPendingAction();
    }
}
