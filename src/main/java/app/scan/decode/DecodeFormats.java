/*
 * Holds fixed sets of ZXing barcode formats for choosing what a scan looks for. The sets are built
 * when the class loads, and the static block then merges the product formats into the 1D set.
 */
package app.scan.decode;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

/**
 * Groups of barcode formats a scan can look for.
 */
public final class DecodeFormats {
    public static final Set<BarcodeFormat> PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
    /**
     * After class loading, this set holds 11 formats: these five plus the six product formats.
     */
    public static final Set<BarcodeFormat> ONE_D_FORMATS = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    public static final Set<BarcodeFormat> QR_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
    public static final Set<BarcodeFormat> DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);
    public static final Set<BarcodeFormat> AZTEC_FORMATS = EnumSet.of(BarcodeFormat.AZTEC);
    /**
     * DATA_MATRIX and AZTEC are in this set and also in their own single-format sets.
     */
    public static final Set<BarcodeFormat> TWO_D_FORMATS = EnumSet.of(BarcodeFormat.PDF_417, BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.AZTEC, BarcodeFormat.MAXICODE);

    static {
        ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
    }

    /**
     * Private so the class is never instantiated.
     */
    private DecodeFormats() {
    }
}
