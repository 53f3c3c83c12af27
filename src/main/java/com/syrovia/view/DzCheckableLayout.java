/*
 * Lets a LinearLayout row act as a Checkable by passing every checked-state call to its child with
 * id iv_checkable. When that child is missing or cannot be used, isChecked reports false and
 * setChecked and toggle do nothing.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public class DzCheckableLayout extends LinearLayout implements Checkable {
    public DzCheckableLayout(Context context) {
        this(context, null);
    }

    public DzCheckableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DzCheckableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected Checkable getCheckable() {
        // A child with that id that is not Checkable makes the cast fail; the failure is caught
        // and treated like a missing child.
        try {
            return (Checkable) findViewById(ViewIds.iv_checkable);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public boolean isChecked() {
        Checkable c = getCheckable();
        return c != null ? c.isChecked() : false;
    }

    @Override
    public void setChecked(boolean checked) {
        Checkable c = getCheckable();
        if (c != null) {
            c.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        Checkable c = getCheckable();
        if (c != null) {
            c.toggle();
        }
    }
}
