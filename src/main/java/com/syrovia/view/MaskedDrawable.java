/*
 * Drawable that draws a wrapped drawable and, when a mask path is set, clears that path's area by
 * drawing into an offscreen layer. Alpha, color filter and opacity all go to the wrapped drawable.
 */
package com.syrovia.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.Nullable;

public class MaskedDrawable extends Drawable {

    private Path maskPath = new Path();
    private Paint maskPaint;
    private Drawable content;

    public MaskedDrawable(Drawable content) {
        this.content = content;
        // Until setMaskPath is called, the mask is the square from (100,100) to (200,200).
        maskPath.addRect(100f,100f,200f,200f, Path.Direction.CW);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(0xFFFFFFFF);
    }

    public void setMaskPath(Path maskPath) {
        this.maskPath = maskPath;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        content.setBounds(getBounds());
        // A null or empty path skips the layer and draws the content directly.
        if(maskPath==null || maskPath.isEmpty()) {
            content.draw(canvas);
        } else {
            // The layer spans (0,0) to the bounds' width and height. maskPaint is opaque white, so
            // the layer is composited back at full alpha.
            final int layer = canvas.saveLayer(0, 0, getBounds().width(), getBounds().height(), maskPaint, Canvas.ALL_SAVE_FLAG);

            content.draw(canvas);

            // CLEAR erases the layer's pixels under the path, so that area is transparent once the
            // layer is restored.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(maskPath, maskPaint);
            // The reset is needed because the same paint is passed to saveLayer on the next draw,
            // where a CLEAR mode would wipe the whole layer on restore.
            maskPaint.setXfermode(null);

            canvas.restoreToCount(layer);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        content.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        content.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return content.getOpacity();
    }
}
