/*
 * Receives the result of an image pick for image controls. When the data is a Uri, it imports it
 * through the setting's control and sets the resulting bitmap on every selected ImageControl.
 */
package com.syrovia.editor.image.settings;

import android.net.Uri;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ImageControl;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.editor.sheet.BitmapItem;

class ImageUriListener implements ManagerListener.Callback {
    final ImageContentItem contentItem;

    ImageUriListener(ImageContentItem contentItem) {
        this.contentItem = contentItem;
    }

    @Override
    public void onItemChanged(Object sender) {
    }

    @Override
    public void onItemPairChanged(Object item, Object data) {
        // Data that is not a Uri is ignored, and a null import leaves every control unchanged.
        if (data instanceof Uri) {
            // The second argument is true here, while the label background listener passes false.
            BitmapItem content = contentItem.setting.getControl().importImage((Uri) data, true);
            if (content != null) {
                for (BaseControl control : contentItem.setting.getControls()) {
                    if (control instanceof ImageControl) {
                        ((ImageControl) control).setContent(content);
                    }
                }
            }
        }
    }
}
