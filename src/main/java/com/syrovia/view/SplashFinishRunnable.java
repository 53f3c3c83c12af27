/*
 * A runnable that finishes the splash activity when it runs.
 */
package com.syrovia.view;

/**
 * 关闭启动页
 *
 */
class SplashFinishRunnable implements Runnable {

    final DzSplashActivity activity;

    SplashFinishRunnable(DzSplashActivity activity){
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        activity.finish();
    }
}
