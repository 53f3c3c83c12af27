/*
 * A segment row for the content type of the selected content controls. applyContentType sets the
 * type and, for Degree, checks that the controls can take it, warning or falling back to Input.
 */
package com.syrovia.editor.property.content;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.PropertyItem;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SegmentItem;

import java.util.List;

public class ContentTypeProperty extends PropertyItem {
    public ContentTypeProperty(PropertyGroup view) {
        super(view);

        this.view = new ContentTypeMenu(this, ResourceIds.DzLabelEditor_contentType_prop_name, 0, ResourceIds.DzLabelEditor_contentType_values);
    }

    @Override
    public void applyState(int editType) {
        ((SegmentItem) view).setSelectedIndex(findControl(ContentControl.class).getContentType().ordinal());
    }

    protected void applyContentType(List<ContentControl> contents, ContentControl.ContentType newType, IOSStyleView.OnChangeType changeType) {
        // noDegree records the first problem found: 0 means none, 1 means empty content, and 2
        // means content without a degree. Once it is set, later controls do not change it.
        int noDegree = 0;
        for (ContentControl control : contents) {
            // The type is set on each control before any check, so in case 1 the controls stay
            // Degree and only the toast is shown.
            control.setContentType(newType);

            if (newType == ContentControl.ContentType.Degree && noDegree == 0) {
                if (TextUtils.isEmpty(control.getContent())) {
                    noDegree = 1;
                } else if (!control.hasDegree()) {
                    noDegree = 2;
                }
            }
        }

        if (noDegree != 0) {
            if (noDegree == 1) {
                DzToast.showResourceText(ResourceIds.DzLabelEditor_content_cant_degree_e);
            } else {
                // Fall back to plain input when the content cannot be used as a degree
                DzToast.showResourceText(ResourceIds.DzLabelEditor_content_cant_degree_i);
                // The recursive call uses Input, which skips the Degree check, so it ends after
                // one level. For example, three controls where the second has text without a
                // degree all end up as Input.
                applyContentType(contents, ContentControl.ContentType.Input, changeType);
            }
        }
    }
}
