package codec.barcode.engine.core;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import codec.barcode.engine.core.content.BarcodeContent;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCEReader;
import com.google.zxing.oned.UPCEWriter;

import java.util.List;

/**
 * Stand-in for the barcode engine (not served). Encoding hands on to zxing core; Matrix and
 * Industrial 2-of-5, which zxing lacks, have a small encoder here. China Post is not supported:
 * encode returns null for it.
 */
public class BarcodeEncoder {

    /**
     * A range of modules drawn as a guard bar (longer bars under EAN/UPC codes).
     */
    public static class GuardBar {
        public final int start;
        public final int width;

        public GuardBar(int start, int width) {
            this.start = start;
            this.width = width;
        }
    }

    /** Bars and spaces of the 2-of-5 digits 0..9, 'W' wide and 'N' narrow. */
    private static final String[] TWO_OF_FIVE = {
            "NNWWN", "WNNNW", "NWNNW", "WWNNN", "NNWNW", "WNWNN", "NWWNN", "NNNWW", "WNNWN", "NWNWN"};

    protected final BarcodeFormat format;

    public BarcodeEncoder(BarcodeFormat format) {
        this.format = format;
    }

    /**
     * Returns null for empty text, text the symbology cannot hold, or an unsupported symbology.
     */
    public EncodeResult encode(String contents) {
        if (TextUtils.isEmpty(contents) || format == null) {
            return null;
        }
        try {
            String text = contents;
            boolean[] code;
            switch (format) {
                case EAN_13:
                case ISBN:
                    text = withCheckDigit(contents, 12);
                    code = new EAN13Writer().encode(text);
                    break;
                case EAN_8:
                    text = withCheckDigit(contents, 7);
                    code = new EAN8Writer().encode(text);
                    break;
                case UPC_A:
                    text = withCheckDigit(contents, 11);
                    code = new EAN13Writer().encode("0" + text);
                    break;
                case UPC_E:
                    if (isDigits(contents) && contents.length() == 7) {
                        text = contents + checkDigit(UPCEReader.convertUPCEtoUPCA(contents));
                    }
                    code = new UPCEWriter().encode(text);
                    break;
                case ITF_14:
                    text = withCheckDigit(contents, 13);
                    code = new ITFWriter().encode(text);
                    break;
                case ITF:
                    code = new ITFWriter().encode(text);
                    break;
                case CODE_39:
                case ECODE_39:
                    code = new Code39Writer().encode(text);
                    break;
                case CODE_93:
                    code = new Code93Writer().encode(text);
                    break;
                case CODABAR:
                    // The writer adds the start/stop pair A...A when the text has none.
                    if ("ABCDTN*E".indexOf(Character.toUpperCase(text.charAt(0))) < 0) {
                        text = "A" + text + "A";
                    }
                    code = new CodaBarWriter().encode(text);
                    break;
                case CODE_128:
                    code = new Code128Writer().encode(text);
                    break;
                case MATRIX_25:
                    code = encodeTwoOfFive(text, true);
                    break;
                case INDUSTRIAL_25:
                    code = encodeTwoOfFive(text, false);
                    break;
                default:
                    Log.w("BarcodeEncoder", format + " is not supported");
                    return null;
            }
            if (code == null) {
                return null;
            }
            BitMatrix matrix = new BitMatrix(code.length, 1);
            for (int i = 0; i < code.length; i++) {
                if (code[i]) {
                    matrix.set(i, 0);
                }
            }
            return new EncodeResult(matrix, new BarcodeContent(format, text, true, !text.equals(contents), false));
        } catch (RuntimeException e) {
            // zxing rejects text the symbology cannot hold with IllegalArgumentException.
            return null;
        }
    }

    protected static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * The EAN/UPC/GTIN check digit: weights 3 and 1 alternate from the rightmost digit.
     */
    protected static int checkDigit(String digits) {
        int sum = 0;
        for (int i = digits.length() - 1, weight = 3; i >= 0; i--, weight = 4 - weight) {
            sum += (digits.charAt(i) - '0') * weight;
        }
        return (10 - sum % 10) % 10;
    }

    protected static String withCheckDigit(String contents, int length) {
        return isDigits(contents) && contents.length() == length ? contents + checkDigit(contents) : contents;
    }

    /**
     * Matrix 2-of-5 puts each digit in three bars and two spaces (wide = 3 modules), Industrial
     * 2-of-5 in five bars with narrow spaces. Returns null for text that is not all digits.
     */
    protected static boolean[] encodeTwoOfFive(String text, boolean matrix) {
        if (!isDigits(text)) {
            return null;
        }
        StringBuilder widths = new StringBuilder(matrix ? "411111" : "313111");
        for (int i = 0; i < text.length(); i++) {
            String pattern = TWO_OF_FIVE[text.charAt(i) - '0'];
            for (int j = 0; j < 5; j++) {
                char w = pattern.charAt(j) == 'W' ? '3' : '1';
                if (matrix) {
                    widths.append(w);
                } else {
                    widths.append(w).append('1');
                }
            }
            if (matrix) {
                widths.append('1');
            }
        }
        widths.append(matrix ? "41111" : "31113");

        int total = 0;
        for (int i = 0; i < widths.length(); i++) {
            total += widths.charAt(i) - '0';
        }
        boolean[] code = new boolean[total];
        int pos = 0;
        for (int i = 0; i < widths.length(); i++) {
            int w = widths.charAt(i) - '0';
            // Even positions are bars, odd ones spaces.
            for (int j = 0; j < w; j++) {
                code[pos++] = (i % 2) == 0;
            }
        }
        return code;
    }

    /**
     * One pixel square per module times moduleWidth.
     */
    public static Bitmap toBitmap(BitMatrix matrix, int moduleWidth, int foreColor, int backColor) {
        if (matrix == null) {
            return null;
        }
        int width = matrix.getWidth() * moduleWidth;
        int height = matrix.getHeight() * moduleWidth;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x / moduleWidth, y / moduleWidth) ? foreColor : backColor;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Like toBitmap, but only the modules of the guard bars are drawn; the rest is transparent.
     */
    public static Bitmap toGuardBitmap(BitMatrix matrix, int moduleWidth, int foreColor, int backColor, List<GuardBar> guards) {
        if (matrix == null || guards == null) {
            return null;
        }
        int width = matrix.getWidth() * moduleWidth;
        int height = matrix.getHeight() * moduleWidth;
        int[] pixels = new int[width * height];
        for (GuardBar guard : guards) {
            for (int m = guard.start; m < guard.start + guard.width && m < matrix.getWidth(); m++) {
                for (int y = 0; y < height; y++) {
                    int color = matrix.get(m, y / moduleWidth) ? foreColor : backColor;
                    for (int x = m * moduleWidth; x < (m + 1) * moduleWidth; x++) {
                        pixels[y * width + x] = color;
                    }
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
