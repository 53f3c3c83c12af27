/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager. Hiding reads the
 * manager's private mServedView field with ReflectUtils to get the window token for
 * hideSoftInputFromWindow. hideKeyboardForActivity chooses the view-based or context-based path
 * depending on whether the activity has a focused view. Showing is posted 20 ms later as a
 * ShowKeyboardRunnable. Exceptions while hiding are printed and swallowed.
 */
package com.syrovia.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syrovia.common.ReflectUtils;

/**
 * 虚拟键盘的显示与隐藏。
 *
 */
public abstract class KeyboardUtils {

    /**
     * 尝试隐藏虚拟键盘
     *
     * @param view 当前焦点所在的View。可以是输入框，也可以是随便一个View。
     */
    public static void hideKeyboardView(View view) {
        // 查询不到就不用关了。
        if (view == null) {
            return;
        }

        //尝试隐藏键盘。
        try {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                // The view the manager is serving is preferred over the passed view. The passed
                // view's window token is used only when the field reads null.
                View serveView = (View) ReflectUtils.getFieldValue(manager, "mServedView");
                if (serveView == null) {
                    serveView = view;
                }
                manager.hideSoftInputFromWindow(serveView.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 延时显示键盘
     *
     * @param view 当前焦点所在的View。可以是输入框，也可以是随便一个View。
     */
    public static void showKeyboardDelayed(View view) {
        if (view == null) {
            return;
        }

        // The keyboard is shown from a runnable posted 20 ms later, not during this call.
        view.postDelayed(new ShowKeyboardRunnable(view), 20);
    }

    /**
     * 尝试隐藏虚拟键盘。
     *
     * @param context 页面上下文
     */
    public static void hideKeyboardContext(Context context) {
        if (context == null) {
            return;
        }

        //尝试隐藏键盘。
        try {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                // There is no passed view to fall back on here. A null field value throws inside
                // the try, the exception is printed, and nothing is hidden.
                View view = (View) ReflectUtils.getFieldValue(manager, "mServedView");
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 隐藏当前Activity中的键盘。
     *
     * @param activity 当前Activity
     */
    public static void hideKeyboardForActivity(Activity activity) {
        // 查询不到就不用关了。
        if (activity == null) {
            return;
        }

        // Without a focused view, hiding relies only on the reflected served view.
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) { // 获取不到焦点
            hideKeyboardContext(activity);

        } else { // 如果焦点在控件上
            // 隐藏控件上的输入法。
            hideKeyboardView(currentFocus);
        }
    }
}
