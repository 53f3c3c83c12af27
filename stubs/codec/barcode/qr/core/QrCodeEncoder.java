package codec.barcode.qr.core;

import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the QR engine (not served): hands on to zxing's QR writer. Hints:
 * "ERROR_CORRECTION" (zxing ErrorCorrectionLevel) and "MARGIN" (quiet zone in modules).
 */
public class QrCodeEncoder {
    protected final Map<EncodeHintType, Object> hints = new HashMap<>();

    public QrCodeEncoder(Map<String, Object> hints) {
        this.hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        this.hints.put(EncodeHintType.MARGIN, 0);
        if (hints != null) {
            for (Map.Entry<String, Object> hint : hints.entrySet()) {
                if (hint.getValue() != null) {
                    this.hints.put(EncodeHintType.valueOf(hint.getKey()), hint.getValue());
                }
            }
        }
    }

    /**
     * Returns null for empty text or text too long for a QR code.
     */
    public QrCode encode(String contents) {
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        try {
            // Width and height 0 give one matrix cell per module.
            return new QrCode(new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, 0, 0, hints));
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
