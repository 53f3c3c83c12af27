/*
 * Maps editor property changes to EditorActivity refresh requests: selection-mode and page-info
 * changes request fixed refreshes, and any change matching mask 4131 also posts a refresh with the
 * item's flags.
 */
package com.syrovia.weida_label.main;

import com.syrovia.editor.ChangeListeners;
import com.syrovia.editor.DzProvider;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.SelectionManager;

class EditorSelectionListener implements ChangeListeners.ChangeListener {

    final EditorActivity activity;

    EditorSelectionListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPropChanged(DzProvider.ItemChangeEvent event) {
        if (event.item == SelectionManager.SELECTION_MODE_PROPERTY) {
            activity.requestRefresh(1);
        } else if (event.item == LabelControl.pageInfoProperty) {
            activity.requestRefresh(4096);
        }
        // This is not an else branch, so a selection or page change can request its fixed refresh
        // and also post this one.
        if (event.hasFlag(4131)) {
            activity.postRefresh(event.item.flags);
        }
    }
}
