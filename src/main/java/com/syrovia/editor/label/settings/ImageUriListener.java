/*
 * Receives a picked image for label backgrounds. A Uri is imported through the owner's control,
 * and the resulting bitmap becomes the background of every selected LabelControl.
 */
package com.syrovia.editor.label.settings;

import android.net.Uri;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.editor.sheet.BitmapItem;

class ImageUriListener implements ManagerListener.Callback {
    final ImageFileItem fileItem;

    ImageUriListener(ImageFileItem fileItem) {
        this.fileItem = fileItem;
    }

    @Override
    public void onItemChanged(Object sender) {
    }

    @Override
    public void onItemPairChanged(Object item, Object data) {
        // Anything other than a Uri is ignored, and if the import returns null, no background
        // changes.
        if (data instanceof Uri) {
            // Imports with the flag set to false, while the image content listener passes true.
            BitmapItem content = fileItem.owner.getControl().importImage((Uri) data, false);
            if (content != null) {
                for (BaseControl control : fileItem.owner.getControls()) {
                    if (control instanceof LabelControl) {
                        ((LabelControl) control).setBackground(content);
                    }
                }
            }
        }
    }
}
