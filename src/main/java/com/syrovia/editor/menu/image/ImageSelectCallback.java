/*
 * Applies the result of the logo picker by loading the chosen image once and setting that one
 * bitmap on every selected image control.
 */
package com.syrovia.editor.menu.image;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ImageControl;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.editor.sheet.BitmapItem;

class ImageSelectCallback implements ManagerListener.Callback {
    final ImageContentMenuItem owner;

    ImageSelectCallback(ImageContentMenuItem owner) {
        this.owner = owner;
    }

    /**
     * Single-item changes do nothing; only the pair callback applies a choice.
     */
    @Override
    public void onItemChanged(Object item) {
    }

    @Override
    public void onItemPairChanged(Object selected, Object userData) {
        // userData is turned into a string and loaded through the owner's control. A null result
        // leaves every control unchanged.
        BitmapItem image = this.owner.property.getControl().loadImage(userData.toString(), false);
        if (image != null) {
            // Controls that are not ImageControl are skipped.
            for (BaseControl control : this.owner.property.getControls()) {
                if (control instanceof ImageControl) {
                    ((ImageControl) control).setContent(image);
                }
            }
        }
    }
}
