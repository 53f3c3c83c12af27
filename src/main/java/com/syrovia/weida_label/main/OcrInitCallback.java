package com.syrovia.weida_label.main;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Marks the activity ready after initialization succeeds.
 */
class OcrInitCallback implements c.a.b.a.f<c.a.b.a.a.a_2> {

    final EditorActivity activity;

    OcrInitCallback(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.a.b.a.a.a_2 result) {
        result.a();
        activity.ready = true;
    }

    @Override
    public void a(OCRError error) {
        error.printStackTrace();
    }
}
