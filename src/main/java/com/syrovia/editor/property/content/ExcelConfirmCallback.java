/*
 * Finishes a pending switch to Excel after the data column prompt started by ContentTypeMenu.
 */
package com.syrovia.editor.property.content;

import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.view.ios.IOSStyleView;

import java.util.List;

class ExcelConfirmCallback implements ManagerListener.Callback {
    final ContentTypeMenu menu;
    final List contents;

    ExcelConfirmCallback(ContentTypeMenu menu, List contents) {
        this.menu = menu;
        this.contents = contents;
    }

    @Override
    public void onItemPairChanged(Object oldValue, Object newValue) {
        // On confirm, the stored controls are set to Excel, reported as a UI click.
        menu.property.applyContentType(contents, ContentControl.ContentType.Excel, IOSStyleView.OnChangeType.UIClick);
    }

    @Override
    public void onItemChanged(Object obj) {
        // On cancel, applyState reselects the segment from the controls' current type, which was
        // never changed, so the row returns to it.
        menu.property.applyState(0);
    }
}
