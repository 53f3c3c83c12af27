/*
 * Runnable that reads the layout's width and height when it runs and passes them twice; a 320x480
 * layout gives onSizeChanged3(layout, 320, 480, 320, 480).
 */
package com.syrovia.view;

class LayoutSizeTask implements Runnable {
    final DzLinearLayout layout;

    LayoutSizeTask(DzLinearLayout _layout) {
        layout = _layout;
    }

    @Override
    public void run() {
        if (layout.sizeChangedListener != null) {
            final int w = layout.getWidth();
            final int h = layout.getHeight();
            layout.sizeChangedListener.onSizeChanged3(layout, w, h, w, h);
        }
    }
}
