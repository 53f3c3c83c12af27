/*
 * Android Bitmap helpers for rotation, gray conversion, loading from resources or files, saving by
 * file extension, and redrawing a bitmap in another config or size over a white background. Apart
 * from scale, failures are caught and printed and the method returns null or false.
 * rotateAndConvert chains rotate and convertConfig and recycles only the intermediate bitmap that
 * belongs to neither end. Several methods hand back their input itself when no change is needed,
 * so a result and its source may be the same object.
 */
package com.syrovia.common;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;

import com.syrovia.view.AppResources;

import java.io.File;
import java.io.FileOutputStream;

public abstract class DzBitmap {

    // 旋转方向定义，fromDegrees 除角度外也接受 1、2、3 作为方向序号。
    public enum Direction implements EnumUtils.IntValued {
        Normal(0),
        Right90(90),
        Rotate180(180),
        Left90(270),;

        private final int degrees;

        private Direction(int degrees) {
            this.degrees = degrees;
        }

        @Override
        public int value() { return degrees; }

        public static Direction fromDegrees(int degrees) {
            // Folds any angle into 0..359, counting negative angles back from 360, so -90 becomes
            // 270 and gives Left90. The values 1, 2 and 3 are also read as quarter-turn counts.
            // Anything else gives Normal, including -360, which folds to 360.
            degrees = degrees < 0 ? (360 - (-degrees % 360)) : (degrees % 360);
            switch (degrees) {
                case 1:
                case 90:
                    return Right90;
                case 2:
                case 180:
                    return Rotate180;
                case 3:
                case 270:
                    return Left90;
                default:
                    break;
            }
            return Normal;
        }
    }

    /**
     * 把一张 Bitmap 按指定角度旋转。图片的宽高会改变。
     *
     * @param b   要旋转的 Bitmap。
     * @param dir 旋转角度。
     * @return 返回旋转后的 Bitmap。
     */
    public static final Bitmap rotate(Bitmap b, Direction dir) {
        if (b == null) {
            return null;
        }
        Matrix m = new Matrix();
        // Rotates about the bitmap's centre. createBitmap sizes its output to the rotated bounds,
        // so 90 and 270 swap width and height.
        m.setRotate(dir.value(), b.getWidth() / 2f, b.getHeight() / 2f);
        try {
            return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把颜色转成灰度，完全透明的颜色转成白色。
     *
     * @param color 颜色。
     * @return 返回该颜色转换成的灰度值，0 表示纯黑色，255 表示纯白色。
     */
    public static int colorToGray(int color) {
        // Apart from this check, alpha is ignored, so a half-transparent black still maps to 0.
        if (Color.alpha(color) == 0) {
            // 完全透明转成白色
            return 255;
        } else {
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            return rgbToGray(r, g, b);
        }
    }

    /**
     * 根据 RGB 计算对应的灰度值。
     *
     * @param r 红色分量。
     * @param g 绿色分量。
     * @param b 蓝色分量。
     * @return 返回对应的灰度值。
     */
    public static int rgbToGray(int r, int g, int b) {
        // The weights are fixed-point fractions of 65536, about 0.30, 0.59 and 0.11, and they sum
        // to exactly 65536, so white gives 255. Pure red gives 255 * 19661 >> 16 = 76. The shift
        // binds before the mask.
        return (r * 19661 + g * 38666 + b * 7209) >> 16 & 0xFF;
    }

    /**
     * 把资源 Id 对应的文件读取成 Bitmap。
     *
     * @param imageId 资源 Id。
     * @return 返回读取到的 Bitmap。
     */
    public static Bitmap loadResource(int imageId) {
        try {
            // Any exception while decoding is printed and returned as null.
            return BitmapFactory.decodeResource(AppResources.getResources(), imageId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把文件读取成 Bitmap，这里会根据 OutOfMemoryError 来自动缩放文件。
     *
     * @param filePath 要读取的文件。
     * @return 返回读取到的 Bitmap。
     */
    public static Bitmap decodeFile(String filePath) {
        if (!FileUtils.isFile(filePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The 4 KB scratch buffer is shared by every decode attempt, since all of them use the
        // same options.
        options.inTempStorage = new byte[4 * 1024];
        // 因为内存空间或者性能的问题导致读文件失败，再降低一级看看
        for (int i = 1; ; ++i) {
            try {
                options.inSampleSize = i;
                return BitmapFactory.decodeFile(filePath, options);
            } catch (OutOfMemoryError e) {
                // out of memory error, try another sample
                continue;
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
        return null;
    }

    /**
     * 把一张 Bitmap 保存到文件中。
     *
     * @param bitmap   要保存的 Bitmap。
     * @param filePath 保存文件的路径。用扩展名来判断采用哪种格式，如果带 "_dtmp" 扩展名时，表示格式依赖于 "_dtmp" 之前的扩展名。
     * @return 返回保存成功时为 true，否则为 false。
     */
    @SuppressLint("NewApi")
    public static boolean saveToFile(Bitmap bitmap, String filePath) {
        boolean success = false;
        if (bitmap != null && !TextUtils.isEmpty(filePath)) {
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

            // 取得文件扩展名
            String ext = DzString.removeSuffixIgnoreCase(FileUtils.getExtension(filePath), "_dtmp");
            if (TextUtils.isEmpty(ext)) {
                // With no extension, .png is appended and PNG is used. Unknown extensions keep
                // their path but are still written as PNG.
                filePath += ".png";
            } else if (ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".jpeg")) {
                format = Bitmap.CompressFormat.JPEG;
            } else if (ext.equalsIgnoreCase(".png")) {
                format = Bitmap.CompressFormat.PNG;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && ext.equalsIgnoreCase(".webp")) {
                format = Bitmap.CompressFormat.WEBP;
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(new File(filePath));
                // Quality 95 matters only for lossy formats. If compress returns false or anything
                // throws, success stays false, and the stream is closed either way.
                success = bitmap.compress(format, 95, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return success;
    }

    /**
     * 把一张 Bitmap 转成指定格式。转换后的 Bitmap 带白色背景。
     *
     * @param bitmap 要转换的图片。
     * @return 返回转换后的 Bitmap。
     */
    public static final Bitmap convertConfig(Bitmap bitmap, Bitmap.Config config) {
        if (bitmap == null) {
            return null;
        }
        // When the config already matches, the input object itself is returned, not a copy.
        if (bitmap.getConfig() == config) {
            return bitmap;
        }
        try {
            Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true); // 设置抗锯齿
            paint.setFilterBitmap(false); // 不进行位图过滤
            paint.setSubpixelText(true); // 设置亚像素文本
            paint.setDither(true); // 设置抖动

            Canvas c = new Canvas(newBitmap);
            // Filling with white first makes transparent source pixels come out white.
            c.drawColor(Color.WHITE);
            c.drawBitmap(bitmap, 0, 0, paint);

            return newBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把一张 Bitmap 重设大小。
     *
     * @param bitmap 被缩放的图片。
     * @param w      指定的宽度。
     * @param h      指定的高度。
     * @return 返回缩放后的图片。
     */
    public static final Bitmap scale(Bitmap bitmap, int w, int h) {
        // bitmap must be non-null here.
        int bmpW = bitmap.getWidth();
        int bmpH = bitmap.getHeight();

        // 计算缩放比例
        float scaleW = ((float) w) / bmpW;
        float scaleH = ((float) h) / bmpH;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);
        // 得到新的图片
        Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, bmpW, bmpH, matrix, true);
        return newBmp;
    }

    // 对一张 Bitmap 重设大小。
    public static final Bitmap resize(Bitmap bitmap, int width, int height, Bitmap.Config config) {
        if (bitmap == null) {
            return null;
        }
        // A width or height of zero or less keeps that dimension of the source.
        if (width <= 0) {
            width = bitmap.getWidth();
        }
        if (height <= 0) {
            height = bitmap.getHeight();
        }

        // Returns the input itself when size and config already match.
        if (width == bitmap.getWidth() && height == bitmap.getHeight() && bitmap.getConfig() == config) {
            return bitmap;
        }
        try {
            Bitmap newBitmap = Bitmap.createBitmap(width, height, config);

            Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect desRect = new Rect(0, 0, width, height);

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true); // 设置抗锯齿
            paint.setFilterBitmap(false); // 不进行位图过滤
            paint.setSubpixelText(true); // 设置亚像素文本
            paint.setDither(true); // 设置抖动

            Canvas c = new Canvas(newBitmap);
            c.drawColor(Color.WHITE);
            // The whole source is stretched into the destination rectangle, on top of the white
            // fill.
            c.drawBitmap(bitmap, srcRect, desRect, paint);

            return newBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把一张 Bitmap 旋转并转成指定格式。转换后的 Bitmap 带白色背景。
     *
     * @param bitmap 要旋转的图片。
     * @param dir    旋转方向。
     * @return 返回旋转后的 Bitmap。
     */
    public static final Bitmap rotateAndConvert(Bitmap bitmap, Direction dir, Bitmap.Config config) {
        Bitmap newBitmap = rotate(bitmap, dir);
        Bitmap cfgBitmap = convertConfig(newBitmap, config);
        // rotate can return its input, since createBitmap may hand back its source for an identity
        // matrix. convertConfig returns its input when the config matches. So the rotated bitmap
        // is recycled only when it is neither the source nor the result.
        if (newBitmap != null && newBitmap != bitmap && newBitmap != cfgBitmap) {
            newBitmap.recycle();
        }
        return cfgBitmap;
    }
}
