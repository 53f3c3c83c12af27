/*
 * A property row for a content control's content id. The row shows the id, and editContentText
 * opens a prefilled input dialog whose listener writes the confirmed id to every selected content
 * control.
 */
package com.syrovia.editor.property.content;

import android.view.View;

import com.syrovia.common.DzConfig;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.InputDialog;
import com.syrovia.view.menu.NameValueItem;

public class ContentTextProperty extends PropertyItem {
    public ContentTextProperty(PropertyGroup view) {
        super(view);

        this.view = new ContentTextItem(this, DzConfig.getString(ResourceIds.DzLabelEditor_content_prop_id));
    }

    @Override
    public void applyState(int editType) {
        ((NameValueItem) view).refreshView();
    }

    /**
     * Static so other callers can pass their own callback, which ContentInputListener notifies on
     * confirm or cancel.
     */
    public static void editContentText(PropertyItem property, View v, ManagerListener.Callback callback) {
        ContentControl control = property.findControl(ContentControl.class);

        // The dialog is prefilled from the first content control only, even when the selection
        // holds several with different ids.
        String contentId = control.getContentId();
        InputDialog.show(
                v.getContext(),
                DzConfig.getString(ResourceIds.DzLabelEditor_content_prop_id),
                null,
                new InputDialog.InputDialogParams(null, contentId, null),
                new ContentInputListener(property, callback));
    }
}
