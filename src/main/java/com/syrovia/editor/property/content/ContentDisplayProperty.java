/*
 * Shows the content of the selected content controls as a name/value row whose click and scan
 * actions come from ContentTypeOption. applyState refreshes both the end icon and the shown text.
 */
package com.syrovia.editor.property.content;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.menu.NameValueItem;

public class ContentDisplayProperty extends PropertyItem {
    public ContentDisplayProperty(PropertyGroup view) {
        super(view);
        this.view = new ContentTypeOption(this, ResourceIds.DzLabelEditor_content_prop_name);
    }

    @Override
    public void applyState(int editType) {
        // The end icon is only shown when every selected control has editable content
        boolean visible = true;
        // An empty selection leaves visible true, so the icon stays shown.
        for (BaseControl control : getControls()) {
            if (!(control instanceof ContentControl) || !((ContentControl) control).isContentEditable()) {
                visible = false;
                break;
            }
        }
        ((NameValueItem) view).setEndIconVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        // Only the first content control decides the shown value, even when several are selected.
        ContentControl control = findControl(ContentControl.class);

        // For Excel content, the resolved display text is shown once the document's data is
        // available. Otherwise, and for every other type, the raw content is shown.
        switch (control.getContentType()) {
            case Excel:
                if (control.getDocument().isDataAvailable(false)) {
                    ((NameValueItem) view).setValue(control.getDisplayText());
                } else {
                    ((NameValueItem) view).setValue(control.getContent());
                }
                break;
            default:
                ((NameValueItem) view).setValue(control.getContent());
                break;
        }
    }
}
