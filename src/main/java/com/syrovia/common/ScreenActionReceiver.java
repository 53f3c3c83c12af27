/*
 * On each broadcast it receives, logs the action when verbose logging is on and then calls
 * DzApplication.scheduleDelayedTask with 100L.
 */
package com.syrovia.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 屏幕状态广播接收器
 */
final class ScreenActionReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (DzApplication.LOG.isVerboseEnabled())
            DzApplication.LOG.verbose("On screen action: " + intent.getAction());
        DzApplication.scheduleDelayedTask(100L);
    }
}
