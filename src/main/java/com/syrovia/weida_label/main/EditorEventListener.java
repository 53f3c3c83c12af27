package com.syrovia.weida_label.main;

import com.syrovia.editor.ChangeListeners;
import com.syrovia.editor.DzProvider;
import com.syrovia.editor.label.control.LabelControl;

/**
 * Turns changes of the previewed label into main screen refreshes: the page bar for page info,
 * the changed-label check for anything else.
 */
class EditorEventListener implements ChangeListeners.ChangeListener {

    final MainActivity activity;

    EditorEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPropChanged(DzProvider.ItemChangeEvent event) {
        if (event.item == LabelControl.pageInfoProperty) {
            activity.requestRefresh(0x1000);
        } else {
            activity.requestRefresh(1);
        }
    }
}
