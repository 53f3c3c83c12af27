package com.syrovia.weida_label.main;

import com.syrovia.cloud.operational.OperationalControl;
import com.syrovia.common.Assets;
import com.syrovia.common.FileUtils;
import com.syrovia.editor.label.manager.EditorPaths;

/**
 * Unpacks the default fonts bundled as the asset "Fonts.zip" into the fonts folder, once. Without
 * the asset nothing is done, and the fonts come from the cloud.
 */
class FontsUpdateCallback implements OperationalControl.OnOperationalNeedUpdateCallback {
    final DzSplashActivity activity;

    FontsUpdateCallback(DzSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        String zipFile = EditorPaths.PATH_FONT + "Fonts.zip";
        if (Assets.cloneAssetToFile(activity, "Fonts.zip", zipFile) != null) {
            FileUtils.unzip(zipFile, EditorPaths.PATH_FONT, null);
            FileUtils.deleteFile(zipFile);
        }
    }
}
