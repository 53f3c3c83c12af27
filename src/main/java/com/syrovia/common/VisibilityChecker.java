/*
 * Runs on the main handler, recomputing the app's visibility and its top activity on each pass,
 * and broadcasting any change through DzApplication.handlerHub with what 2 for visibility or 3 for
 * the activity. It reposts itself every 300 ms while DzApplication.delayCounter stays positive
 * after being decremented.
 */
package com.syrovia.common;

import android.app.Activity;

import com.syrovia.common.DzApplication.Visibility;
import com.syrovia.view.MainHandler;
import com.syrovia.view.WindowHelper;

/**
 * 周期性检测应用可见性及当前活动 Activity 的 Runnable
 */
final class VisibilityChecker implements Runnable {
    @Override
    public void run() {
        // The decremented value decides the repost; a counter of 3 gives this run plus two more
        // (3→2, 2→1, then 1→0 stops).
        synchronized (DzApplication.lock) {
            // 每执行一次，计数器递减，仍大于零时继续调度
            if (--DzApplication.delayCounter > 0) {
                MainHandler.getInstance().postDelayed(this, 300);
            }
        }

        try {
            final Visibility newVisibility;
            // Hidden when not in the foreground; Locked when in the foreground but the screen is
            // not reported Visible.
            if (!DzApplication.isAppInForeground()) {
                newVisibility = Visibility.Hidden;
            } else if (DzApplication.getScreenVisibility() == Visibility.Visible) {
                newVisibility = Visibility.Visible;
            } else {
                newVisibility = Visibility.Locked;
            }

            if (newVisibility != DzApplication.visibility) {
                DzApplication.visibility = newVisibility;

                if (DzApplication.LOG.isDebugEnabled()) {
                    DzApplication.LOG.debug("Application's visibility is changed to " + newVisibility);
                }
                DzApplication.handlerHub.sendWhatObject(2, newVisibility);
            }
        } catch (Exception e) { e.printStackTrace(); }

        // Kept in its own try block so a failure in the visibility check above does not skip this
        // one.
        try {
            final Activity newTopActivity = WindowHelper.getTopActivity();
            if (newTopActivity != DzApplication.topActivity) {
                DzApplication.topActivity = newTopActivity;

                if (DzApplication.LOG.isDebugEnabled()) { DzApplication.LOG.debug("Active activity is changed to " + newTopActivity); }
                DzApplication.handlerHub.sendWhatObject(3, newTopActivity);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
