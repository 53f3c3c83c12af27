package codec.barcode.qr.core;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;

/**
 * Stand-in for the QR engine (not served): draws a module matrix, one pixel per module.
 */
public class QrBitmapRenderer {
    public static Bitmap render(BitMatrix matrix, int foreColor, int backColor) {
        if (matrix == null) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? foreColor : backColor;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
