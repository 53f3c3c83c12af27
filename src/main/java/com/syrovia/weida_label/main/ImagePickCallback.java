/*
 * Picker callback that puts an image into the editor's label. onItemPairChanged ignores the key
 * and any value that is not a Uri, and imports the picture into a new ImageControl. The control is
 * added only if the import returned a bitmap; onItemChanged does nothing.
 */
package com.syrovia.weida_label.main;

import android.net.Uri;

import com.syrovia.editor.label.control.ImageControl;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.editor.sheet.BitmapItem;

class ImagePickCallback implements ManagerListener.Callback {
    final EditorActivity activity;

    ImagePickCallback(EditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public void onItemChanged(Object item) {

    }

    @Override
    public void onItemPairChanged(Object key, Object value) {
        if (value instanceof Uri) {
            ImageControl ctrl = new ImageControl(activity.getLabel().getLabelManager());
            BitmapItem bitmapItem = ctrl.importImage((Uri) value, true);
            if (bitmapItem != null) {
                ctrl.setContent(bitmapItem);
                activity.addControl(ctrl);
            }
        }
    }
}
