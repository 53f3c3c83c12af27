/*
 * Brings the app to the foreground, either by moving an existing task to the front or by starting
 * the app's own launcher activity. bringToFront chooses between these using WindowHelper's list of
 * view infos. startLauncher finds the launcher through a MAIN/LAUNCHER query filtered to this
 * package. moveTaskToFront2 uses ActivityManager, or reflection on releases before Honeycomb.
 */
package com.syrovia.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syrovia.view.WindowHelper;
import com.syrovia.view.WindowHelper.ViewInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskUtils {

    protected static List<ResolveInfo> queryLauncherActivities(Context context)
    {
        // Returns every MAIN/LAUNCHER activity on the device, sorted by label through the
        // PackageManager.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent,  0);
        Collections.sort(activities, new ResolveInfo.DisplayNameComparator(pm));

        return activities;
    }

    protected static ResolveInfo findAppLauncher(Context context)
    {
        // Returns the first sorted entry whose package is this app's, or null when the app has no
        // launcher activity.
        List<ResolveInfo> activities = queryLauncherActivities(context);
        String packageName = context.getPackageName();

        for (ResolveInfo info : activities) {
            if (info.activityInfo.packageName.equals(packageName)) {
                return info;
            }
        }

        return null;
    }

    protected static ComponentName toComponentName(ResolveInfo info)
    {
        if (info == null)
        {
            return null;
        }
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    // 将指定任务移到前台，低版本系统通过反射实现
    public static boolean moveTaskToFront2(Context context, int toTaskId) {
        // On the reflective path, any exception leaves the result false. From Honeycomb on, the
        // result is true once moveTaskToFront(toTaskId, 0) returns.
        boolean result = false;
        if(AndroidVersion.getSdkInt() < Build.VERSION_CODES.HONEYCOMB) {
            try
            {
                Class<?>        serviceClass = Class.forName("com.android.server.am.ActivityManagerService");
                Method          selfMethod   = ReflectUtils.findMethod(
                                serviceClass,
                                "self",
                                (Class<?>[]) null);
                Object          service      = selfMethod.invoke(null);
                Class<?>        objectClass  = service.getClass();
                Method          moveTaskToFrontMethod;
                moveTaskToFrontMethod        = ReflectUtils.findMethod(
                                objectClass,
                                "moveTaskToFront",
                                int.class);

                moveTaskToFrontMethod.invoke(service, toTaskId);
                result = true;
            }
            catch (Throwable t)
            {
            }
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.moveTaskToFront(toTaskId, 0);
            result = true;
        }

        return result;
    }

    static public boolean startLauncher(Context context, String key, Parcelable value) {
        ResolveInfo info = findAppLauncher(context);
        if (info == null) {
            return false;
        }
        ComponentName componentName = toComponentName(info);
        if (componentName == null) {
            return false;
        }
        Intent intent = new Intent();
        // The extra is added only when key is non-empty and value is non-null, so callers may pass
        // nulls for both.
        if(!TextUtils.isEmpty(key) && value != null) {
            intent.putExtra(key, value);
        }
        intent.setComponent(componentName);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
        // is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        return true;
    }

    public static int bringToFront(Activity activity) {
        return bringToFront(activity, null, null);
    }

    // 返回值：0 失败，1 启动了入口Activity，2 将任务移到了前台
    public static int bringToFront(Activity activity, String key, Parcelable value) {
        if (activity == null) return 0;
        ArrayList<ViewInfo> vis = WindowHelper.getViewInfos();
        int visCount = (vis == null ? 0 : vis.size());
        // With no tracked views, or with only this activity tracked, the launcher is started.
        // Otherwise the task of the first tracked activity is moved to the front. Example: two
        // view infos give code 2 when moveTaskToFront2 succeeds.
        if(visCount <= 0) return startLauncher(activity, key, value) ? 1 : 0;
        else if(visCount == 1 && vis.get(0).activity == activity) return startLauncher(activity, key, value) ? 1 : 0;
        else return moveTaskToFront2(activity, vis.get(0).activity.getTaskId()) ? 2 : 0;
    }

}
