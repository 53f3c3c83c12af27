/*
 * Shows at most one tracked toast at a time and runs all toast work through MainHandler. Each text
 * or resource request resolves a Context, falling back to ReceiverUtils' default context, then to
 * the application context, and is dropped if neither exists. It then posts a ToastMakeRunnable,
 * which calls showToast on the handler. showToast, under the DzToast.class lock, cancels any
 * current toast, records the new toast and its tag in currentToast and currentToastTag, posts a
 * ToastShowRunnable and starts a ToastWatchdog. cancelIfOwner and the watchdog clear that shared
 * state, and ToastShowRunnable shows a toast only while it is still current.
 */
package com.syrovia.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovia.view.AppResources;
import com.syrovia.view.MainHandler;
import com.syrovia.view.ReceiverUtils;
import com.syrovia.view.ViewUtils;

@SuppressLint("ShowToast")
public class DzToast
{
    public static final Logger LOGGER = Logger.get("DzCommon");

    public static void showResourceText(int resId)
    {
        showResource((Context) null, resId);
    }

    public static void showText(Context context, CharSequence text, int duration)
    {
        postShow(context, text, duration, null);
    }

    public static void showText(CharSequence text)
    {
        showText((Context) null, text);
    }

    public static void showText(CharSequence text, int duration)
    {
        showText(null, text, duration);
    }

    public static void showResource(Context context, int resId)
    {
        showResource(context, resId, Toast.LENGTH_LONG, null);
    }

    public static void showResource(Context context, int resId, int duration, Object forWhat)
    {
        // Only Resources.NotFoundException is caught and logged. Any other failure propagates to
        // the caller.
        try
        {
            if (context == null)
            {
                context = ReceiverUtils.getDefaultContext();
                if (context == null) context = ReceiverUtils.getAppContext();
                if (context == null) return;
            }
            postShow(context, AppResources.getString(resId), duration, forWhat);
        }
        catch (Resources.NotFoundException ex)
        {
            LOGGER.error("", "DzToast.show(.., %d) failed for %s", resId, ex.toString());
        }
    }

    public static void showText(Context context, CharSequence text)
    {
        showText(context, text, Toast.LENGTH_LONG);
    }

    public static void postShow(Context context, CharSequence text, int duration, Object forWhat)
    {
        if (context == null)
        {
            context = ReceiverUtils.getDefaultContext();
            if (context == null) context = ReceiverUtils.getAppContext();
            if (context == null) return;
        }
        // The toast is not built here: creating and showing it both happen later on the main
        // handler.
        MainHandler.getHandler().post(new ToastMakeRunnable(context, text, duration, forWhat));
    }

    public static Toast makeToast(Context context, CharSequence text, int duration)
    {
        Toast toast = Toast.makeText(context, "", duration);
        toast.setText(text);
        return toast;
    }

    public static void showToast(final Toast toast, Object forWhat)
    {
        if (toast == null) return;

        synchronized (DzToast.class)
        {
            // The old toast is cancelled before currentToast changes, so a ToastShowRunnable still
            // queued for it no longer matches and never shows it.
            cancelIfOwner(null);
            currentToast = toast;
            currentToastTag = forWhat;

            TextView tv = ViewUtils.findViewOfType(toast.getView(), TextView.class);
            if (tv != null) tv.setGravity(Gravity.CENTER);

            MainHandler.getHandler().post(new ToastShowRunnable(toast));
            MainHandler.getHandler().postDelayed(new ToastWatchdog(toast), 1000);
        }
    }

    public static boolean cancelCurrent()
    {
        return cancelIfOwner(null);
    }

    public static boolean cancelIfOwner(Object forWhat)
    {
        Toast t = null;

        synchronized (DzToast.class)
        {
            if (currentToast == null) return false;
            // A null tag matches any current toast. A non-null tag must be the same object as the
            // stored tag, not merely an equal one. The cancel is posted after the lock is
            // released.
            if ((forWhat != null) && (forWhat != currentToastTag)) return false;

            t = currentToast;
            currentToast = null;
            currentToastTag = null;
        }

        MainHandler.getHandler().post(new ToastCancelRunnable(t));
        return true;
    }

    /**
     * Polls the shown toast so currentToast can be cleared once it disappears. The first run comes
     * 1000 ms after showToast and later runs every 200 ms. At the 51st check, about 11 seconds in,
     * it cancels the toast and stops.
     */
    static class ToastWatchdog implements Runnable
    {
        boolean wasShown = false;
        int checkCount = 0;

        final Toast toast;

        public ToastWatchdog(Toast t)
        {
            toast = t;
        }

        @Override
        public void run()
        {
            synchronized (DzToast.class)
            {
                boolean isShown = false;
                // A toast that has been replaced, or that has no view, is cancelled and polling
                // stops.
                if ((toast != currentToast) || (toast.getView() == null))
                {
                    toast.cancel();
                    return;
                }

                isShown = toast.getView().isShown();
                checkCount += 1;

                if (checkCount > 50)
                {
                    toast.cancel();
                    currentToast = null;
                    currentToastTag = null;

                    LOGGER.warn("Toast checking timeout.");
                }
                else if (wasShown && !isShown)
                {
                    currentToast = null;
                    currentToastTag = null;

                    LOGGER.verbose("Toast is hided.");
                }
                else
                {
                    wasShown = isShown;
                    MainHandler.getHandler().postDelayed(this, 200);
                }
            }
        }

    }

    protected static Toast currentToast = null;
    protected static Object currentToastTag = null;
}
