/*
 * Receives the result of the background image picker opened by BackgroundNameItem and applies the
 * chosen image as the background of the label controls that belong to the owning property.
 */
package com.syrovia.editor.label.settings;

import android.net.Uri;

import com.syrovia.editor.sheet.BitmapItem;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.ManagerListener;

class BackgroundFileListener implements ManagerListener.Callback
{
    final BackgroundNameItem owner;

    /**
     * 构造函数。
     */
    BackgroundFileListener(BackgroundNameItem owner) {
        this.owner = owner;
    }

    @Override
    public void onItemPairChanged(Object oldItem, Object newItem) {
        // Only a Uri result is handled, so any other new item, including null, leaves every
        // background unchanged.
        if (newItem instanceof Uri) {
            // The image is imported once and the same bitmap is passed to each LabelControl below,
            // and a null import result skips the update entirely.
            BitmapItem bitmap = owner.owner.getControl().importImage((Uri) newItem, false);
            if (bitmap != null) {
                for (BaseControl c : owner.owner.getControls()) {
                    if (c instanceof LabelControl) {
                        ((LabelControl) c).setBackground(bitmap);
                    }
                }
            }
        }
    }

    @Override
    public void onItemChanged(Object item) {
    }
}
