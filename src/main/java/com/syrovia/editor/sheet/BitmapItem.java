/*
 * Immutable holder that pairs a key and a label with a bitmap and does no work itself.
 */
package com.syrovia.editor.sheet;

import android.graphics.Bitmap;

public class BitmapItem {
    public final String key;
    public final String label;
    public final Bitmap bitmap;

    public BitmapItem(String key, String label, Bitmap bitmap) {
        this.key = key;
        this.label = label;
        this.bitmap = bitmap;
    }
}
