/*
 * Shows its toast when run, but only if it is still DzToast.currentToast at that moment.
 */
package com.syrovia.common;

import android.widget.Toast;

final class ToastShowRunnable implements Runnable
{
    final Toast toast;

    ToastShowRunnable(Toast t)
    {
        toast = t;
    }

    @Override
    public void run()
    {
        if (toast == DzToast.currentToast)
        {
            toast.show();
        }
    }

}
