package com.syrovia.view;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.syrovia.view.DimenIds;

/**
 * On KitKat and later, stretches a title bar under the status bar. Its height becomes the normal
 * title bar dimension plus the status bar height, and its top padding becomes the status bar
 * height so its content stays below the status bar. On earlier versions the bar is left unchanged.
 */
public class TitleBarLayoutHelper {
    public static void applyTitleBarLayout(View titleBar, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // getLayoutParams is null for a view that has not yet been given layout params, and
            // that would throw here. Call this after the title bar is inflated into its parent.
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            params.height = getTitleBarHeight(context);
            titleBar.setPadding(
                    titleBar.getPaddingLeft(),
                    getStatusBarHeight(context),
                    titleBar.getPaddingRight(),
                    titleBar.getPaddingBottom());
        }
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found. The height is then 0, so the
        // bar keeps its normal height and gets no extra padding.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static int getTitleBarHeight(Context context) {
        int statusBarHeight = getStatusBarHeight(context);
        float normalTitleBarHeight = context.getResources()
                .getDimension(DimenIds.view_titlebar_height);
        // The cast drops the fraction: 48.6 px plus a 24 px status bar gives 72.
        return (int) (normalTitleBarHeight + statusBarHeight);
    }

}
