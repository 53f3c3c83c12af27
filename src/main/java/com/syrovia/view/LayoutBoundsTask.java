/*
 * Runnable that passes bounds fixed at construction to the layout's sizeChangedListener as
 * onSizeChanged3(layout, left, top, right, bottom). The listener is read when run, and nothing
 * happens if it is null.
 */
package com.syrovia.view;

class LayoutBoundsTask implements Runnable {
    final DzLinearLayout layout;
    final int left;
    final int top;
    final int right;
    final int bottom;

    LayoutBoundsTask(DzLinearLayout _layout, int _left, int _top, int _right, int _bottom) {
        layout = _layout;
        left = _left;
        top = _top;
        right = _right;
        bottom = _bottom;
    }

    @Override
    public void run() {
        if (layout.sizeChangedListener != null) {
            layout.sizeChangedListener.onSizeChanged3(layout, left, top, right, bottom);
        }
    }
}
