/*
 * Font-name row view. A tap asks the FontControl's layout manager to open a font picker seeded
 * with the current font name, and FontNameCallback applies the choice to all font controls.
 */
package com.syrovia.editor.font;

import android.view.View;

import com.syrovia.editor.label.control.FontControl;
import com.syrovia.view.menu.NameValueItem;

class FontNameClickListener extends NameValueItem {
    final FontNameProperty property;

    FontNameClickListener(FontNameProperty property, int nameResId) {
        super(nameResId);
        this.property = property;
    }

    @Override
    public void onClick(View v) {
        FontControl control = property.findControl(FontControl.class);
        control.getLayoutManager().selectFont(control, control.getFontName(), new FontNameCallback(this));
    }
}
