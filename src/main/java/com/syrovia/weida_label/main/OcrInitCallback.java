/*
 * Receives the OCR SDK's token result: success sets the activity's ready flag, which
 * CameraLaunchCallback checks before opening the camera, and an error only prints its stack trace
 * and leaves ready unchanged.
 */
package com.syrovia.weida_label.main;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

class OcrInitCallback implements OnResultListener<AccessToken> {

    final EditorActivity activity;

    OcrInitCallback(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AccessToken result) {
        result.getAccessToken();
        activity.ready = true;
    }

    @Override
    public void onError(OCRError error) {
        error.printStackTrace();
    }
}
