/*
 * Draws a string around a circle centred in a width-by-height box, optionally on a black disc over
 * a white background, with a ring outline when the stroke is positive. The constructor converts
 * the box, stroke and radius to pixels once; draw then works only in pixels, rotating the canvas
 * about the centre once per character.
 */
package com.syrovia.editor.label.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.label.manager.LabelSettings;

public class CircularTextControl extends FontControl.FontTextLayout {
    public float width, height, strokeWidth, radius;
    public String text;
    public boolean filled;
    public CircularTextControl(LabelSettings settings, Paint paint, String text,
                               float fontSize, float canvasWidth, float strokeWidth,
                               float width, float height, float radius, boolean filled) {
        // The text layout gets a zero origin, no automatic line return and centred alignment; draw
        // places the characters on the circle itself.
        super(settings, paint, text, 0, 0, FontControl.AutoReturnMode.None,
                BaseControl.HorizontalAlignment.Center, BaseControl.VerticalAlignment.Center, fontSize, canvasWidth);
        this.width = convertToPixels(settings, width);
        this.height = convertToPixels(settings, height);
        this.strokeWidth = convertToPixels(settings, strokeWidth);
        this.radius = convertToPixels(settings, radius);
        this.text = text;
        this.filled = filled;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, float previewScaleX, float previewScaleY) {
        // 中心点 = (w/2, h/2)

        float radius = this.radius;
        float strokeWidth = this.strokeWidth;
        // 外边的最大半径
        final float r0 = Math.min(width / 2, height / 2) - strokeWidth / 2;
        // 对文字外框处理
        if (filled) {
            // White fills the box and black fills the disc, and the paint is left white so the
            // ring and characters that follow show on the disc.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, width, height, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(width/2, height/2, r0, paint);
            paint.setColor(Color.WHITE);
        }
        // The ring takes whatever colour the paint holds here: white after the filled branch,
        // otherwise the caller's colour.
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        if (strokeWidth > 0) {
            canvas.drawCircle(width / 2, height / 2, r0, paint);
        }
        // 计算合近的半径 将文字和外框对齐
        if (radius - r0 > 1e-6f) {
            // A radius beyond the ring is pulled inside it; with r0 = 98 and stroke 4, a radius of
            // 120 becomes 96.
            radius = r0 - strokeWidth / 2;
        }
        // 内圈半径
        if (r0 <= radius) {
            // These assignments change only local copies of radius and strokeWidth, so a later
            // draw starts from the configured values.
            radius -= strokeWidth / 2;
            strokeWidth = strokeWidth / 2;
        }
        // 文字所在圆的周长
        double rt = (r0 - radius - strokeWidth) * 2 * Math.PI;
        // 如果内圈半径过大
        if (rt < 0) return;

        // Degrees per character. With width and height 200, stroke 4 and radius 20: r0 = 98 and rt
        // = (98 - 20 - 4) * 2π ≈ 465, so each character turns about 15.5 degrees.
        float angle = (float) (360 * radius / rt);

        char[] chars = text.toCharArray();
        // Baseline for every character before rotation; in the same example 100 - 98 + 20 + 2 =
        // 24.
        float previewScaleY2 = height/2 - r0 + radius + strokeWidth/2;
        // 旋转canvas
        canvas.save();
        // Turning back by half the total span centres the run of characters on the top of the
        // circle; restore undoes every rotation.
        canvas.rotate(-angle * (chars.length - 1) / 2, width/2, height/2);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < chars.length; i++) {
            canvas.drawText(String.valueOf(chars[i]), width/2-16, previewScaleY2, paint);
            canvas.rotate(angle, width/2, height/2);
        }
        canvas.restore();
    }
}
