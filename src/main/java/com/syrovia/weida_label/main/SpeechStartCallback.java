/*
 * Permission result handler that opens the speech screen once access is granted, passing the
 * caller's result callback on to it.
 */
package com.syrovia.weida_label.main;

import com.syrovia.common.Permissions;
import com.syrovia.view.CmActivity;
import com.syrovia.view.DzActivity;

/**
 * Opens the speech screen once its permissions are granted.
 */
class SpeechStartCallback extends Permissions.RequestCallback {
    final CmActivity parent;
    final DzActivity.Callback callback;

    SpeechStartCallback(CmActivity parent, DzActivity.Callback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    /**
     * Only the granted case is handled here; a refusal falls to the base class.
     */
    @Override
    public void onGranted(String[] permissions) {
        DzActivity.launchWithCallback(DzSpeechActivity.class, parent, callback);
    }
}
