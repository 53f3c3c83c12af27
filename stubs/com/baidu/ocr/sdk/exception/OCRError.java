package com.baidu.ocr.sdk.exception;

/**
 * Stand-in for the OCR SDK's error (the SDK is not available here).
 */
public class OCRError extends Exception {
}
