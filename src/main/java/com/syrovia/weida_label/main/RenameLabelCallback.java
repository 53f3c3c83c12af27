/*
 * Renames the open label by saving it as a new file. A non-empty name is written into the label as
 * both its name and its international name. Files sharing the old base name are copied to the new
 * base name, and the label is saved under a fresh default file name.
 */
package com.syrovia.weida_label.main;

import android.text.TextUtils;

import app.res.StringIds;

import com.syrovia.common.DzToast;
import com.syrovia.common.FileUtils;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.view.InputDialog;

import java.util.List;

class RenameLabelCallback extends InputDialog.InputDialogCallback {
    final EditorActivity activity;

    RenameLabelCallback(EditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public boolean onConfirm(InputDialog dialog) {
        String s = dialog.editText.getText().toString();
        // Only truly empty text is refused; the text is not trimmed, so a name of spaces is
        // accepted.
        if (TextUtils.isEmpty(s)) {
            DzToast.showResourceText(StringIds.DzLabelEditor_label_name_cant_empty);
            return false;
        }
        LabelControl.scheduleRefresh(activity.labelView.getFileName());
        String s1 = LabelControl.defaultFileName();
        String dir = FileUtils.getParentPath(activity.labelView.getFileName());
        String basename = FileUtils.getNameWithoutExtension(activity.labelView.getFileName());
        // Each match keeps its suffix after the base name: with old base abc and file abc.png, the
        // copy goes to the new file's parent path plus its name without extension, followed by
        // .png.
        List<String> imagelist = FileUtils.listFilesMatching(dir, basename + ".*");
        if (imagelist != null && imagelist.size() > 0) {
            String s3 = FileUtils.getParentPath(s1) + FileUtils.getNameWithoutExtension(s1);
            for (String imageName : imagelist) {
                FileUtils.copyFile(dir + imageName, s3 + imageName.substring(basename.length()));
            }

        }
        activity.getLabel().setLabelName(s);
        activity.getLabel().setInternationalName(s);
        activity.saveLabel(s1);
        return true;
    }
}
