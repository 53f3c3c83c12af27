/*
 * Lays out a string as a block of lines inside an optional box and draws it. The constructor
 * splits the text at line breaks, wraps each line by word, by character or not at all, and shrinks
 * the paint's text size in 5% steps until the block fits the box height or reaches the minimum
 * size. Letter spacing is made by putting non-breaking spaces between characters and widening them
 * with ScaleXSpan, and the same method stretches lines to full width. The constructor then sets
 * block scale factors for any remaining overflow, per-line offsets or squeezes for horizontal
 * alignment, and a top offset or larger line gaps for vertical alignment, and stores them in final
 * fields and the lines list. draw replays that state onto a Canvas, drawing plain strings with
 * drawText and spanned lines through a StaticLayout.
 */
package com.syrovia.editor.label.utils;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;

import com.syrovia.common.DzString;
import com.syrovia.editor.label.control.BaseControl.HorizontalAlignment;
import com.syrovia.editor.label.control.BaseControl.VerticalAlignment;
import com.syrovia.editor.label.control.FontControl.AutoReturnMode;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * 自定义多行文字排版引擎
 */
public class TextLayout {

    /**
     * Does all measuring up front, starting from the paint's current text size. When paint is
     * already a TextPaint it is used directly, so any shrinking below changes the caller's paint
     * size; otherwise a copy is measured.
     */
    public TextLayout(Paint paint, String text, float minTextSize, float letterSpace, float lineSpace, AutoReturnMode autoReturnMode, HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment, float contentWidth, float contentHeight) {
        TextPaint textPaint = (paint instanceof TextPaint) ? (TextPaint) paint : new TextPaint(paint);
        autoReturnMode = (autoReturnMode == null) ? AutoReturnMode.None : autoReturnMode;
        horizontalAlignment = (horizontalAlignment == null) ? HorizontalAlignment.Left : horizontalAlignment;
        verticalAlignment = (verticalAlignment == null) ? VerticalAlignment.Top : verticalAlignment;

        // Values below 0.000001, and NaN (every comparison with NaN is false), count as unset. An
        // unset width means no wrapping limit and no horizontal alignment; an unset height turns
        // off shrinking and vertical alignment.
        boolean isValidMinTextSize = minTextSize >= 0.000001f && minTextSize <= Float.MAX_VALUE;
        boolean isValidContentWidth = contentWidth >= 0.000001f && contentWidth <= Float.MAX_VALUE;
        float mContentWidth = isValidContentWidth ? contentWidth : Float.MAX_VALUE;
        // StaticLayout needs an int width, so a fractional box width is rounded up, e.g. 99.2
        // becomes 100.
        int mMaxWidth = isValidContentWidth ? (int) Math.ceil(contentWidth) : Integer.MAX_VALUE;
        boolean isValidContentHeight = contentHeight >= 0.000001f && contentHeight <= Float.MAX_VALUE;
        float mContentHeight = isValidContentHeight ? contentHeight : Float.MAX_VALUE;
        boolean isValidLetterSpace = letterSpace >= 0.000001f && letterSpace <= Float.MAX_VALUE;
        if (!isValidLetterSpace) letterSpace = 0.0f;
        boolean isValidLineSpace = lineSpace >= 0.000001f && lineSpace <= Float.MAX_VALUE;
        if (!isValidLineSpace) lineSpace = 0.0f;

        String[] lineTexts = splitLines(text);
        TextDirectionHeuristic[] lineDirectionHeuristics = new TextDirectionHeuristic[lineTexts.length];
        // Each non-empty line gets one fixed direction: RTL if its first strong character is
        // right-to-left, otherwise LTR. Empty lines keep a null direction, and only empty
        // TextLines carry it.
        for (int i = lineTexts.length - 1; i >= 0; i--) {
            CharSequence lineText = lineTexts[i];
            if (!TextUtils.isEmpty(lineText)) {
                TextDirectionHeuristic tdh = TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl(lineText, 0, lineText.length()) ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
                lineDirectionHeuristics[i] = tdh;
            }
        }

        float curTextSize = textPaint.getTextSize();
        Paint.FontMetrics lineFontMetrics;
        float lineHeight;
        float charWidth;
        // One layout pass, repeated at a smaller text size while the block is too tall; lines must
        // be empty when a pass starts, which the shrink branch ensures by clearing it.
        while (true) {
            lineFontMetrics = textPaint.getFontMetrics();
            lineHeight = measureLineHeight(textPaint);

            // The width of one CJK ideograph is the unit for spacing: the inserted space is scaled
            // by letterSpace / charWidth, e.g. letterSpace 4 with charWidth 20 gives a scale of
            // 0.2.
            final char[] char_one = {'一'};
            charWidth = textPaint.measureText(char_one, 0, 1);
            float lineCS = letterSpace / charWidth;

            // In None and Word modes spacing is inserted before wrapping, so break positions
            // include it; Char mode measures plain text and adds spacing to each segment after
            // breaking.
            CharSequence[] lineTexts2 = (isValidLetterSpace && autoReturnMode != AutoReturnMode.Char) ? applyNbspScale(lineTexts, lineCS) : lineTexts;

            switch (autoReturnMode) {
                // Each source line becomes one TextLine and is never wrapped; an over-wide line is
                // later squeezed by align or by the block scaleX.
                case None: {
                    for (int i = 0; i < lineTexts2.length; i++) {
                        lines.add(new TextLine(lineDirectionHeuristics[i], lineTexts2[i]));
                    }
                    break;
                }
                case Word: {
                    for (int i = 0; i < lineTexts2.length; i++) {
                        CharSequence lineText = lineTexts2[i];
                        // An empty source line still takes one line height.
                        if (TextUtils.isEmpty(lineText)) {
                            lines.add(new TextLine(lineHeight));
                            continue;
                        }

                        int pos = 0;
                        int length = lineText.length();
                        // pos is where the next StaticLayout starts; a layout is rebuilt from pos
                        // whenever a line is cut inside its trailing whitespace, and the loop ends
                        // once the lines of one layout reach the end of the text.
                        while (pos < length) {
                            // 使用 AutoReturnMode.Word 模式的StaticLayout
                            StaticLayout staticLayout = createStaticLayout(lineText, pos, length, textPaint, mMaxWidth, lineDirectionHeuristics[i]);
                            int staticLayoutLineCount = staticLayout.getLineCount();
                            // Without this break pos would never advance and the loop would not
                            // end.
                            if (staticLayoutLineCount <= 0) {
                                lines.add(new TextLine(lineHeight));
                                break;
                            }

                            for (int j = 0; j < staticLayoutLineCount; j++) {
                                int start = staticLayout.getLineStart(j);
                                int end = staticLayout.getLineEnd(j);
                                int visibleEnd = staticLayout.getLineVisibleEnd(j);

                                // visibleEnd < end means StaticLayout let trailing whitespace hang
                                // past the width. With no width limit, or when nothing trails, the
                                // whole line is taken as is.
                                if (visibleEnd >= end || !isValidContentWidth) {
                                    lines.add(new TextLine(lineDirectionHeuristics[i], lineText.subSequence(start, end)));
                                    pos = end;
                                    continue;
                                }
                                // Trailing characters are added back one at a time while they fit.
                                // With a width of 100, visible text 80 wide and one trailing space
                                // 10 wide, 90 fits and the full line is kept; a space 30 wide
                                // would give 110, so the line is cut before it.
                                float lineWidth = Layout.getDesiredWidth(lineText, start, visibleEnd, textPaint);
                                while (visibleEnd < end) {
                                    lineWidth += Layout.getDesiredWidth(lineText, visibleEnd, visibleEnd + 1, textPaint);
                                    if (lineWidth > mContentWidth) {
                                        // 超过区域宽度了
                                        break;
                                    }
                                    visibleEnd++;
                                }

                                // After a cut the rest of this layout no longer starts at pos, so
                                // the for loop is left and the text from visibleEnd is laid out
                                // again.
                                if (visibleEnd < end) {
                                    lines.add(new TextLine(lineDirectionHeuristics[i], lineText.subSequence(start, visibleEnd)));
                                    // 从截断处重新排版
                                    pos = visibleEnd;
                                    break;
                                }

                                lines.add(new TextLine(lineDirectionHeuristics[i], lineText.subSequence(start, end)));
                                pos = end;
                            }
                        }
                    }
                    break;
                }
                case Char: {
                    float[] measuredWidth = new float[1];
                    for (int i = 0; i < lineTexts2.length; i++) {
                        CharSequence lineText = lineTexts2[i];
                        if (TextUtils.isEmpty(lineText)) {
                            lines.add(new TextLine(lineHeight));
                            continue;
                        }

                        int tLength = lineText.length();
                        for (int start = 0; start < tLength; ) {
                            // AutoReturnMode.Char 模式
                            int end = start;
                            int count;
                            float maxWidth = mContentWidth;
                            while (true) {
                                // breakText counts the characters from start that fit in maxWidth.
                                // The check below adds (count - 1) gaps of letterSpace; if the
                                // total overflows the box, maxWidth is lowered by at least half a
                                // character width or 1 px and the count is taken again. Example:
                                // box 100, letterSpace 5, 10 characters measuring 98 gives 98 + 45
                                // = 143, so with charWidth 10 the next try uses 93.
                                count = textPaint.breakText(lineText, start, tLength, true, maxWidth, measuredWidth);
                                if (count > 0)  {
                                    if (!isValidContentWidth || !isValidLetterSpace || measuredWidth[0] + (count - 1) * letterSpace <= mContentWidth) {
                                        break;
                                    } else {
                                        maxWidth = Math.min(maxWidth, measuredWidth[0]) - Math.max(charWidth / 2.0f, 1.0f);
                                    }
                                } else {
                                    // Nothing fits, e.g. one glyph wider than the box: one
                                    // character is taken anyway so start always advances, and
                                    // align squeezes it later.
                                    count = 1;
                                    break;
                                }
                            }
                            end += count;

                            CharSequence mText = lineText.subSequence(start, end);
                            // Spacing goes only between characters of this segment, so no gap is
                            // left at the break.
                            CharSequence mLetterSpaceText = isValidLetterSpace ? applyNbspScale(mText, lineCS) : mText;
                            lines.add(new TextLine(lineDirectionHeuristics[i], mLetterSpaceText));

                            start = end;
                        }
                    }
                    break;
                }

            }

            // Every line gets its base height here, then has stray spacing trimmed and is
            // measured.
            for (TextLine tl : lines) {
                tl.lineHeight = lineHeight;

                if (tl.isEmpty()) {
                    // do nothing
                } else {
                    // Only spanned text holds inserted spaces. A Word-mode break can fall next to
                    // one and leave it at the start or end of a line, where it would add width, so
                    // it is trimmed; plain String lines keep their own non-breaking spaces.
                    if (!(tl.text instanceof String)) {
                        int tempLength = tl.text.length();
                        if (tl.text.charAt(0) == '\u00A0') {
                            if (tempLength >= 2 && tl.text.charAt(tempLength - 1) == '\u00A0') {
                                tl.text = tl.text.subSequence(1, tempLength - 1);
                            } else {
                                tl.text = tl.text.subSequence(1, tempLength);
                            }
                        } else if (tl.text.charAt(tempLength - 1) == '\u00A0') {
                            tl.text = tl.text.subSequence(0, tempLength - 1);
                        }

                        // Spanned text of one character or none has no gaps left, so it becomes a
                        // String and is drawn with drawText.
                        if (tl.text.length() <= 1) {
                            tl.text = tl.text.toString();
                        }
                    }

                    // The width is the unscaled advance, including the widened spaces.
                    tl.width = Layout.getDesiredWidth(tl.text, textPaint);
                }
            }

            float maxWidth = 0;
            for (TextLine line : lines) {
                if (maxWidth < line.width) {
                    maxWidth = line.width;
                }
            }

            // Total height is n line heights plus n - 1 gaps; the gap is added to every line but
            // the last, because draw advances by each line's height. Three lines of 20 with
            // spacing 4 give 68.
            float allLineHeight = lineHeight * lines.size();
            if (isValidLineSpace && lines.size() > 1) {
                allLineHeight += (lines.size() - 1) * lineSpace;
                for (int i = lines.size() - 2; i >= 0; i--) {
                    lines.get(i).lineHeight += lineSpace;
                }
            }

            // Shrinks only when a minimum size and a box height are both set, the block is taller
            // than the box and the size is still above the minimum. Each step takes 95% of the
            // size, clamped to the minimum, e.g. 20, 19, 18.05; at the minimum the test fails and
            // the pass is kept even if it still overflows.
            if (isValidMinTextSize && isValidContentHeight && allLineHeight - 0.000001f > mContentHeight && curTextSize - 0.000001f > minTextSize) {
                float textSize = textPaint.getTextSize();
                if (curTextSize > textSize) {
                    curTextSize = textSize;
                }
                curTextSize = curTextSize * 0.95f;
                if (curTextSize < minTextSize) {
                    curTextSize = minTextSize;
                }

                textPaint.setTextSize(curTextSize);
                lines.clear();
                continue;
            }

            // The last pass gives the final size and the unscaled block size; lineFontMetrics also
            // comes from this pass and sets the baseline.
            this.textSize = textPaint.getTextSize();
            this.contentWidth = maxWidth;
            this.contentHeight = allLineHeight;
            break;
        }

        if (!isValidContentWidth) {
            scaleX = 1.0f;
            mContentWidth = this.contentWidth;
        } else if (this.contentWidth > mContentWidth) {
            scaleX = mContentWidth / this.contentWidth;
            mContentWidth = this.contentWidth;
        } else {
            scaleX = 1.0f;
        }

        // Height works the same way; a block still taller than the box gets scaleY below 1, and
        // vertical alignment is then skipped because the heights match.
        if (!isValidContentHeight) {
            scaleY = 1.0f;
            mContentHeight = this.contentHeight;
        } else if (this.contentHeight > mContentHeight) {
            scaleY = mContentHeight / this.contentHeight;
            mContentHeight = this.contentHeight;
        } else {
            scaleY = 1.0f;
        }

        // Horizontal alignment runs only with a box width; otherwise every line keeps offsetX 0.
        if (isValidContentWidth) {
            switch (horizontalAlignment) {
                case Left:
                case Right:
                case Center: {
                    for (TextLine line : lines) line.align(mContentWidth, horizontalAlignment);
                    break;
                }
                // Stretch widens each line's gaps to fill the width. The gap count comes from
                // DzString.codePointCount: halved for spanned text, where n characters and n - 1
                // spaces give 2n - 1, and minus one for a String, so "abc" has 2 gaps either way.
                // Lines of one code point are centred instead.
                case Stretch: {
                    for (TextLine line : lines) {
                        int nbspCount = DzString.codePointCount(line.text);
                        if (nbspCount <= 1) {
                            line.align(mContentWidth, HorizontalAlignment.Center);
                            continue;
                        }

                        float lineEmptyWidth = mContentWidth - line.width;
                        if (line.text instanceof SpannableString) {
                            nbspCount /= 2;
                        } else {
                            nbspCount -= 1;
                        }
                        lineEmptyWidth /= (float) nbspCount;

                        // Each gap gets letterSpace plus its share of the free width, rebuilt
                        // through applyNbspScale; if rounding makes the line too wide, the extra
                        // drops by 0.5 px per try. A line that already fills the width skips the
                        // loop, and align(Stretch) then scales away any remaining difference, up
                        // or down.
                        float scaleSpace = lineEmptyWidth;
                        while (scaleSpace > 0) {
                            line.text = applyNbspScale(line.text, (letterSpace + scaleSpace) / charWidth);
                            line.width = Layout.getDesiredWidth(line.text, textPaint);
                            if (line.width <= mContentWidth) {
                                break;
                            }
                            scaleSpace -= 0.5f;
                        }
                        line.align(mContentWidth, HorizontalAlignment.Stretch);
                    }
                    break;
                }
            }
        }

        float alignOffset = 0.0f;
        // Vertical alignment applies only with a box height that the block does not fill; the
        // offset moves the whole block down in draw.
        if (isValidContentHeight && mContentHeight > this.contentHeight) {
            // 需要对内容进行垂直对齐
            switch (verticalAlignment) {
                case Top: {
                    break;
                }
                case Bottom: {
                    alignOffset = mContentHeight - this.contentHeight;
                    break;
                }
                case Center: {
                    alignOffset = (mContentHeight - this.contentHeight) / 2;
                    break;
                }
                // Stretch spreads the free height over the gaps between lines by adding to every
                // line but the last: box 100, content 70 and 4 lines make each gap 10 larger. A
                // single line is centred.
                case Stretch: {
                    if (lines.size() <= 1) {
                        alignOffset = (mContentHeight - this.contentHeight) / 2;
                        break;
                    }

                    float offset = (mContentHeight - this.contentHeight) / (float) (lines.size() - 1);
                    for (int i = lines.size() - 2; i >= 0; i--) {
                        lines.get(i).lineHeight += offset;
                    }
                    break;
                }
            }
        }
        this.alignOffset = alignOffset;
        // ascent is negative, so this is the distance from a line's top to its baseline at the
        // final text size.
        this.baseline = -lineFontMetrics.ascent;
    }

    /**
     * Constructor results: final text size, unscaled block width (the widest line) and height,
     * block scale factors of 1 or less, the top offset for vertical alignment and the baseline
     * offset inside a line.
     */
    public final float textSize;
    public final float contentWidth;
    public final float contentHeight;
    public final float scaleX;
    public final float scaleY;
    public final float alignOffset;
    public final float baseline;

    /**
     * Lines in drawing order, filled and adjusted by the constructor; empty lines are kept so they
     * still take vertical space.
     */
    final ArrayList<TextLine> lines = new ArrayList<TextLine>();

    public void draw(Canvas canvas, Paint textPaint) {
        draw(canvas, textPaint, 0, 0);
    }

    /**
     * offsetX and offsetY place the block's top-left corner. The canvas state is saved and
     * restored in finally, so the scales and translations below do not outlast the call, even when
     * drawing throws.
     */
    public void draw(Canvas canvas, Paint textPaint, float offsetX, float offsetY) {
        if (isAllEmpty()) {
            // 内容全部为空则不画图
            return;
        }

        final int save = canvas.save();
        try {
            // A TextPaint argument is changed in place: its size becomes the laid-out size and its
            // style FILL.
            TextPaint mTextPaint = (textPaint instanceof TextPaint) ? (TextPaint)textPaint : new TextPaint(textPaint);
            mTextPaint.setTextSize(textSize);
            mTextPaint.setStyle(Paint.Style.FILL);

            // 按文字块总倍率进行放缩
            canvas.scale(scaleX, scaleY, 0, 0);
            // The alignment offset is added once; after that each line moves offsetY on by its own
            // height, which already holds line spacing and any stretch.
            offsetY += alignOffset;
            for (TextLine tl : lines) {
                if (!tl.isEmpty()) {
                    if (tl.text instanceof String) {
                        // String类型，直接绘制文字
                        if (tl.scaled) {
                            canvas.scale(tl.scaleX, 1, 0, 0);
                            // x is divided by the combined scale so the text starts at offsetX +
                            // tl.offsetX in caller units; y is not divided, so it is scaled by
                            // scaleY along with the line heights.
                            canvas.drawText(tl.text.toString(), (offsetX + tl.offsetX) / (scaleX * tl.scaleX), baseline + offsetY, mTextPaint);
                            canvas.scale(1 / tl.scaleX, 1, 0, 0);
                        } else {
                            canvas.drawText(tl.text.toString(), (offsetX + tl.offsetX) / scaleX, baseline + offsetY, mTextPaint);
                        }
                    } else {
                        // Spanned lines are drawn by a StaticLayout at the translated line origin,
                        // and the layout places its own first baseline, so baseline is not added.
                        // Its width, ceil(tl.width / scaleX), is never less than the line's width
                        // because scaleX is at most 1.
                        float lineX = (offsetX + tl.offsetX) / scaleX;
                        canvas.translate(lineX, offsetY);
                        int mWidth = (int) Math.ceil(tl.width / scaleX);
                        if (tl.scaled) {
                            canvas.scale(tl.scaleX, 1, 0, 0);
                            StaticLayout staticLayout = createStaticLayout(tl.text, mTextPaint, mWidth, tl.direction);
                            staticLayout.draw(canvas);
                            canvas.scale(1 / tl.scaleX, 1, 0, 0);
                        } else {
                            StaticLayout staticLayout = createStaticLayout(tl.text, mTextPaint, mWidth, tl.direction);
                            staticLayout.draw(canvas);
                        }
                        // The translation is undone by hand so the next line starts from the block
                        // origin again.
                        canvas.translate(-lineX, -offsetY);
                    }
                }

                // Empty lines draw nothing but still take their height.
                offsetY += tl.lineHeight;
            }


        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            canvas.restoreToCount(save);
        }
    }

    public boolean isAllEmpty() {
        for (TextLine tl : lines) {
            if (!tl.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Height from ascent to descent without the font's leading; ascent is negative, so the
     * difference is positive.
     */
    public static float measureLineHeight(Paint textPaint) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    public static StaticLayout createStaticLayout(CharSequence text, TextPaint textPaint, int width, TextDirectionHeuristic textDir) {
        return createStaticLayout(text, 0, text.length(), textPaint, width, textDir);
    }

    /**
     * Builds a layout of text from start to end wrapped to width, without extra top or bottom
     * padding and with the given direction. From API 23 the Builder is used with the high-quality
     * break strategy; earlier versions look up a constructor that takes a direction through
     * reflection and, if that fails, fall back to the public constructor, which has no direction
     * parameter.
     */
    @SuppressLint("WrongConstant")
    public static StaticLayout createStaticLayout(CharSequence text, int start, int end, TextPaint textPaint, int width, TextDirectionHeuristic textDir) {
        if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, start, end, textPaint, width)
                    .setBreakStrategy(StaticLayout.BREAK_STRATEGY_HIGH_QUALITY)
                    .setIncludePad(false)
                    .setTextDirection(textDir);
            return builder.build();
        }

        try {
            Constructor<StaticLayout> constructor = StaticLayout.class.getConstructor(CharSequence.class, Integer.class, Integer.class, TextPaint.class, Integer.class, Layout.Alignment.class, TextDirectionHeuristic.class, Float.class, Float.class, Boolean.class);
            return constructor.newInstance(text, start, end, textPaint, width, Layout.Alignment.ALIGN_NORMAL, textDir, 1.0f, 0.0f, false);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return new StaticLayout(text, start, end, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    /**
     * Returns one element per line; null or empty text gives a single null element, which becomes
     * one empty line.
     */
    public static String[] splitLines(String text) {
        if (TextUtils.isEmpty(text)) {
            return new String[]{ null };
        }

        // "\r\r\n" is replaced first so it counts as one break rather than two, then "\r\n", then
        // any single "\r".
        String mText = text.replace("\r\r\n", "\n").replace("\r\n", "\n").replace("\r", "\n");
        boolean endsWithNewline = mText.endsWith("\n");
        // A trailing break gets a placeholder space after it so the split yields a last segment,
        // which is then set to an empty string: "a\n" gives "a" and "".
        if (endsWithNewline) {
            mText += " ";
        }

        String[] ret = DzString.splitByChars(mText, (CharSequence) "\n");
        if (ret == null) {
            ret = new String[]{ null };
        } else if (endsWithNewline && ret.length > 0 && ret[ret.length - 1].equals(" ")) {
            ret[ret.length - 1] = "";
        }
        return ret;
    }

    /**
     * Rebuilds text with one non-breaking space between each pair of code points, each widened by
     * scale through a ScaleXSpan. Existing non-breaking spaces are dropped first, so calling it
     * again only changes the gap size. "ab" becomes "a", space, "b" with the span on index 1; null
     * or text of one char or less comes back unchanged.
     */
    CharSequence applyNbspScale(CharSequence text, float scale) {
        if (text == null || text.length() <= 1) {
            return text;
        }

        int count = text.length();
        StringBuffer mBuffer = new StringBuffer(count * 2);
        for (int i = 0; i < count; i++) {
            if (text.charAt(i) == '\u00A0') continue;

            if (mBuffer.length() > 0) {
                mBuffer.append('\u00A0');
            }
            mBuffer.append(text.charAt(i));
            // A surrogate pair is copied whole so no space splits it.
            if (Character.charCount(DzString.codePointAt(text, i)) > 1) {
                mBuffer.append(text.charAt(++i));
            }
        }

        SpannableString mText = new SpannableString(mBuffer);
        int length = mBuffer.length();
        for (int i = 0; i < length; i++) {
            if (mBuffer.charAt(i) == '\u00A0') {
                mText.setSpan(new ScaleXSpan(scale), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return mText;
    }

    /**
     * Applies the scaling to each element; null entries stay null.
     */
    CharSequence[] applyNbspScale(CharSequence[] text, float scale) {
        CharSequence[] ret = new CharSequence[text.length];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = applyNbspScale(text[i], scale);
        }
        return ret;
    }

    /**
     * One laid-out line: width is its unscaled measured width, offsetX and scaleX come from align
     * (scaleX is used only when scaled is true), and lineHeight is how far draw moves down after
     * the line.
     */
    class TextLine {
        CharSequence text;
        TextDirectionHeuristic direction;

        float width;
        float offsetX;
        boolean scaled;
        float scaleX;
        float lineHeight;

        /**
         * An empty line that only takes vertical space.
         */
        TextLine(float lineHeight) {
            this.lineHeight = lineHeight;
        }

        TextLine(TextDirectionHeuristic direction, CharSequence text) {
            this.direction = direction;
            this.text = text;
        }

        boolean isEmpty() {
            return TextUtils.isEmpty(this.text);
        }

        /**
         * Clears the previous result, then sets offsetX or a horizontal squeeze for a line in a
         * box maxWidth wide; widths near zero are left alone so nothing divides by them.
         */
        void align(float maxWidth, HorizontalAlignment alignment) {
            offsetX = 0.f;
            scaled = false;
            if (width < 0.01f) {
                return;
            }

            switch (alignment) {
                // Left, Right and Center squeeze a line that is wider than the box by 0.01 or more
                // down to maxWidth and keep it at x 0; otherwise Right and Center shift it, e.g.
                // width 100 in 125 gives an offset of 25 or 12.5.
                case Left: {
                    if (width >= maxWidth + 0.01f) {
                        scaleX = maxWidth / width;
                        scaled = true;
                    }
                    break;
                }
                case Right: {
                    if (width >= maxWidth + 0.01f) {
                        scaleX = maxWidth / width;
                        scaled = true;
                    } else {
                        offsetX = maxWidth - width;
                    }
                    break;
                }
                case Center: {
                    if (width >= maxWidth + 0.01f) {
                        scaleX = maxWidth / width;
                        scaled = true;
                    } else {
                        offsetX = (maxWidth - width) / 2.0f;
                    }
                    break;
                }
                // Stretch scales any line that differs from maxWidth by 0.01 or more, so it can
                // also widen a short line.
                case Stretch: {
                    if (Math.abs(width - maxWidth) < 0.01f) {
                        // 在误差范围内，无需放缩
                    } else {
                        scaleX = maxWidth / width;
                        scaled = true;
                    }
                    break;
                }
            }
        }
    }
}
