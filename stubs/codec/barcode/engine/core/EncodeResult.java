package codec.barcode.engine.core;

import codec.barcode.engine.core.content.BarcodeContent;

import com.google.zxing.common.BitMatrix;

/**
 * Stand-in for the barcode engine (not served): one encoded barcode, one module per matrix column
 * and a single row, with no quiet zone.
 */
public class EncodeResult {
    public final BitMatrix matrix;
    public final int width;
    public final int height;
    public final BarcodeContent content;

    public EncodeResult(BitMatrix matrix, BarcodeContent content) {
        this.matrix = matrix;
        this.width = matrix.getWidth();
        this.height = matrix.getHeight();
        this.content = content;
    }
}
