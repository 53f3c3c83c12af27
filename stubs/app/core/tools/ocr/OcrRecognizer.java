package app.core.tools.ocr;

import android.content.Context;

import com.syrovia.view.MainHandler;

/**
 * Stand-in for the text recognition engine of the OCR SDK (not available here): every request
 * ends with an error, reported on the main thread.
 */
public class OcrRecognizer {
    public interface Callback {
        /**
         * Receives the engine's JSON result ("words_result" lines).
         */
        void onResult(String json);

        void onError(String message);
    }

    public static void recognize(Context context, String imagePath, final Callback callback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError("no text recognition engine");
            }
        });
    }
}
