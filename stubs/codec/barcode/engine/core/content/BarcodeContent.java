package codec.barcode.engine.core.content;

import codec.barcode.engine.core.BarcodeFormat;

/**
 * Stand-in for the barcode engine (not served): the text a barcode holds, as encoded (with any
 * check digit or start/stop characters the encoder added).
 */
public class BarcodeContent {
    public final BarcodeFormat format;
    public final String text;
    public final boolean encoded;
    public final boolean checkDigitAdded;
    public final boolean rawText;

    public BarcodeContent(BarcodeFormat format, String text, boolean encoded, boolean checkDigitAdded, boolean rawText) {
        this.format = format;
        this.text = text;
        this.encoded = encoded;
        this.checkDigitAdded = checkDigitAdded;
        this.rawText = rawText;
    }
}
