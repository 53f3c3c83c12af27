/*
 * Subclasses ImageView with pass-through constructors only, so instances built in Java or inflated
 * from XML behave like a plain ImageView and can be handled through this one type.
 */
package com.syrovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView base of the app's image views.
 */
public class DzImageView extends ImageView {
    public DzImageView(Context context) {
        super(context);
    }

    public DzImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DzImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
