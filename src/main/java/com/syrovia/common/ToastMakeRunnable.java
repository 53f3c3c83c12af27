/*
 * Carries the toast arguments to the main handler, where run builds the toast with
 * DzToast.makeToast and passes it, with its tag, to DzToast.showToast.
 */
package com.syrovia.common;

import android.content.Context;

final class ToastMakeRunnable implements Runnable
{
    final Context context;
    final CharSequence text;
    final int duration;
    final Object extra;

    ToastMakeRunnable(Context c, CharSequence s, int d, Object e)
    {
        context = c;
        text = s;
        duration = d;
        extra = e;
    }

    @Override
    public void run()
    {
        DzToast.showToast(DzToast.makeToast(context, text, duration), extra);
    }

}
