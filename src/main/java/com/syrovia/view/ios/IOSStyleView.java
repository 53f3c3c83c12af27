/*
 * Listeners receive the view, its old and new values and an OnChangeType, so they need not store
 * the previous value.
 */
package com.syrovia.view.ios;

import android.view.View;

/**
 * IOS风格控件的标记接口，及其改变事件
 */
public interface IOSStyleView {
    enum OnChangeType {
        UIClick, UIPrev, UINext
    }

    interface OnChangeListener {
        void onSegmentChanged(View v, int oldValue, int newValue, OnChangeType type);
    }
}
