/*
 * Cancels its toast when run. DzToast posts it to the main handler.
 */
package com.syrovia.common;

import android.widget.Toast;

final class ToastCancelRunnable implements Runnable
{
    final Toast toast;

    ToastCancelRunnable(Toast t)
    {
        toast = t;
    }

    @Override
    public void run()
    {
        toast.cancel();
    }

}
