/*
 * Tidies up after a label path when run. An existing file is loaded with the default settings and
 * its unused images are removed; a missing path ending in .wdfx triggers deletion of its sibling
 * files.
 */
package com.syrovia.editor.label.control;

import com.syrovia.common.FileUtils;
import com.syrovia.editor.label.manager.LabelSettings;

final class LabelFileOpener implements Runnable {
    final String sourcePath;

    LabelFileOpener(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    @Override
    public void run() {
        if (FileUtils.isFile(sourcePath)) {
            LabelControl label = LabelControl.load(sourcePath, LabelSettings.defaultSettings);
            if (label != null) label.removeUnusedImages();
        } else if (".wdfx".equalsIgnoreCase(FileUtils.getExtension(sourcePath))) {
            // Deletes every file in the same folder whose base name matches, whatever its
            // extension; the extension check ignores case.
            FileUtils.deleteFilesMatching(FileUtils.getParentPath(sourcePath), FileUtils.getNameWithoutExtension(sourcePath) + ".*");
        }
    }
}
