/*
 * Name-value row for an image control's picture. It shows the current bitmap's label, and when
 * tapped it asks the label settings to pick an image, with an ImageUriListener that applies the
 * result to the selected controls.
 */
package com.syrovia.editor.image.settings;

import android.view.View;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.sheet.BitmapItem;
import com.syrovia.view.menu.NameValueItem;

/**
 * 图片文件属性
 */
class ImageContentItem extends NameValueItem {

    final ImageContentSetting setting;

    ImageContentItem(ImageContentSetting setting, int showName) {
        super(showName);
        this.setting = setting;
    }

    /**
     * A loaded bitmap shows its file name. Anything else, including null, shows the "none" text.
     */
    @Override
    protected Object getValue() {
        if (value instanceof BitmapItem) {
            return setting.getControl().getItemLabel((BitmapItem) value);
        }
        return ResourceIds.DzLabelEditor_imageContent_none;
    }

    @Override
    public void onClick(View v) {
        // The listener keeps this row so it can reach the setting and its controls when an image
        // comes back.
        setting.getControl().getLabelSettings().pickImage(setting.getControl(), new ImageUriListener(this));
    }
}
