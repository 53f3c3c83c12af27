/*
 * A content row action. A click hands every selected control to
 * ContentAction.ContentApplyHelper.applyToAll, and a scan result replaces the content of each
 * selected content control.
 */
package com.syrovia.editor.property.content;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.manager.selector.ContentAction;
import com.syrovia.editor.scanmenu.ScanValueItem;

class ContentTypeOption extends ScanValueItem {
    final ContentDisplayProperty property;

    ContentTypeOption(ContentDisplayProperty property, int nameId) {
        super(nameId);

        this.property = property;
    }

    @Override
    public void onClick(View v) {
        ContentAction.ContentApplyHelper.applyToAll(property.getControls());
    }

    @Override
    protected void onScanResult(app.scan.Scanner.Result result) {
        // Non-content controls in the selection keep their state; only content controls take the
        // scanned text.
        for (BaseControl control : property.getControls()) {
            if (control instanceof ContentControl) {
                ((ContentControl) control).setContent(result.text);
            }
        }
    }
}
