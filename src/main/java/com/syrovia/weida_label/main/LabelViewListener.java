/*
 * Keeps the main screen subscribed to whichever label the preview shows, and turns taps on the
 * preview into opening the editor.
 */
package com.syrovia.weida_label.main;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.view.LabelView;

/**
 * Keeps the main screen's change listener on the previewed label, and opens the editor on a tap,
 * selecting the tapped control.
 */
class LabelViewListener implements LabelView.LabelViewListener {

    final MainActivity activity;

    LabelViewListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLabelSwitched(LabelView view, LabelControl oldControl, LabelControl newControl) {
        if (oldControl != null) {
            // The same editorListener moves from label to label; unhooking it here stops a label
            // no longer shown from still requesting main screen refreshes.
            oldControl.removeListener(activity.editorListener);
        }
        if (newControl != null) {
            newControl.addListener(activity.editorListener);
            activity.refreshPageInfo();
        }
    }

    @Override
    public void onControlClicked(LabelView view, BaseControl.HitResult hitResult) {
        // A tap that hits no control passes null to getIndexPath.
        BaseControl control = hitResult == null ? null : hitResult.control;
        EditorActivity.openEditorWithLabelName(activity, view.getLabelControl().getIndexPath(control));
    }
}
