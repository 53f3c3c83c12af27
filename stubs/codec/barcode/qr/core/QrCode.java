package codec.barcode.qr.core;

import com.google.zxing.common.BitMatrix;

/**
 * Stand-in for the QR engine (not served): one encoded QR code, one matrix cell per module, the
 * quiet zone included.
 */
public class QrCode {
    public final BitMatrix matrix;
    public final int width;

    public QrCode(BitMatrix matrix) {
        this.matrix = matrix;
        this.width = matrix.getWidth();
    }
}
