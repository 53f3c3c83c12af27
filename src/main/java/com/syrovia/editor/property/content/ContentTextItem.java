/*
 * A row that shows the content id of the primary content control. A click opens the edit dialog
 * through ContentTextProperty with no follow-up callback.
 */
package com.syrovia.editor.property.content;

import android.view.View;

import com.syrovia.view.menu.NameValueItem;

class ContentTextItem extends NameValueItem {
    final ContentTextProperty property;

    ContentTextItem(ContentTextProperty property, CharSequence leftTitle) {
        super(leftTitle);

        this.property = property;
    }

    @Override
    public void onClick(View v) {
        ContentTextProperty.editContentText(property, v, null);
    }

    @Override
    protected Object getValue() {
        return property.getControl().getContentId();
    }
}
