package com.syrovia.view;

import android.view.View;

/**
 * Sets one click listener on the given views.
 */
public class ClickBinder {
    public final View.OnClickListener listener;

    public ClickBinder(View.OnClickListener listener, View... views) {
        this.listener = listener;
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }
}
