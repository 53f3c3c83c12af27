/*
 * Reads the process's root windows by reflection on Android's window manager singleton. Each root
 * is wrapped as a ViewInfo holding its view, context, activity and app-visible flag. getViewInfos
 * builds that list in the manager's order. The top and first lookups scan the list from opposite
 * ends, and finishAboveActivities finishes the activities above a chosen entry. Every public
 * method rebuilds the list at call time. Reflection failures give null, or skip single windows,
 * rather than throw.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syrovia.common.Logger;
import com.syrovia.common.ReflectUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public abstract class WindowHelper {
    public static final Logger LOG = Logger.get("DzWindow");

    /**
     * 关闭上面所有的Activity
     */
    public static int finishAboveActivities() {
        int finishedCount = 0;
        ArrayList<ViewInfo> viewInfos = getViewInfos();
        if (viewInfos != null && viewInfos.size() > 0) {
            // The anchor is the first activity whose app is visible, or else the first activity of
            // any kind. For [A hidden, B visible, C, D], the anchor is B at index 1, so D and then
            // C are finished and 2 is returned.
            int idxApp = -1;
            for (int i = 0; i < viewInfos.size(); ++i) {
                ViewInfo viewInfo = viewInfos.get(i);
                if (viewInfo.activity == null) continue;
                if (viewInfo.appVisible) {
                    idxApp = i;
                    break;
                } else if (idxApp < 0) {
                    idxApp = i;
                }
            }
            // No entry has an activity, so nothing is finished.
            if (idxApp < 0) return 0;

            // The walk runs from the top down to just above the anchor, and skips entries that
            // have no activity.
            for (int i = viewInfos.size() - 1; i > idxApp; --i) {
                ViewInfo viewInfo = viewInfos.get(i);
                Activity activity = viewInfo.activity;
                if (activity == null) continue;
                try {
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An activity is counted even when its finish call threw.
                ++finishedCount;
            }
        }
        return finishedCount;
    }

    /**
     * Finishes every activity of the app's windows.
     */
    public static void finishAll() {
        ArrayList<ViewInfo> viewInfos = getViewInfos();
        // Null means the window manager or its roots could not be read. Exceptions from finish are
        // not caught here.
        if (viewInfos == null) return;
        for (ViewInfo viewInfo : viewInfos) {
            if (viewInfo.activity != null) viewInfo.activity.finish();
        }
    }

    /**
     * 获取顶层Activity
     */
    public static Activity getTopActivity() {
        ViewInfo viewInfo = getTopViewInfo();
        return viewInfo == null ? null : viewInfo.activity;
    }

    /**
     * 获取顶层Activity的封装信息
     */
    public static ViewInfo getTopViewInfo() {
        ViewInfo rootActivity = null;
        ArrayList<ViewInfo> viewInfos = getViewInfos();
        if (viewInfos != null && viewInfos.size() > 0) {
            // The scan runs from the top. Any visible activity wins over position. For [A visible,
            // B hidden, C hidden], C is remembered first, but A is returned. With nothing visible,
            // the topmost activity is returned.
            for (int i = viewInfos.size() - 1; i >= 0; --i) {
                ViewInfo viewInfo = viewInfos.get(i);
                if (viewInfo.activity == null) continue;
                if (viewInfo.appVisible) return viewInfo;
                if (rootActivity == null) {
                    rootActivity = viewInfo;
                }
            }
        }
        return rootActivity;
    }

    /**
     * 获取底层Activity
     */
    public static Activity getFirstActivity() {
        ViewInfo viewInfo = getFirstViewInfo();
        return viewInfo == null ? null : viewInfo.activity;
    }

    /**
     * 获取底层Activity的封装信息
     */
    public static ViewInfo getFirstViewInfo() {
        ViewInfo rootActivity = null;
        ArrayList<ViewInfo> viewInfos = getViewInfos();
        if (viewInfos != null && viewInfos.size() > 0) {
            // This mirrors getTopViewInfo from the bottom: it returns the lowest visible activity,
            // or else the lowest activity.
            for (int i = 0; i < viewInfos.size(); ++i) {
                ViewInfo viewInfo = viewInfos.get(i);
                if (viewInfo.activity == null) continue;
                if (viewInfo.appVisible) return viewInfo;
                if (rootActivity == null) {
                    rootActivity = viewInfo;
                }
            }
        }
        return rootActivity;
    }

    /**
     * A snapshot of one root window, read once in the constructor by reflecting on its private
     * fields. Any exception thrown here makes getViewInfos log the window and skip it.
     */
    public static class ViewInfo {
        public final Object source;
        public final View view;
        public final Context context;
        public final Activity activity;
        public final boolean appVisible;
        public final CharSequence title;

        public ViewInfo(Object obj) throws ClassCastException {
            source = obj;
            // mAppVisible and mView are private fields of the root object that are read by name. A
            // missing field or a wrong type ends up as an exception thrown from this constructor.
            appVisible = ReflectUtils.getBooleanField(source, "mAppVisible");
            view = (View) ReflectUtils.getFieldValue(source, "mView");
            View childView = view instanceof ViewGroup ? ((ViewGroup)view).getChildAt(0) : null;
            // The context comes from the root's first child when there is one, and otherwise from
            // the root view.
            context = (childView == null ? view : childView).getContext();
            activity = ReceiverUtils.toActivity(context);
            // activity and title stay null when toActivity gives no Activity.
            title = activity != null ? activity.getTitle() : null;
        }

        public int getTaskId() {
            // Windows without an activity report task id 0.
            return activity == null ? 0 : activity.getTaskId();
        }

        @Override
        public String toString() {
            return String.format("ViewInfo.%s [TaskId=%d, mTitle=%s, mAppVisible=%s]", context == null ? null : context.getClass().getSimpleName(), getTaskId() , title, appVisible);
        }
    }

    /**
     * 获取所有Activity的封装信息
     */
    public static ArrayList<ViewInfo> getViewInfos() {
        try {
            Object windowManager = getWindowManager();
            if (windowManager == null) return null;
            ArrayList<ViewInfo> result = new ArrayList<ViewInfo>();
            // mRoots is handled either as an Iterable or as an array. Any other type fails the
            // Object[] cast, and the catch below turns that into null.
            Object value = ReflectUtils.getFieldValue(windowManager, "mRoots");
            if (value != null) {
                if (value instanceof Iterable) {
                    for (Object win : (Iterable<?>) value) {
                        try {
                            result.add(new ViewInfo(win));
                        } catch (Throwable e) {
                            // A window that cannot be wrapped is logged and left out, and the loop
                            // goes on.
                            LOG.warn("", "DzWindow.getViewInfos() new ViewInfo(%s) failed.", win);
                        }
                    }
                } else {
                    for (Object win : (Object[]) value) {
                        try {
                            result.add(new ViewInfo(win));
                        } catch (Throwable e) {
                            LOG.warn("", "DzWindow.getViewInfos() new ViewInfo(%s) failed.", win);
                        }
                    }
                }
            }
            return result;
        } catch (ClassCastException e) {
            LOG.error("", "DzWindow.getViewInfos() failed for %s", e.toString());
        } catch (Throwable e) {
            LOG.error("", "DzWindow.getViewInfos() failed for %s", e.toString());
        }
        return null;
    }

    /**
     * Gets the window manager singleton. It tries WindowManagerGlobal.getInstance first, and falls
     * back to WindowManagerImpl.getDefault only when that class is absent. Every failure is logged
     * and returns null.
     */
    protected static Object getWindowManager() {
        Object windowManager = null;
        Class<?> classWindowManager = null;
        try {
            classWindowManager = Class.forName("android.view.WindowManagerGlobal");
            LOG.debug("DzWindow.getWindowManager() with android.view.WindowManagerGlobal");
        } catch (ClassNotFoundException e) {
            LOG.debug("DzWindow.getWindowManager() without android.view.WindowManagerGlobal");
        }

        if (classWindowManager != null) {
            // A null parameter list asks for a no-argument method, and invoke(null) calls it as a
            // static method.
            Method methodGetInstance = ReflectUtils.findMethod(classWindowManager, "getInstance", null);
            if (methodGetInstance == null) {
                LOG.error("DzWindow.getWindowManager() failed for getInstance failed.");
                return null;
            }
            try {
                // WindowManagerGlobal.getInstance();
                windowManager = methodGetInstance.invoke(null);
            } catch (IllegalArgumentException e) {
                LOG.error("DzWindow.getWindowManager() failed for getInstance failed for IllegalArgumentException.");
                return null;
            } catch (IllegalAccessException e) {
                LOG.error("DzWindow.getWindowManager() failed for getInstance failed for IllegalAccessException.");
                return null;
            } catch (InvocationTargetException e) {
                LOG.error("DzWindow.getWindowManager() failed for getInstance failed for InvocationTargetException.");
                return null;
            }
        } else {
            try {
                classWindowManager = Class.forName("android.view.WindowManagerImpl");
            } catch (ClassNotFoundException e) {
                LOG.error("DzWindow.getWindowManager() failed for android.view.WindowManagerImpl class not found.");
                return null;
            }
            Method methodGetDefault = ReflectUtils.findMethod(classWindowManager, "getDefault", null);
            if (methodGetDefault == null) {
                LOG.error("DzWindow.getWindowManager() failed for getDefault failed.");
                return null;
            }
            try {
                // WindowManagerImpl.getDefault();
                windowManager = methodGetDefault.invoke(null);
            } catch (IllegalArgumentException e) {
                LOG.error("DzWindow.getWindowManager() failed for getDefault failed for IllegalArgumentException.");
                return null;
            } catch (IllegalAccessException e) {
                LOG.error("DzWindow.getWindowManager() failed for getDefault failed for IllegalAccessException.");
                return null;
            } catch (InvocationTargetException e) {
                LOG.error("DzWindow.getWindowManager() failed for getDefault failed for InvocationTargetException.");
                return null;
            }
        }

        // A null result is logged but still returned, and callers treat it as unreachable.
        if (windowManager == null) {
            LOG.error("DzWindow.getWindowManager() failed for return value is null.");
        }
        return windowManager;
    }
}
