package app.core.tools.ocr;

import android.content.Context;

import com.syrovia.view.MainHandler;

/**
 * Stand-in for the OCR SDK (no text recognition engine here): the access token is granted at
 * once, and every picture is recognized as holding no lines. Both answers come on the main thread.
 */
public class OcrRecognizer {
    public interface Callback {
        /**
         * Receives the engine's JSON result ("words_result" lines).
         */
        void onResult(String json);

        void onError(String message);
    }

    public static void initAccessToken(Context context, final c.a.b.a.f<c.a.b.a.a.a_2> listener) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(new c.a.b.a.a.a_2("stand-in"));
            }
        });
    }

    public static void recognize(Context context, String imagePath, final Callback callback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult("{\"words_result\":[],\"words_result_num\":0}");
            }
        });
    }
}
