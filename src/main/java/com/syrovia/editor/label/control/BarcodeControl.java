/*
 * Encodes the control's display text into a barcode matrix, turns it into bitmaps and draws them,
 * with optional human-readable text. Each property change goes through resetPendingState, which
 * re-encodes, caches bar and guard bitmaps in screen colours, and sizes the control from the
 * module count. getImageSource later reuses those caches for screen drawing, or encodes again when
 * printing or when the cache is empty. The low two flag bits choose the text mode and flag bit 4
 * hides text; EAN/UPC/ISBN types lay out their digits module by module beside guard bars.
 * encodeBarcode must run before getDisplayText2, because it stores the content that method reads.
 */
package com.syrovia.editor.label.control;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import codec.barcode.engine.core.BarcodeEncoder;
import codec.barcode.engine.core.EncodeResult;
import codec.barcode.engine.core.content.BarcodeContent;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzString;
import com.syrovia.common.EnumUtils;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.ObjectRegistry.ClassCreatorInfo;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.utils.FontSizes;
import com.syrovia.editor.label.utils.TextLayout;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.ControlSelection;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.barcode.BarcodeTypeProperty;
import com.syrovia.editor.property.barcode.HorAlignmentProperty;
import com.syrovia.editor.property.barcode.ShowStartStopProperty;
import com.syrovia.editor.property.barcode.ShowTextProperty;
import com.syrovia.editor.property.barcode.TextPositionProperty;
import com.syrovia.editor.property.content.ContentTextProperty;
import com.syrovia.editor.property.content.ContentTypeProperty;
import com.syrovia.editor.property.content.DataNameProperty;
import com.syrovia.editor.property.content.DegreeOffsetProperty;
import com.syrovia.editor.font.BoldProperty;
import com.syrovia.editor.font.FontNameProperty;
import com.syrovia.editor.font.FontSizeProperty;
import com.syrovia.editor.font.ItalicProperty;
import com.syrovia.editor.font.StrikeoutProperty;
import com.syrovia.editor.font.UnderlineProperty;
import com.syrovia.editor.layout.menu.HeightItem;
import com.syrovia.editor.layout.menu.PrintDirectionProperty;
import com.syrovia.editor.layout.menu.WidthItem;
import com.syrovia.editor.layout.menu.XItem;
import com.syrovia.editor.layout.menu.XPositionProperty;
import com.syrovia.editor.layout.menu.YItem;
import codec.barcode.engine.core.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

public class BarcodeControl extends FontControl {
    /**
     * Used as display text for types that have no sample value when the content is empty.
     */
    public static final String emptyBarcodeHint = DzConfig.getString(ResourceIds.DzLabelEditor_empty_barcode_hint);
    /**
     * Multiplier applied to matrix modules when sizing the control and to the gap above the text;
     * falls back to 1 when the config entry is absent.
     */
    public static final int minBarDots = DzConfig.getIntOrDefault(ResourceIds.DzLabelEditor_min_bar_dots, 1);
    /**
     * Per-class defaults for inherited properties; the font height default is 6.5 points converted
     * through FontSizes.pointsToMmValue.
     */
    public static final PropertyDef widthProperty = new PropertyDef(BarcodeControl.class, BaseControl.widthProp, 30.0d);
    public static final PropertyDef heightProperty = new PropertyDef(BarcodeControl.class, BaseControl.heightProp, 10.0d);
    public static final PropertyDef nameProperty = new PropertyDef(BarcodeControl.class, FontControl.FONT_NAME_PROPERTY, "条形码");
    public static final PropertyDef fontProperty = new PropertyDef(BarcodeControl.class, FontControl.FONT_HEIGHT_PROPERTY, FontSizes.pointsToMmValue(6.5d));
    public static final PropertyDef alignmentProperty = new PropertyDef(BarcodeControl.class, BaseControl.horAlignmentProp, HorizontalAlignment.Center);
    public static final PropertyDef textAlignmentProperty = new PropertyDef(BarcodeControl.class, "textAlignment", HorizontalAlignment.values(), HorizontalAlignment.Center, 2);
    /**
     * The stored value may be AUTO, but getBarcodeType reports that as CODE128.
     */
    public static final PropertyDef barcodeTypeProperty = new PropertyDef(BarcodeControl.class, "type;barcodeType", BarcodeType.values(), BarcodeType.CODE128, 4130);
    /**
     * The low two bits hold the text mode read by getBarMode, and bit value 4 hides text as read
     * by isTextVisible.
     */
    public static final PropertyDef flagsProperty = new PropertyDef(BarcodeControl.class, "flags;barcodeFlags", 2, 34);
    /**
     * Guard bar tables for each symbology, filled once in the static block and chosen by
     * createGuardBitmap; ISBN reuses the EAN-13 table.
     */
    public static final List<BarcodeEncoder.GuardBar> ean13GuardBars = new ArrayList<>();
    public static final List<BarcodeEncoder.GuardBar> ean8GuardBars = new ArrayList<>();
    public static final List<BarcodeEncoder.GuardBar> upcaGuardBars = new ArrayList<>();
    public static final List<BarcodeEncoder.GuardBar> upceGuardBars = new ArrayList<>();
    protected static final ClassCreatorInfo barcodeControlInfo;
    /**
     * Content from the latest encodeBarcode call, or a fallback built from the raw display text
     * when encoding fails; getDisplayText2 reads it.
     */
    protected BarcodeContent encodedResult;
    /**
     * Bars in screen colours, cached by resetPendingState and owned by this control; a replaced
     * bitmap is recycled before it is dropped.
     */
    protected Bitmap barcodeBitmap;
    /**
     * Cached guard bars; this stays null unless the type is EAN-13, EAN-8, UPC-A, UPC-E or ISBN
     * and the text mode is non-zero.
     */
    protected Bitmap guardBitmap;

    /**
     * Barcode choices in the editor: value() gives the stored integer code, toString the label
     * shown, and barcodeFormat the encoder format; AUTO maps to CODE_128.
     */
    public enum BarcodeType implements EnumUtils.IntValued {
        UPCA(20, "UPC-A", BarcodeFormat.UPC_A),
        UPCE(21, "UPC-E", BarcodeFormat.UPC_E),
        EAN13(22, "EAN-13", BarcodeFormat.EAN_13),
        EAN8(23, "EAN-8", BarcodeFormat.EAN_8),
        CODE39(24, "CODE-39", BarcodeFormat.CODE_39),
        ITF25(25, "ITF-25", BarcodeFormat.ITF),
        CODABAR(26, "CODABAR", BarcodeFormat.CODABAR),
        CODE93(27, "CODE-93", BarcodeFormat.CODE_93),
        CODE128(28, "CODE-128", BarcodeFormat.CODE_128),
        ISBN(29, "ISBN", BarcodeFormat.ISBN),
        ECODE39(30, "ECODE-39", BarcodeFormat.ECODE_39),
        ITF14(31, "ITF-14", BarcodeFormat.ITF_14),
        ChinaPost(32, "CHINA POST", BarcodeFormat.CHINA_POST),
        Matrix25(33, "MATRIX-25", BarcodeFormat.MATRIX_25),
        Industrial25(34, "INDUSTRIAL-25", BarcodeFormat.INDUSTRIAL_25),
        AUTO(60, "AUTO", BarcodeFormat.CODE_128);

        final int code;
        final String displayName;
        final BarcodeFormat barcodeFormat;

        BarcodeType(int code, String displayName, BarcodeFormat barcodeFormat) {
            this.code = code;
            this.displayName = displayName;
            this.barcodeFormat = barcodeFormat;
        }

        @Override
        public String toString() {
            return this.displayName;
        }

        @Override
        public int value() {
            return this.code;
        }
    }


    static {
        ean13GuardBars.add(new BarcodeEncoder.GuardBar(0, 3));
        ean13GuardBars.add(new BarcodeEncoder.GuardBar(46, 3));
        ean13GuardBars.add(new BarcodeEncoder.GuardBar(92, 3));
        ean8GuardBars.add(new BarcodeEncoder.GuardBar(0, 3));
        ean8GuardBars.add(new BarcodeEncoder.GuardBar(32, 3));
        ean8GuardBars.add(new BarcodeEncoder.GuardBar(64, 3));
        upcaGuardBars.add(new BarcodeEncoder.GuardBar(0, 10));
        upcaGuardBars.add(new BarcodeEncoder.GuardBar(46, 3));
        upcaGuardBars.add(new BarcodeEncoder.GuardBar(85, 10));
        upceGuardBars.add(new BarcodeEncoder.GuardBar(0, 3));
        upceGuardBars.add(new BarcodeEncoder.GuardBar(46, 5));
        // Creator info is built once here and returned by getCreator for every instance.
        barcodeControlInfo = new ClassCreatorInfo(BarcodeControl.class, new BarcodeControlFactory());
    }

    public BarcodeControl(LabelSettings settings) {
        super(settings);
    }

    /**
     * Uses CODE_128 when the format is null, encodes getDisplayText and records the content. On a
     * null result it keeps a BarcodeContent built from the display text, so text can still be
     * drawn. It returns the raw result, and callers test that result and its matrix for null.
     */
    protected EncodeResult encodeBarcode() {
        BarcodeFormat f = getBarcodeType().barcodeFormat;
        if (f == null) {
            f = BarcodeFormat.CODE_128;
        }
        EncodeResult r = new BarcodeEncoder(f).encode(getDisplayText());
        if (r == null) {
            this.encodedResult = new BarcodeContent(null, getDisplayText(), false, false, true);
        } else {
            this.encodedResult = r.content;
        }
        return r;
    }

    public int getFlags() {
        return getIntProp(flagsProperty);
    }

    /**
     * Null or AUTO resolve to CODE128, so switches over the result never see AUTO.
     */
    public BarcodeType getBarcodeType() {
        BarcodeType type = getEnumPropFromArray(BarcodeType.values(), barcodeTypeProperty);
        if (type == null || type == BarcodeType.AUTO) {
            return BarcodeType.CODE128;
        }
        return type;
    }

    /**
     * Builds the text drawn with the bars from the last encoded content, not the raw input.
     * CODE-39 gains asterisks when isTextVisible is true. CODABAR drops its first and last
     * characters when it is false: A123B becomes 123, and text under two characters is left as it
     * is.
     */
    public String getDisplayText2() {
        BarcodeContent encodedResult = this.encodedResult;
        String result = DzString.nullToEmpty(encodedResult != null ? encodedResult.text : null);
        switch (getBarcodeType()) {
            case CODE39:
                if (isTextVisible()) {
                    return "*" + result + "*";
                }
                return result;
            case CODABAR:
                if (!isTextVisible() && result.length() >= 2) {
                    return result.substring(1, result.length() - 1);
                }
                return result;
            default:
                return result;
        }
    }

    /**
     * True while flag bit 4 is clear; setTextVisible changes only that bit.
     */
    public boolean isTextVisible() {
        return (getFlags() & 4) == 0;
    }

    public HorizontalAlignment getTextAlignment() {
        return getEnumPropFromArray(HorizontalAlignment.values(), textAlignmentProperty);
    }

    // 低两位为文字位置模式，0 表示不显示文字
    public int getBarMode() {
        return getFlags() & 3;
    }

    public boolean setBarcodeType(BarcodeType type) {
        return setProp(barcodeTypeProperty, type);
    }

    public boolean setTextAlignment(HorizontalAlignment mode) {
        return setProp(textAlignmentProperty, mode);
    }

    public boolean setFlags(int flags) {
        return setProp(flagsProperty, flags);
    }

    /**
     * Keeps every current flag bit except the low two mode bits and ORs in the argument. Example:
     * current 6 (mode 2, bit 4 set) and argument 1 give 1 | 4 = 5, so the mode becomes 1 and bit 4
     * is kept.
     */
    public boolean setFlagsKeepMode(int flags) {
        return setFlags(flags | (getFlags() & -4));
    }

    public boolean setTextVisible(boolean isVisible) {
        int flags = getFlags();
        if (isVisible) {
            // -5 is ~4, so this clears only the hide bit.
            flags &= -5;
        } else {
            flags |= 4;
        }
        return setFlags(flags);
    }

    @Override
    public String getEmptyText() {
        // Fixed-length symbologies get sample digits, so an empty control still encodes and lays
        // out its digit groups; every other type shows the configured hint.
        switch (getBarcodeType()) {
            case EAN13:
                return "690123456789";
            case EAN8:
                return "6901234";
            case UPCA:
                return "69012345678";
            case UPCE:
                return "0123456";
            case ISBN:
                return "978012345678";
            default:
                return emptyBarcodeHint;
        }
    }

    @Override
    protected void resetPendingState(PropertyDef prop) {
        super.resetPendingState(prop);
        // A position change does not alter the image, so it skips re-encoding and resizing.
        if (prop != xOrYProp) {
            EncodeResult r;
            // Cached bitmaps are recycled before the rebuild so their pixel memory is freed at
            // once.
            if (this.barcodeBitmap != null) {
                this.barcodeBitmap.recycle();
                this.barcodeBitmap = null;
            }
            if (this.guardBitmap != null) {
                this.guardBitmap.recycle();
                this.guardBitmap = null;
            }
            r = encodeBarcode();
            // When encoding fails, the control shrinks to zero size instead of keeping a stale
            // size.
            if (r == null || r.matrix == null) {
                setSize(0.0f, 0.0f);
                return;
            }
            this.barcodeBitmap = createBarcodeBitmap(r, false);
            this.guardBitmap = createGuardBitmap(r, false);
            LabelSettings mgr = getLabelManager();
            // Size follows the matrix: a matrix 95 modules wide with minBarDots 1 gives 95 dots,
            // which convertScale turns into the control width.
            float w = mgr.convertScale((float) (r.width * minBarDots));
            float h = mgr.convertScale((float) (r.height * minBarDots));
            // The bars never get shorter than 2.0, even for a one-row matrix.
            if (h < 2.0f) {
                h = 2.0f;
            }
            // With text on, the height grows by the line height times the line count plus one dot
            // of gap. The measurement uses print paint so the layout matches the printed output.
            if (getBarMode() != 0) {
                Paint p = createPaint(DrawResult.Print);
                String l = getDisplayText2();
                float textHeight = TextLayout.measureLineHeight(p) * ((float) TextLayout.splitLines(l).length);
                h += mgr.pixelsToMm(((float) (minBarDots * 1)) + textHeight);
                // A non-null guard bitmap means a digit-layout type with text on. EAN-8 gets no
                // side margin because all its digits sit under the bars.
                if (this.guardBitmap != null) {
                    // EAN/UPC 类条码两侧各留 7 个模块宽度显示首尾数字
                    switch (getBarcodeType()) {
                        case EAN13:
                        case UPCA:
                        case UPCE:
                            w += mgr.convertScale((float) (minBarDots * 7) * 2.0f);
                            break;
                        case ISBN:
                            // ISBN also adds a second text block for the title line drawn above
                            // the bars.
                            h += mgr.pixelsToMm(textHeight + ((float) (minBarDots * 0)));
                            w += mgr.convertScale((float) (minBarDots * 7) * 2.0f);
                            break;
                        default:
                            break;
                    }
                }
            }
            setSize(w, h);
        }
    }

    @Override
    public String getDisplayText() {
        String text = super.getDisplayText();
        // Empty or null content falls back to getEmptyText, so what gets encoded is the sample or
        // the hint.
        if (TextUtils.isEmpty(text)) {
            return getEmptyText();
        }
        return text;
    }

    @Override
    protected void getImageSource(DrawContext ctx) {
        super.getImageSource(ctx);
        Bitmap barcodeBitmap = this.barcodeBitmap;
        Bitmap guardBitmap = this.guardBitmap;
        // Screen drawing reuses the cached bitmaps. Printing, or an empty cache, encodes again
        // (with print colours when printing), and these temporary bitmaps are recycled at the end.
        if (barcodeBitmap == null || ctx.result == DrawResult.Print) {
            EncodeResult r = encodeBarcode();
            if (r == null || r.matrix == null) {
                barcodeBitmap = null;
                guardBitmap = null;
            } else {
                barcodeBitmap = createBarcodeBitmap(r, ctx.result == DrawResult.Print);
                guardBitmap = createGuardBitmap(r, ctx.result == DrawResult.Print);
            }
        }
        int dstWidth = (int) Math.ceil(ctx.width);
        int barMode = getBarMode();
        int dstHeight;
        // A missing bar bitmap forces zero height, which keeps the final drawBitmap from running.
        if (barcodeBitmap == null) {
            dstHeight = 0;
        } else {
            dstHeight = (int) Math.ceil(ctx.height);
        }
        float scaleBarcode;
        int left;
        if (barcodeBitmap != null) {
            // Below a scale of 2 the bars keep the native bitmap width (the scale is capped at 1),
            // and the leftover width goes to alignment; at 2 or more they stretch to the full
            // width. Example: a width of 150 and a 95-pixel bitmap give 1.58, so left is 55,
            // centred to 28, with width 95.
            scaleBarcode = ((float) dstWidth) / barcodeBitmap.getWidth();
            if (scaleBarcode < 2.0f) {
                scaleBarcode = Math.min(1.0f, scaleBarcode);
                left = dstWidth - barcodeBitmap.getWidth();
                dstWidth = barcodeBitmap.getWidth();
                switch (getHorAlignment()) {
                    case Left:
                        left = 0;
                        break;
                    case Right:
                        break;
                    default:
                        // (left + 1) / 2 gives the odd pixel to the left margin: 55 becomes 28.
                        left = (left + 1) / 2;
                        break;
                }
            } else {
                left = 0;
            }
        } else {
            // Without bars, a guard bitmap made in this call is recycled and dropped, so no digits
            // or guards are drawn.
            if (guardBitmap != null) {
                if (guardBitmap != this.guardBitmap) {
                    guardBitmap.recycle();
                }
                guardBitmap = null;
            }
            left = 0;
            scaleBarcode = 0.0f;
        }
        int top;
        if (barMode != 0) {
            String l = getDisplayText2();
            // The text block height is the paint's line height times the number of lines in the
            // display text.
            float lineHeight = TextLayout.measureLineHeight(ctx.paint);
            float textHeight = TextLayout.splitLines(l).length * lineHeight;
            switch (getBarcodeType()) {
                case EAN13:
                case UPCA:
                case UPCE:
                case ISBN: {
                    if (barcodeBitmap == null) {
                        top = 0;
                        break;
                    }
                    // 两侧各预留 7 个模块宽度用于显示首尾数字
                    int maxWidth = (int) Math.ceil(ctx.width);
                    // The same fit test as above, except the width counts 14 extra modules for the
                    // outer digits. Example: a width of 218 and 95 modules give 218 / 109 = 2.0,
                    // so the bars stretch, and each side keeps (int)(2 * 7) = 14 pixels.
                    scaleBarcode = ((float) maxWidth) / (barcodeBitmap.getWidth() + 14);
                    int right;
                    if (scaleBarcode < 2.0f) {
                        scaleBarcode = Math.min(1.0f, scaleBarcode);
                        // Below scale 2, space is the unused width. Left keeps the 0 set above,
                        // Right moves all the space to the left, and centring splits it; each side
                        // then gains scale * 7 for the digits.
                        int space = maxWidth - barcodeBitmap.getWidth() - 14;
                        switch (getHorAlignment()) {
                            case Left:
                                break;
                            case Right:
                                left = space;
                                space = 0;
                                break;
                            default:
                                left = (space + 1) / 2;
                                space /= 2;
                                break;
                        }
                        float sideWidth = scaleBarcode * 7.0f;
                        left = (int) (left + sideWidth);
                        right = (int) (space + sideWidth);
                    } else {
                        right = (int) (scaleBarcode * 7.0f);
                        left = right;
                    }
                    // The bars take whatever width remains after both side margins.
                    dstWidth = maxWidth - (right + left);
                    // ISBN reserves one line at the top for its title and takes it from the bar
                    // height; the other digit types fall through to top 0.
                    if (getBarcodeType() == BarcodeType.ISBN) {
                        top = (int) (scaleBarcode * 0.0f + lineHeight);
                        dstHeight -= top;
                        break;
                    }
                }
                // fall through
                default:
                    top = 0;
                    break;
            }
            // The gap between the bars and the text is one module at the current scale.
            float spaceSize = scaleBarcode * 1.0f;
            float textSpace = textHeight + spaceSize;
            dstHeight = (int) (dstHeight - textSpace);
            // The digit layout needs the guard bitmap and a positive bar area; otherwise the text
            // goes to the mode-based branches below.
            if (dstWidth > 0 && dstHeight > 0 && guardBitmap != null) {
                // guardTop is the bottom edge of the full-height bars, and the digit row starts
                // one gap below it.
                int guardTop = top + dstHeight;
                float textTopSpace = guardTop + spaceSize;
                switch (getBarcodeType()) {
                    case ISBN:
                        // Builds the title from slices of 3, 1, 3, 5 and 1 characters, then falls
                        // through to draw the EAN-13 digits as well; the text must have at least
                        // 13 characters or substring throws.
                        createTextLayout(ctx, "ISBN " + l.substring(0, 3) + "-" + l.substring(3, 4) + "-" + l.substring(4, 7)
                                + "-" + l.substring(7, 12) + "-" + l.substring(12, 13),
                                new RectF(left, 0.0f, left + dstWidth, lineHeight), HorizontalAlignment.Center);
                        // fall through
                    case EAN13: {
                        // Offsets are module positions times scaleBarcode. Characters 1 to 6 fill
                        // modules 4 to 45 and characters 7 to 12 fill modules 50 to 91. Character
                        // 0 sits right-aligned in the left side margin, ending one gap before the
                        // bars.
                        float x = left;
                        float bottom = textTopSpace + lineHeight;
                        createTextLayout(ctx, l.substring(1, 7), new RectF(x + 4.0f * scaleBarcode, textTopSpace, x + 45.0f * scaleBarcode, bottom), HorizontalAlignment.Stretch);
                        createTextLayout(ctx, l.substring(7, 13), new RectF(50.0f * scaleBarcode + x, textTopSpace, 91.0f * scaleBarcode + x, bottom), HorizontalAlignment.Stretch);
                        createTextLayout(ctx, l.substring(0, 1), new RectF(x - scaleBarcode * 7.0f, textTopSpace, x - spaceSize, bottom), HorizontalAlignment.Right);
                        break;
                    }
                    case EAN8: {
                        float x = left;
                        float bottom = textTopSpace + lineHeight;
                        // Two groups of four characters go under modules 4 to 31 and 36 to 63;
                        // EAN-8 has no outer digits, and it needs 8 characters.
                        createTextLayout(ctx, l.substring(0, 4), new RectF(x + 4.0f * scaleBarcode, textTopSpace, 31.0f * scaleBarcode + x, bottom), HorizontalAlignment.Stretch);
                        createTextLayout(ctx, l.substring(4, 8), new RectF(36.0f * scaleBarcode + x, textTopSpace, x + scaleBarcode * 63.0f, bottom), HorizontalAlignment.Stretch);
                        break;
                    }
                    case UPCA: {
                        float x = left;
                        float bottom = textTopSpace + lineHeight;
                        // Characters 1 to 5 and 6 to 10 go under modules 11 to 45 and 50 to 84.
                        // Characters 0 and 11 sit in the left and right side margins, so the text
                        // needs 12 characters.
                        createTextLayout(ctx, l.substring(1, 6), new RectF(11.0f * scaleBarcode + x, textTopSpace, x + 45.0f * scaleBarcode, bottom), HorizontalAlignment.Stretch);
                        createTextLayout(ctx, l.substring(6, 11), new RectF(50.0f * scaleBarcode + x, textTopSpace, 84.0f * scaleBarcode + x, bottom), HorizontalAlignment.Stretch);
                        float sideWidth = scaleBarcode * 7.0f;
                        createTextLayout(ctx, l.substring(0, 1), new RectF(x - sideWidth, textTopSpace, x - spaceSize, bottom), HorizontalAlignment.Right);
                        float barRight = left + dstWidth;
                        createTextLayout(ctx, l.substring(11, 12), new RectF(barRight + spaceSize, textTopSpace, barRight + sideWidth, bottom), HorizontalAlignment.Left);
                        break;
                    }
                    case UPCE: {
                        float x = left;
                        float bottom = textTopSpace + lineHeight;
                        // UPC-E puts characters 1 to 6 under modules 4 to 45, with characters 0
                        // and 7 in the side margins; it needs 8 characters.
                        createTextLayout(ctx, l.substring(1, 7), new RectF(x + 4.0f * scaleBarcode, textTopSpace, x + 45.0f * scaleBarcode, bottom), HorizontalAlignment.Stretch);
                        float sideWidth = scaleBarcode * 7.0f;
                        createTextLayout(ctx, l.substring(0, 1), new RectF(x - sideWidth, textTopSpace, x - spaceSize, bottom), HorizontalAlignment.Right);
                        float barRight = left + dstWidth;
                        createTextLayout(ctx, l.substring(7, 8), new RectF(barRight + spaceSize, textTopSpace, barRight + sideWidth, bottom), HorizontalAlignment.Left);
                        break;
                    }
                    default:
                        break;
                }
                // The guard bars start at guardTop and run down half a line plus the gap plus one
                // pixel, reaching into the digit row across the bar width.
                ctx.canvas.drawBitmap(guardBitmap, null, new Rect(left, guardTop, left + dstWidth, (int) (lineHeight / 2.0f + spaceSize + 1.0f) + guardTop), ctx.paint);
            } else if (barMode != 1) {
                if (barMode == 2) {
                    // 文字在条码下方
                    float textTop = dstHeight + spaceSize;
                    createTextLayout(ctx, l, new RectF(left, textTop, left + dstWidth, textHeight + textTop), getAutoReturn(), getTextAlignment());
                }
            } else {
                // 文字在条码上方，条码整体下移
                top = (int) textSpace;
                // Text fills the top rows; top was set to textSpace so the bars start below the
                // text and the gap.
                createTextLayout(ctx, l, new RectF(left, 0.0f, left + dstWidth, textHeight + 0.0f), getAutoReturn(), getTextAlignment());
            }
        } else {
            // Without text the bars start at the top and keep the full height.
            top = 0;
        }
        // Skipped when the bars are missing or the text leaves no room.
        if (dstWidth > 0 && dstHeight > 0) {
            ctx.canvas.drawBitmap(barcodeBitmap, null, new Rect(left, top, dstWidth + left, dstHeight + top), ctx.paint);
        }
        // Only bitmaps made in this call are recycled; the cached fields stay for the next draw.
        if (barcodeBitmap != null && barcodeBitmap != this.barcodeBitmap) {
            barcodeBitmap.recycle();
        }
        if (guardBitmap != null && guardBitmap != this.guardBitmap) {
            guardBitmap.recycle();
        }
    }

    @Override
    public ClassCreatorInfo getCreator() {
        return barcodeControlInfo;
    }

    @Override
    protected void buildPropertyHeaders(ControlSelection ctrls) {
        // In move mode only the position editor and the shared items are offered.
        if (getLabelManager().clickedButton == ClickedButtom.Move) {
            PropertyGroup gp = ctrls.createGroup(Integer.valueOf(ResourceIds.DzLabelEditor_propHeaderHint_position));
            new XPositionProperty(gp);
            addItems(ctrls, gp);
            ctrls.addGroup(gp);
            return;
        }
        PropertyGroup gp = ctrls.createGroup(Integer.valueOf(ResourceIds.DzLabelEditor_propHeaderHint_content));
        new ContentTypeProperty(gp);
        createDegreeEditor(gp);
        // The direct text editor appears only when the size is locked and the content comes from
        // input.
        if (sizeLocked && getContentType() == ContentType.Input) {
            new ContentTextProperty(gp);
        }
        switch (getContentType()) {
            case Degree:
                new DegreeOffsetProperty(gp);
                break;
            case Excel:
                new DataNameProperty(gp);
                break;
            default:
                break;
        }
        ctrls.addGroup(gp);
        gp = ctrls.createGroup(Integer.valueOf(ResourceIds.DzLabelEditor_propHeaderHint_barcode));
        new BarcodeTypeProperty(gp);
        // Digit types get a show-text toggle; the others pick a text position, and CODE-39 and
        // CODABAR with text on also get the start/stop option.
        switch (getBarcodeType()) {
            case EAN13:
            case EAN8:
            case UPCA:
            case UPCE:
            case ISBN:
                new ShowTextProperty(gp);
                break;
            case CODE39:
            case CODABAR:
                new TextPositionProperty(gp);
                if (getBarMode() != 0) {
                    new ShowStartStopProperty(gp);
                    break;
                }
                break;
            default:
                new TextPositionProperty(gp);
                break;
        }
        // Alignment editing applies only to free text; digit types lay out their own text.
        if (getBarMode() != 0) {
            switch (getBarcodeType()) {
                case EAN13:
                case EAN8:
                case UPCA:
                case UPCE:
                case ISBN:
                    break;
                default:
                    new HorAlignmentProperty(gp);
                    break;
            }
        }
        ctrls.addGroup(gp);
        // Font settings appear only when text is drawn.
        if (getBarMode() != 0) {
            gp = ctrls.createGroup(Integer.valueOf(ResourceIds.DzLabelEditor_propHeaderHint_font));
            new FontNameProperty(gp);
            new FontSizeProperty(gp);
            new BoldProperty(gp);
            new ItalicProperty(gp);
            new UnderlineProperty(gp);
            new StrikeoutProperty(gp);
            ctrls.addGroup(gp);
        }
        gp = ctrls.createGroup(Integer.valueOf(ResourceIds.DzLabelEditor_propHeaderHint_size));
        new PrintDirectionProperty(gp);
        new XItem(gp);
        new YItem(gp);
        new WidthItem(gp);
        new HeightItem(gp);
        addItems(ctrls, gp);
        ctrls.addGroup(gp);
        addHeaderItems(ctrls);
    }

    /**
     * Returns null without a matrix; print output uses fixed colours instead of the manager's
     * foreground and background.
     */
    protected Bitmap createBarcodeBitmap(EncodeResult r, boolean isForPrint) {
        Bitmap bmp = null;
        if (!(r == null || r.matrix == null)) {
            LabelSettings mgr = getLabelManager();
            bmp = BarcodeEncoder.toBitmap(r.matrix, 1, isForPrint ? -16777216 : mgr.foregroundColor, isForPrint ? -1 : mgr.backgroundColor);
        }
        return bmp;
    }

    /**
     * Only the digit-layout types with a non-zero text mode get a guard bitmap, and ISBN shares
     * the EAN-13 table. Every other case returns null, which turns off the side margins and digit
     * layout elsewhere.
     */
    protected Bitmap createGuardBitmap(EncodeResult r, boolean isForPrint) {
        Bitmap bmp = null;
        if (!(r == null || r.matrix == null || getBarMode() == 0)) {
            int c1;
            int c2;
            LabelSettings mgr = getLabelManager();
            switch (getBarcodeType()) {
                case EAN13:
                case ISBN:
                    if (isForPrint) {
                        c1 = -16777216;
                    } else {
                        c1 = mgr.foregroundColor;
                    }
                    if (isForPrint) {
                        c2 = -1;
                    } else {
                        c2 = mgr.backgroundColor;
                    }
                    return BarcodeEncoder.toGuardBitmap(r.matrix, 1, c1, c2, ean13GuardBars);
                case EAN8:
                    if (isForPrint) {
                        c1 = -16777216;
                    } else {
                        c1 = mgr.foregroundColor;
                    }
                    if (isForPrint) {
                        c2 = -1;
                    } else {
                        c2 = mgr.backgroundColor;
                    }
                    return BarcodeEncoder.toGuardBitmap(r.matrix, 1, c1, c2, ean8GuardBars);
                case UPCA:
                    if (isForPrint) {
                        c1 = -16777216;
                    } else {
                        c1 = mgr.foregroundColor;
                    }
                    if (isForPrint) {
                        c2 = -1;
                    } else {
                        c2 = mgr.backgroundColor;
                    }
                    return BarcodeEncoder.toGuardBitmap(r.matrix, 1, c1, c2, upcaGuardBars);
                case UPCE:
                    if (isForPrint) {
                        c1 = -16777216;
                    } else {
                        c1 = mgr.foregroundColor;
                    }
                    if (isForPrint) {
                        c2 = -1;
                    } else {
                        c2 = mgr.backgroundColor;
                    }
                    return BarcodeEncoder.toGuardBitmap(r.matrix, 1, c1, c2, upceGuardBars);
                default:
                    break;
            }
        }
        return bmp;
    }
}
