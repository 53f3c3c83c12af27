/*
 * A segment row for content type. Switching to Excel may first go through choosing a data column;
 * otherwise the type is applied at once through ContentTypeProperty.applyContentType.
 */
package com.syrovia.editor.property.content;

import android.text.TextUtils;
import android.view.View;

import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.SegmentValueItem;

import java.util.List;

class ContentTypeMenu extends SegmentValueItem {
    final ContentTypeProperty property;

    ContentTypeMenu(ContentTypeProperty property, Object leftTitle, int initialValue, Object segmentProviders) {
        super(leftTitle, initialValue, segmentProviders);

        this.property = property;
    }

    @Override
    protected void onSegmentChanged(View v, int oldIndex, int newIndex, IOSStyleView.OnChangeType changeType) {
        // Segment indexes map to ContentType ordinals, matching how ContentTypeProperty.applyState
        // selects the segment.
        ContentControl.ContentType newType = ContentControl.ContentType.values()[newIndex];
        List<ContentControl> contents = property.findControls(ContentControl.class);
        if (contents == null || contents.isEmpty()) {
            return;
        }

        // The prompt runs only when the first control has no column name and either the document
        // has no data or its column number is 0 or less. ExcelConfirmCallback then applies Excel
        // on confirm or restores the row on cancel.
        if (newType == ContentControl.ContentType.Excel && TextUtils.isEmpty(contents.get(0).getDataColumnName())) {
            if (!contents.get(0).getDocument().isDataAvailable(false) || contents.get(0).getDataColumn() <= 0) {
                // No data column bound yet: ask for one before switching to Excel
                DataNameProperty.editDataName(property, v, new ExcelConfirmCallback(this, contents));
                return;
            }
        }

        property.applyContentType(contents, newType, changeType);
    }
}
