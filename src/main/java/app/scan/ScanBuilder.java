/*
 * Collects decode settings (hint map, barcode format set and character set) through chainable
 * setters and applies them to still images. decodeFile loads a bitmap from a path, and
 * decodeBitmap hands it with the current settings to a new BitmapDecoder, whose answer reaches the
 * caller through DecodeCallbackAdapter. Settings stay in the builder between calls, so a change
 * affects only the decodes that start after it.
 */
package app.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.scan.decode.BitmapDecoder;
import app.scan.decode.DecodeFormats;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ScanBuilder extends Scanner {
    public final static Set<BarcodeFormat> PRODUCT_FORMATS = DecodeFormats.PRODUCT_FORMATS;
    public final static Set<BarcodeFormat> TWO_D_FORMATS = DecodeFormats.TWO_D_FORMATS;
    public final static Set<BarcodeFormat> QR_FORMATS = DecodeFormats.QR_FORMATS;
    public final static Set<BarcodeFormat> DATA_MATRIX_FORMATS = DecodeFormats.DATA_MATRIX_FORMATS;
    public final static Set<BarcodeFormat> AZTEC_FORMATS = DecodeFormats.AZTEC_FORMATS;
    public final static Set<BarcodeFormat> ONE_D_FORMATS = DecodeFormats.ONE_D_FORMATS;
    /**
     * Starts as a copy of the QR set, and the static block below adds the product, 2D and 1D sets;
     * it must be declared above that block because static initializers run in source order.
     */
    public final static Set<BarcodeFormat> ALL_FORMATS = EnumSet.copyOf(QR_FORMATS);
    private final static String[] PERMISSIONS;

    static {
        ALL_FORMATS.addAll(PRODUCT_FORMATS);
        ALL_FORMATS.addAll(TWO_D_FORMATS);
        ALL_FORMATS.addAll(ONE_D_FORMATS);
        PERMISSIONS = new String[] {"android.permission.CAMERA"};
    }

    protected final Map<DecodeHintType, Object> hints = new HashMap<>();
    protected final Set<BarcodeFormat> formats = new HashSet<>();
    protected String characterSet;

    public ScanBuilder(Map<DecodeHintType, Object> baseHints) {
        setHints(baseHints);
    }

    /**
     * Replaces rather than merges: the map is cleared first, so passing null leaves no hints at
     * all.
     */
    public ScanBuilder setHints(Map<DecodeHintType, Object> baseHints) {
        hints.clear();
        if (baseHints != null) {
            for (Map.Entry<DecodeHintType, Object> hint : baseHints.entrySet()) {
                setHint(hint.getKey(), hint.getValue());
            }
        }
        return this;
    }

    public ScanBuilder setFormats(Collection<BarcodeFormat> scanFormats) {
        formats.clear();
        addFormats(scanFormats);
        return this;
    }

    public ScanBuilder setHint(DecodeHintType hint, Object value) {
        hints.put(hint, value);
        return this;
    }

    public ScanBuilder addFormats(Collection<BarcodeFormat> scanFormats) {
        if (scanFormats != null) {
            for (BarcodeFormat format : scanFormats) {
                addFormat(format);
            }
        }
        return this;
    }

    public ScanBuilder addFormat(BarcodeFormat format) {
        formats.add(format);
        return this;
    }

    public ScanBuilder setCharacterSet(String charSet) {
        characterSet = charSet;
        return this;
    }

    public void decodeBitmap(Bitmap bitmap, Callback callback) {
        if (callback == null) {
            return;
        }

        // A new decoder is built on every call, using the builder's current formats, hints and
        // character set.
        new BitmapDecoder(new DecodeCallbackAdapter(this, callback), formats, hints, characterSet, null).decode(bitmap);
    }

    public void decodeFile(String filename, Callback callback) {
        if (TextUtils.isEmpty(filename)) {
            callback.onError(null);
            return;
        }

        try {
            // BitmapFactory returns null when the file cannot be decoded, and that null is passed
            // on to decodeBitmap. Only Exception is caught, so errors such as OutOfMemoryError
            // still propagate to the caller.
            Bitmap bitmap = BitmapFactory.decodeFile(filename);
            decodeBitmap(bitmap, callback);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
