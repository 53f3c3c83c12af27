/*
 * Menu row that shows the name of the current label background and, when clicked, opens the image
 * picker and hands the choice to a new BackgroundFileListener.
 */
package com.syrovia.editor.label.settings;

import android.view.View;

import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.sheet.BitmapItem;
import com.syrovia.view.menu.NameValueItem;

class BackgroundNameItem extends NameValueItem
{
    final BackgroundNameProperty owner;

    BackgroundNameItem(BackgroundNameProperty owner, int titleId, int endImageId) {
        super(titleId, endImageId);
        this.owner = owner;
    }

    @Override
    protected Object getValue() {
        // The value is set by BackgroundNameProperty.applyState, and anything that is not a
        // BitmapItem, null included, shows the none text instead of an item label.
        if (value instanceof BitmapItem) {
            return owner.getControl().getItemLabel((BitmapItem) value);
        } else {
            return ResourceIds.DzLabelEditor_background_none;
        }
    }

    @Override
    public void onClick(View v) {
        owner.getControl().getLabelSettings().pickImage(owner.getControl(), new BackgroundFileListener(this));
    }
}
