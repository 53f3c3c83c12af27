/*
 * Posted after a full permission grant. It dispatches the pendingAction that PermissionCallback
 * set to 1.
 */
package com.syrovia.view;

/**
 * 权限请求通过后的回调
 *
 */
class SplashStartRunnable implements Runnable {
    final PermissionCallback owner ;

    SplashStartRunnable(PermissionCallback owner){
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
