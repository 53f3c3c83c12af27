/*
 * Forwards editor data changes to the EditorActivity: any item change or general change event
 * whose flags match mask 4131 is queued through postRefresh.
 */
package com.syrovia.weida_label.main;

import com.syrovia.editor.ChangeListeners;
import com.syrovia.editor.DzProvider;

class EditorProviderListener implements ChangeListeners.DzChangeAware {

    final EditorActivity activity;

    EditorProviderListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPropChanged(DzProvider.ItemChangeEvent event) {
        if (event.hasFlag(4131)) {
            activity.postRefresh(event.item.flags);
        }
    }

    @Override
    public void addListener(DzProvider.ChangeEvent event) {
        // Passes the event's own flags here, whereas onPropChanged passes the changed item's
        // flags.
        if (event.hasFlag(4131)) {
            activity.postRefresh(event.flags);
        }
    }
}
