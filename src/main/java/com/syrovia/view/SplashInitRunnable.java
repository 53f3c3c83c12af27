/*
 * A runnable that makes the splash activity dispatch its current pendingAction.
 */
package com.syrovia.view;

/**
 * 执行启动页待处理的操作
 *
 */
class SplashInitRunnable implements Runnable {

    final DzSplashActivity activity ;
    SplashInitRunnable(DzSplashActivity activity){
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        activity.dispatchPendingAction();
    }
}
