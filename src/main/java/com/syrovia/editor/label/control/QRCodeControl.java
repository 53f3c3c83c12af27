/*
 * QR code label control. It encodes the display text with a chosen error-correction level and
 * quiet-zone margin. A preview bitmap is cached in qrBitmap and rebuilt in resetPendingState on
 * every property change except position. The same step resizes the control to a square of the
 * code's width times minBarDots, or to zero when encoding yields nothing. getImageSource reuses
 * the cache on screen and renders fresh bitmaps for printing or inverted colors. It snaps small
 * drawings to whole multiples of the bitmap width, aligns the square, and recycles every temporary
 * bitmap but never the cache.
 */
package com.syrovia.editor.label.control;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import codec.barcode.qr.core.QrBitmapRenderer;
import codec.barcode.qr.core.QrCode;
import codec.barcode.qr.core.QrCodeEncoder;

import com.syrovia.common.DzConfig;
import com.syrovia.common.DzString;
import com.syrovia.common.EnumUtils;
import com.syrovia.editor.ObjectRegistry;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.ControlSelection;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.content.ContentTextProperty;
import com.syrovia.editor.property.content.ContentTypeProperty;
import com.syrovia.editor.property.content.DataNameProperty;
import com.syrovia.editor.property.content.DegreeOffsetProperty;
import com.syrovia.editor.layout.menu.HeightItem;
import com.syrovia.editor.layout.menu.PrintDirectionProperty;
import com.syrovia.editor.layout.menu.WidthItem;
import com.syrovia.editor.layout.menu.XItem;
import com.syrovia.editor.layout.menu.XPositionProperty;
import com.syrovia.editor.layout.menu.YItem;
import com.syrovia.editor.menu.qrcode.EccLevelProperty;
import com.syrovia.editor.menu.qrcode.ZoneSizeProperty;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeControl extends ContentControl {

    /**
     * 最小点数
     */
    public static final int minBarDots = DzConfig.getIntOrDefault(ResourceIds.DzLabelEditor_min_bar_dots, 1);

    /**
     * 提示信息
     */
    public static final String emptyHint = DzConfig.getString(ResourceIds.DzLabelEditor_empty_qrcode_hint);

    /**
     * 属性定义
     */
    // 默认宽度
    public static final PropertyDef horizontalMargin = new PropertyDef(QRCodeControl.class, BaseControl.widthProp, 10.0);
    // 默认高度
    public static final PropertyDef verticalMargin = new PropertyDef(QRCodeControl.class, BaseControl.heightProp, 10.0);
    // 水平对齐方式
    public static final PropertyDef horizontalAlignment = new PropertyDef(QRCodeControl.class, BaseControl.horAlignmentProp, HorizontalAlignment.Center);
    // 垂直对齐方式
    public static final PropertyDef verticalAlignment = new PropertyDef(QRCodeControl.class, BaseControl.verAlignmentProp, VerticalAlignment.Center);

    /**
     * 禁区设置
     */
    public static final PropertyDef zoneSize = new PropertyDef(QRCodeControl.class, "zoneSize", ZoneSize.values(), ZoneSize.None, 2);

    /**
     * 纠错等级设置
     */
    public static final PropertyDef eccLevel = new PropertyDef(QRCodeControl.class, "eccLevel", EccLevel.values(), EccLevel.Low, 2);

    /**
     * 是否翻白
     */
    public static final PropertyDef antiColor = new PropertyDef(QRCodeControl.class, "antiColor", false, 4131);

    /**
     * 控件元信息
     */
    protected static final ObjectRegistry.ClassCreatorInfo controlInfo = new ObjectRegistry.ClassCreatorInfo(QRCodeControl.class, new QrcodeControlFactory());

    /**
     * 生成的二维码Bitmap对象
     */
    protected Bitmap qrBitmap;

    /**
     * 构造方法
     */
    public QRCodeControl(LabelSettings labelManager) {
        super(labelManager);
    }

    public boolean setZoneSize(ZoneSize value) {
        return setProp(zoneSize, value);
    }

    @Override
    protected void buildPropertyHeaders(ControlSelection selection) {
        if (getLabelManager().clickedButton == ClickedButtom.Move) {
            PropertyGroup pgPosition = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_position);
            new XPositionProperty(pgPosition);
            addItems(selection, pgPosition);

            selection.addGroup(pgPosition);
        } else {
            PropertyGroup pgContent = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_content);
            new ContentTypeProperty(pgContent);
            createDegreeEditor(pgContent);
            // The free-text editor appears only when the size is locked and the content type is
            // Input.
            if (sizeLocked && getContentType() == ContentControl.ContentType.Input) {
                new ContentTextProperty(pgContent);
            }
            switch (getContentType()) {
                case Degree:
                    new DegreeOffsetProperty(pgContent);
                    break;
                case Excel:
                    new DataNameProperty(pgContent);
                    break;
            }

            selection.addGroup(pgContent);

            PropertyGroup pgBarcode = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_qrcode);

            new ZoneSizeProperty(pgBarcode);
            new EccLevelProperty(pgBarcode);

            selection.addGroup(pgBarcode);

            PropertyGroup pgSize = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_size);
            new PrintDirectionProperty(pgSize);
            new XItem(pgSize);
            new YItem(pgSize);
            new WidthItem(pgSize);
            new HeightItem(pgSize);

            addItems(selection, pgSize);

            selection.addGroup(pgSize);
            addHeaderItems(selection);
        }
    }

    @Override
    public boolean setAntiColor(boolean value) {
        return setBoolProp(antiColor, value);
    }

    @Override
    public ObjectRegistry.ClassCreatorInfo getCreator() {
        return controlInfo;
    }

    @Override
    public String getEmptyText() {
        return emptyHint;
    }


    /**
     * 重置控件
     */
    @Override
    protected void resetPendingState(PropertyDef property) {
        super.resetPendingState(property);
        // A change to position leaves both the cached bitmap and the size untouched.
        if (property == xOrYProp) {
            // 位置变化我们不需要重新生成图片
            return;
        }
        // The old cache is recycled before it is replaced, so its pixel memory is released at
        // once.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        QrCode qrCode = buildQrCode();
        // When encoding yields nothing, the control collapses to zero size and no cache remains.
        if (qrCode == null || qrCode.matrix == null) {
            setSize(0, 0);
        } else {
            // 按最小点数计算二维码尺寸
            float dotWidth = getLabelManager().convertScale(qrCode.width * minBarDots);
            setSize(dotWidth, dotWidth);
            // The cached copy is always built for screen and without inverted colors.
            qrBitmap = createBitmap(qrCode, false, false);
        }
    }

    @Override
    public String getDisplayText() {
        // Empty text falls back to the hint, so an empty control still encodes and shows
        // something; text is trimmed only when the trimmed form is a valid URL, and any other text
        // keeps its whitespace.
        String text = super.getDisplayText();
        if (TextUtils.isEmpty(text)) {
            text = getEmptyText();
        } else if (DzString.isValidUrl(text.trim()))
            text = text.trim();
        return text;
    }

    /**
     * 是否翻白
     */
    @Override
    public boolean isAntiColor() {
        return isPropTrue(antiColor);
    }

    protected QrCode buildQrCode() {
        // The hint map is rebuilt on each call, so the current level and zone size are always
        // used.
        Map<String, Object> hints = new HashMap<String, Object>();
        hints.put("ERROR_CORRECTION", getEccLevel().getLevel());
        hints.put("MARGIN", getZoneSize().value());
        QrCodeEncoder writer = new QrCodeEncoder(hints);
        return writer.encode(getDisplayText());
    }

    public EccLevel getEccLevel() {
        return getEnumPropFromArray(EccLevel.values(), eccLevel);
    }

    /**
     * 返回禁区大小
     */
    public ZoneSize getZoneSize() {
        return getEnumPropFromArray(ZoneSize.values(), zoneSize);
    }

    public boolean setEccLevel(EccLevel value) {
        return setProp(eccLevel, value);
    }

    @Override
    protected void getImageSource(DrawContext drawContext) {
        super.getImageSource(drawContext);
        Bitmap bitmap = qrBitmap;
        // The cache serves only screen drawing; a missing cache or a print request triggers a
        // fresh encode, and a failed encode leaves nothing to draw.
        if (bitmap == null || drawContext.result == DrawResult.Print) {
            QrCode qrCode = buildQrCode();
            if (qrCode == null || qrCode.matrix == null) {
                bitmap = null;
            } else {
                bitmap = createBitmap(qrCode, drawContext.result == DrawResult.Print, false);
            }
        }
        // Inverted colors always need a fresh render, so any temporary bitmap made above is
        // recycled first; the cache itself is never recycled here.
        if (isAntiColor()) {
            if (bitmap != null && bitmap != qrBitmap) {
                bitmap.recycle();
            }
            QrCode qrCode = buildQrCode();
            boolean print = drawContext.result == DrawResult.Print;
            bitmap = createBitmap(qrCode, print, true);
        }
        if (bitmap != null) {
            // The size is the smaller side of the area; adding 0.0001 keeps a value such as
            // 59.99999 from truncating to 59.
            int size = (int) (Math.min(drawContext.width, drawContext.height) + 0.0001);
            float fileTimes = (float) size / bitmap.getWidth();
            // Below a 2.5 ratio the size is snapped down to a whole multiple of the bitmap width,
            // so every module covers whole pixels. With a 25 px bitmap, 60 becomes 50 and 30
            // becomes 25, while 20 gives a factor of 0 and a size of 0; at 2.5 or more, such as
            // 70, the size is kept.
            if (fileTimes < 2.5f) {
                size = bitmap.getWidth() * (int) (fileTimes + 0.0001);
            }
            int x = 0;
            int y = 0;
            // Left and Right are handled explicitly; every other value, including Center, centers
            // the square.
            switch (getHorAlignment()) {
                default:
                    x = (int) ((drawContext.width - size) / 2.0f);
                    break;
                case Left:
                    x = 0;
                    break;
                case Right:
                    x = (int) (drawContext.width - size);
                    break;
            }
            // Top and Bottom are handled explicitly; every other value centers the square
            // vertically.
            switch (getVerAlignment()) {
                default:
                    y = (int) ((drawContext.height - size) / 2.0f);
                    break;
                case Top:
                    y = 0;
                    break;
                case Bottom:
                    y = (int) (drawContext.height - size);
                    break;
            }
            // The whole bitmap is scaled into a square of the computed size at the aligned offset.
            drawContext.canvas.drawBitmap(bitmap, null, new Rect(x, y, x + size, y + size), drawContext.paint);
        }
        // Only temporary bitmaps are recycled; the cache stays alive for the next draw.
        if (bitmap != null && bitmap != qrBitmap) {
            bitmap.recycle();
        }
    }

    /**
     * 生成二维码图片
     */
    protected Bitmap createBitmap(QrCode qrCode, boolean isPrint, boolean isAntiColor) {
        // Returns null for a missing code or matrix; the anti-color flag swaps which manager color
        // draws the modules and which fills the background.
        if (qrCode == null || qrCode.matrix == null) {
            return null;
        }
        LabelSettings manager = getLabelManager();
        int color = isAntiColor ? manager.backgroundColor : manager.foregroundColor;
        int bgColor = isAntiColor ? manager.foregroundColor : manager.backgroundColor;
        return QrBitmapRenderer.render(qrCode.matrix, color, bgColor);
    }


    /**
     * Maps each level one to one onto the ZXing ErrorCorrectionLevel L, M, Q or H passed to the
     * encoder.
     */
    public static enum EccLevel {
        Low(ErrorCorrectionLevel.L),
        Middle(ErrorCorrectionLevel.M),
        Quality(ErrorCorrectionLevel.Q),
        High(ErrorCorrectionLevel.H);

        final ErrorCorrectionLevel zxingLevel;

        EccLevel(ErrorCorrectionLevel zxingLevel) {
            this.zxingLevel = zxingLevel;
        }

        public ErrorCorrectionLevel getLevel() {
            return zxingLevel;
        }
    }


    /**
     * Each zone size carries the margin value handed to the encoder through value().
     */
    public static enum ZoneSize implements EnumUtils.IntValued {
        None(0),
        Zone2(2),
        Zone4(4);

        /**
         * 当前禁区大小
         */
        final int margin;

        ZoneSize(int margin) {
            this.margin = margin;
        }

        @Override
        public int value() {
            return margin;
        }

    }
}
