/*
 * When run, passes the layout and its current width and height, each given twice, to the layout's
 * sizeChangedListener, and does nothing if that field is null.
 */
package com.syrovia.view;

class LayoutSizeNotifier implements Runnable {
    final DzLinearLayout layout;

    LayoutSizeNotifier(DzLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.sizeChangedListener != null) {
            int w = layout.getWidth();
            int h = layout.getHeight();
            layout.sizeChangedListener.onSizeChanged3(layout, w, h, w, h);
        }
    }
}
