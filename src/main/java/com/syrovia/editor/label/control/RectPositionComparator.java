/*
 * Sort key for Rect lists, computed as differences of the second rect's coordinates minus the
 * first's, so larger values come first.
 */
package com.syrovia.editor.label.control;

import android.graphics.Rect;

import java.util.Comparator;

/**
 * Rect的位置比较器：先按左边界从右到左排序，左边界相同时按上边界从下到上排序
 */
final class RectPositionComparator implements Comparator<Rect> {

    @Override
    public int compare(final Rect left, final Rect right) {
        int r = right.left - left.left;
        if (r == 0) {
            r = right.top - left.top;
        }
        return r;
    }

}
