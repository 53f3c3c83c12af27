/*
 * Returns the running device's API level from Build.VERSION.SDK_INT.
 */
package com.syrovia.common;

import android.os.Build;

public class AndroidVersion
{
    public static int getSdkInt()
    {
        return Build.VERSION.SDK_INT;
    }
}
