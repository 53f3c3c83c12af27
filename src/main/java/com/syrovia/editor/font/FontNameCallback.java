/*
 * Receives the result of the font picker opened by FontNameClickListener and writes the chosen
 * font name to every FontControl of the owning property.
 */
package com.syrovia.editor.font;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.label.manager.ManagerListener;

class FontNameCallback implements ManagerListener.Callback {
    final FontNameClickListener owner;

    FontNameCallback(FontNameClickListener owner) {
        this.owner = owner;
    }

    /**
     * Single-item notifications are ignored; only the old/new pair form applies a change.
     */
    @Override
    public void onItemChanged(Object newItem) {
    }

    @Override
    public void onItemPairChanged(Object oldItem, Object newItem) {
        // newItem is cast to String, so the picker must report the font name as a String.
        for (BaseControl control : owner.property.getControls()) {
            if (control instanceof FontControl) {
                ((FontControl)control).setFontName((String)newItem);
            }
        }
    }
}
