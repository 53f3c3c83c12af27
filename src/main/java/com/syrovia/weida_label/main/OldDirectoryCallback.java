package com.syrovia.weida_label.main;

import com.syrovia.cloud.operational.OperationalControl;

/**
 * Moves the files of an older version's folder into the app's folder, once.
 */
class OldDirectoryCallback implements OperationalControl.OnOperationalNeedUpdateCallback {
    final DzSplashActivity activity;

    OldDirectoryCallback(DzSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        OperationalControl.sOpControl.moveOldDirectory();
    }
}
