/*
 * Shows the current font of the FontControl found by findControl in a name/value row, translating
 * the stored font name through the control's font map when one is present. Picking a new font is
 * handled by FontNameClickListener and FontNameCallback.
 */
package com.syrovia.editor.font;

import com.syrovia.common.DzString;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.NameValueItem;

import java.util.Map;

public class FontNameProperty extends PropertyItem {
    public FontNameProperty(PropertyGroup parent) {
        super(parent);
        this.view = new FontNameClickListener(this, ResourceIds.DzLabelEditor_fontName_prop_name);
    }

    @Override
    public void applyState(int mode) {
        String fontName = findControl(FontControl.class).getFontName();

        Map<String, String> fontMap = findControl(FontControl.class).getFontMap();

        // With a non-empty map the row shows the mapped display name, or LabelSettings.pendingText
        // when the font name is empty or not a key, e.g. a name absent from the map shows
        // pendingText; with a null or empty map the raw font name is shown.
        if (fontMap != null && fontMap.size() > 0) {
            String name = LabelSettings.pendingText;
            if (!DzString.isEmpty(fontName) && fontMap.containsKey(fontName)){
                name = fontMap.get(fontName);
            }
            ((NameValueItem) view).setValue(name);
        } else {
            ((NameValueItem) view).setValue(findControl(FontControl.class).getFontName());
        }

    }
}
