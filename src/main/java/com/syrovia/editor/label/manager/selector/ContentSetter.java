/*
 * Applies one text edit to a whole list of content controls and can put back their earlier
 * contents. setText and onItemPairChanged write the new text to every control, and setText also
 * sets the shared changed flag to 1. onItemChanged restores each control from originalValues only
 * while that flag is nonzero.
 */
package com.syrovia.editor.label.manager.selector;

import com.syrovia.common.IntValue;
import com.syrovia.editor.label.control.ContentControl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ContentSetter implements ContentAction.TextCallback {
    final List controls;
    final IntValue changed;
    final Map originalValues;

    ContentSetter(List controls, IntValue changed, Map originalValues) {
        this.controls = controls;
        this.changed = changed;
        this.originalValues = originalValues;
    }

    @Override
    public void onItemPairChanged(Object propName, Object propValue) {
        Iterator iterator = this.controls.iterator();

        while (iterator.hasNext()) {
            ContentControl control = (ContentControl) iterator.next();
            // propValue is cast to String, so any other type throws ClassCastException.
            control.setContent((String) propValue);
        }

    }

    @Override
    public void onItemChanged(Object propName) {
        // Only setText sets the flag, so text applied only through onItemPairChanged is not
        // restored here.
        if (this.changed.value != 0) {
            Iterator iterator = this.controls.iterator();

            while (iterator.hasNext()) {
                ContentControl control = (ContentControl) iterator.next();
                control.setContent((String) this.originalValues.get(control));
            }
        }

    }

    @Override
    public void setText(Object keyOfText, String text) {
        this.changed.value = 1;
        Iterator iterator = this.controls.iterator();

        while (iterator.hasNext()) {
            ContentControl control = (ContentControl) iterator.next();
            control.setContent(text);
        }

    }
}
