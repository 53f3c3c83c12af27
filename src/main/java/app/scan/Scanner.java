/*
 * Defines the callback and result types shared by the scan paths; callers must implement onResult,
 * while onError is optional and does nothing unless overridden.
 */
package app.scan;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;

public class Scanner {
    public static abstract class Callback {
        public abstract void onResult(Result result);
        public void onError(Exception e) {}
    }

    public static class Result {
        public final com.google.zxing.Result rawResult;
        public final BarcodeFormat format;
        public final String text;
        public final Bitmap bitmap;

        public Result(com.google.zxing.Result rawResult) {
            this(rawResult, null);
        }

        public Result(com.google.zxing.Result rawResult, Bitmap bitmap) {
            this.rawResult = rawResult;
            // rawResult must not be null here, since its format and text are read straight away.
            format = rawResult.getBarcodeFormat();
            text = rawResult.getText();
            this.bitmap = bitmap;
        }

        public Result(String text, Bitmap bitmap) {
            // Text-only results carry no zxing data, so format and rawResult stay null.
            this.format = null;
            this.text = text;
            this.rawResult = null;
            this.bitmap = bitmap;
        }
    }
}
