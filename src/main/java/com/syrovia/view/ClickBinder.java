package com.syrovia.view;

import android.view.View;

/**
 * Sets one click listener on the given views.
 */
public class ClickBinder {
    public ClickBinder(View.OnClickListener listener, View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }
}
