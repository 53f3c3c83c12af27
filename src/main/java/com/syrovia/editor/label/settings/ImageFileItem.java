/*
 * Two-button row for a label's background picture. The first button opens an image pick whose
 * result the label-package ImageUriListener sets as the background of the selected labels. The
 * second button clears that background.
 */
package com.syrovia.editor.label.settings;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.sheet.BitmapItem;
import com.syrovia.view.menu.ButtonsItem;

import java.util.List;

/**
 * 图片按钮
 */
class ImageFileItem extends ButtonsItem {

    final BackgroundProperty owner;

    ImageFileItem(BackgroundProperty owner, List btns) {
        super(btns);
        this.owner = owner;
    }

    @Override
    protected void onButton1Click(View v) {
        // The listener holds this row so it can reach the owner and its selection when the picked
        // image arrives.
        owner.getControl().getLabelSettings().pickImage(owner.getControl(), new ImageUriListener(this));
    }

    /**
     * The second button clears the image of every selected label.
     */
    @Override
    protected void onButton2Click(View v) {
        for (BaseControl control : owner.getControls()) {
            if (control instanceof LabelControl) {
                ((LabelControl) control).setBackground((BitmapItem) null);
            }
        }
    }
}
