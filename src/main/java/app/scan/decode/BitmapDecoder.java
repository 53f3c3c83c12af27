/*
 * Decodes one barcode from a Bitmap with ZXing and hands the outcome to a Callback. The
 * constructor merges the base hints with the format set, the character set and the result-point
 * callback once. Each decode call then reads the bitmap's pixels, runs a MultiFormatReader on them
 * and reports synchronously on the calling thread.
 */
package app.scan.decode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

/**
 * Decodes a barcode from a still picture with the given formats, hints and character set.
 */
public class BitmapDecoder {
    public interface Callback {
        /**
         * Receives the decoded barcode, or null when the picture holds none.
         */
        void onDecoded(Result result);
    }

    private final Callback callback;
    /**
     * Values put in the constructor replace any entry with the same key copied from baseHints.
     */
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public BitmapDecoder(Callback callback, Set<BarcodeFormat> formats, Map<DecodeHintType, Object> baseHints, String characterSet, ResultPointCallback pointCallback) {
        this.callback = callback;
        hints.putAll(baseHints);
        // An empty set adds no POSSIBLE_FORMATS hint, so the reader tries its own formats.
        if (!formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        if (pointCallback != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, pointCallback);
        }
    }

    public void decode(Bitmap bitmap) {
        Result result = null;
        if (bitmap != null) {
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            // Holds one ARGB int per pixel; for example, 640 x 480 gives 307200 entries.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            MultiFormatReader reader = new MultiFormatReader();
            try {
                // HybridBinarizer turns the luminance into black and white before the reader looks
                // for a code.
                result = reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            } catch (ReaderException e) {
                // A code not found, a bad checksum and a format error all end as a null result.
                result = null;
            }
        }
        // Called exactly once per decode, also when the bitmap is null.
        callback.onDecoded(result);
    }
}
