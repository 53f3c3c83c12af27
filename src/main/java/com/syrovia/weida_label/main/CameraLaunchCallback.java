/*
 * Runs once the requested permissions are granted and opens the camera screen for OCR capture,
 * which writes the photo to the OCR image file and reports back under request code 2.
 */
package com.syrovia.weida_label.main;

import android.content.Intent;

import app.core.tools.ocr.OcrFiles;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.syrovia.common.Permissions;

class CameraLaunchCallback extends Permissions.RequestCallback {

    final EditorActivity activity;

    CameraLaunchCallback(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(String[] permissions) {
        // ready is set by OcrInitCallback when the OCR SDK returns a token, so until then a grant
        // does nothing.
        if (!activity.isReady()) {
            return;
        }

        Intent intent = new Intent(activity, CameraActivity.class);

        intent.putExtra("outputFilePath", OcrFiles.getImageFile(activity.getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "general");

        activity.startActivityForResult(intent, 2);
    }
}
