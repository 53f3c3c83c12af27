package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Stand-in for the OCR SDK's result listener (the SDK is not available here): a result, or an
 * error.
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
