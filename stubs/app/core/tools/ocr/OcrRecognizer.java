package app.core.tools.ocr;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.model.AccessToken;
import com.syrovia.view.MainHandler;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the OCR SDK (the service can't be had): the access token is granted at once, and the
 * picture is read by Debian's tesseract on a worker thread, one "words" entry per non-empty line;
 * a failed run ends in onError. Both answers come on the main thread.
 */
public class OcrRecognizer {
    public interface Callback {
        /**
         * Receives the engine's JSON result ("words_result" lines).
         */
        void onResult(String json);

        void onError(String message);
    }

    public static void initAccessToken(Context context, final OnResultListener<AccessToken> listener) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(new AccessToken("stand-in"));
            }
        });
    }

    public static void recognize(Context context, final String imagePath, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONArray lines = new JSONArray();
                String error = null;
                try {
                    Process tesseract = new ProcessBuilder("tesseract", imagePath, "stdout")
                            .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                    String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                    if (tesseract.waitFor() != 0) {
                        error = "tesseract ended with " + tesseract.exitValue();
                    }
                    for (String line : text.split("\n")) {
                        if (!line.trim().isEmpty()) {
                            lines.add(new JSONObject().fluentPut("words", line.trim()));
                        }
                    }
                } catch (Exception e) {
                    error = e.toString();
                }
                final String message = error;
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message != null) {
                            callback.onError(message);
                        } else {
                            callback.onResult(new JSONObject().fluentPut("words_result", lines)
                                    .fluentPut("words_result_num", lines.size()).toJSONString());
                        }
                    }
                });
            }
        }).start();
    }
}
