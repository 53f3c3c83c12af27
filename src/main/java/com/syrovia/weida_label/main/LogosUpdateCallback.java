package com.syrovia.weida_label.main;

import com.syrovia.cloud.operational.OperationalControl;
import com.syrovia.common.Assets;
import com.syrovia.common.FileUtils;
import com.syrovia.editor.label.manager.EditorPaths;

/**
 * Unpacks the default logos bundled as the asset "Logos.zip" into the logos folder, once. Without
 * the asset nothing is done, and the logos come from the cloud.
 */
class LogosUpdateCallback implements OperationalControl.OnOperationalNeedUpdateCallback {
    final DzSplashActivity activity;

    LogosUpdateCallback(DzSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        String zipFile = EditorPaths.PATH_LOGO + "Logos.zip";
        if (Assets.cloneAssetToFile(activity, "Logos.zip", zipFile) != null) {
            FileUtils.unzip(zipFile, EditorPaths.PATH_LOGO, null);
            FileUtils.deleteFile(zipFile);
        }
    }
}
