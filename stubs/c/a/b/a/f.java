package c.a.b.a;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Stand-in for the OCR SDK's result listener (the SDK is not available here): a result, or an
 * error.
 */
public interface f<T> {
    void a(T result);

    void a(OCRError error);
}
