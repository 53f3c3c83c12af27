package com.syrovia.view;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar and the navigation bar of an activity's window (API 21+). Each bar is
 * handled only when enabled in the constructor; a colour is applied again only when it changes,
 * unless forced.
 */
public class TranslucentBarHelper {
    protected final boolean statusBarEnabled;
    protected final boolean navigationBarEnabled;
    protected Integer statusBarColor;
    protected Integer navigationBarColor;

    public TranslucentBarHelper(Activity activity, boolean statusBarEnabled, boolean navigationBarEnabled) {
        this.statusBarEnabled = statusBarEnabled;
        this.navigationBarEnabled = navigationBarEnabled;
    }

    public void apply(Activity activity, int statusColor, int navigationColor) {
        apply(activity, statusColor, navigationColor, false);
    }

    public void apply(Activity activity, int statusColor, int navigationColor, boolean force) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusBarEnabled && (force || statusBarColor == null || statusBarColor != statusColor)) {
            statusBarColor = statusColor;
            window.setStatusBarColor(statusColor);
        }
        if (navigationBarEnabled && (force || navigationBarColor == null || navigationBarColor != navigationColor)) {
            navigationBarColor = navigationColor;
            window.setNavigationBarColor(navigationColor);
        }
    }
}
