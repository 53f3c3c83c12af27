/*
 * Implements a label control that shows one bitmap held in its content property. When tiling is
 * on, the bitmap is stretched over the whole area; otherwise it is scaled to fit with its aspect
 * ratio kept and placed by the alignment properties. For colour modes other than Original, a
 * converted copy is kept in cachedBitmap; resetPendingState rebuilds it from the content and
 * getImageSource draws it. Property editing builds either a position-only group or image and size
 * groups. Serialization writes the image key or, while fileLoading is set, an encoded image.
 */
package com.syrovia.editor.label.control;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzString;
import com.syrovia.common.FileUtils;
import com.syrovia.editor.ObjectRegistry;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.XmlIo;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.sheet.BitmapItem;
import com.syrovia.editor.property.ControlSelection;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.image.settings.ColorModeSetting;
import com.syrovia.editor.image.settings.ImageContentSetting;
import com.syrovia.editor.image.settings.TileSetting;
import com.syrovia.editor.layout.menu.HeightItem;
import com.syrovia.editor.layout.menu.PrintDirectionProperty;
import com.syrovia.editor.layout.menu.WidthItem;
import com.syrovia.editor.layout.menu.XItem;
import com.syrovia.editor.layout.menu.XPositionProperty;
import com.syrovia.editor.layout.menu.YItem;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public class ImageControl extends BaseControl {

    //////////////////////////////////////////////////////////////////////////////////
    //
    // 属性定义
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 控件宽度。
     */
    public static final PropertyDef WIDTH_PROPERTY = new PropertyDef(ImageControl.class, BaseControl.widthProp, 10.0);

    /**
     * 控件高度。
     */
    public static final PropertyDef HEIGHT_PROPERTY = new PropertyDef(ImageControl.class, BaseControl.heightProp, 10.0);

    /**
     * 水平对齐方式。
     */
    public static final PropertyDef HORIZONTAL_ALIGNMENT_PROPERTY = new PropertyDef(ImageControl.class, BaseControl.horAlignmentProp, HorizontalAlignment.Center);

    /**
     * 垂直对齐方式。
     */
    public static final PropertyDef VERTICAL_ALIGNMENT_PROPERTY = new PropertyDef(ImageControl.class, BaseControl.verAlignmentProp, VerticalAlignment.Center);

    /**
     * Holds a BitmapItem or null; null content draws nothing and writes no content element.
     */
    public static final PropertyDef CONTENT_PROPERTY = new PropertyDef(ImageControl.class, "content", (Object) null, 2);

    /**
     * 图像着色模式。
     */
    public static final PropertyDef COLOR_MODE_PROPERTY = new PropertyDef(ImageControl.class, "colorMode", ColorMode.values(), ColorMode.BlackWhite, 4098);

    /**
     * Original draws the source bitmap. Gray256 and HalfTone both draw the 256-level gray copy,
     * and BlackWhite draws the two-level copy, each prepared in resetPendingState.
     */
    public enum ColorMode {
        Original,
        Gray256,
        BlackWhite,
        HalfTone,
    }

    /**
     * 图像平铺模式。
     */
    public static final PropertyDef TILE_PROPERTY = new PropertyDef(ImageControl.class, "tile;imageTile", false, 2);

    //////////////////////////////////////////////////////////////////////////////////
    //
    // 成员变量
    //
    //////////////////////////////////////////////////////////////////////////////////

    // 类创建器描述。
    protected static final ObjectRegistry.ClassCreatorInfo CONTROL_DESCRIPTOR = new ObjectRegistry.ClassCreatorInfo(ImageControl.class, new ImageControlFactory());

    //////////////////////////////////////////////////////////////////////////////////
    //
    // 实例方法
    //
    //////////////////////////////////////////////////////////////////////////////////

    public ImageControl(LabelSettings labelManager) {
        super(labelManager);
    }

    @Override
    public ObjectRegistry.ClassCreatorInfo getCreator() {
        // Returns the shared descriptor that pairs this class with ImageControlFactory for
        // ObjectRegistry.
        return CONTROL_DESCRIPTOR;
    }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // 属性访问
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 设置图像着色模式。
     */
    public boolean setColorMode(ColorMode colorMode) {
        return setProp(COLOR_MODE_PROPERTY, colorMode);
    }

    /**
     * 设置图像内容。
     */
    public boolean setContent(BitmapItem content) {
        return setProp(CONTENT_PROPERTY, content);
    }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // 属性读取
    //
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 取图像着色模式。
     */
    public ColorMode getColorMode() {
        return getEnumPropFromArray(ColorMode.values(), COLOR_MODE_PROPERTY);
    }

    /**
     * 取图像内容。
     */
    public BitmapItem getContent() {
        return (BitmapItem) getPropValue(CONTENT_PROPERTY);
    }

    /**
     * 判断当前图像模式是否为平铺。
     */
    public boolean isTile() {
        return isPropTrue(TILE_PROPERTY);
    }

    /**
     * 设置图像平铺模式。
     */
    public boolean setTile(boolean tile) {
        return setBoolProp(TILE_PROPERTY, tile);
    }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // 绘制
    //
    //////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void getImageSource(DrawContext drawContext) {
        // The base drawing runs first, so the image is painted over whatever it draws.
        super.getImageSource(drawContext);

        BitmapItem bitmapItem = getContent();
        // Content that is missing, or whose bitmap is null, adds nothing to the drawing.
        if (bitmapItem != null && bitmapItem.bitmap != null) {
            Bitmap image = null;
            switch (getColorMode()) {
                case Original:
                    image = bitmapItem.bitmap;
                    break;
                case Gray256:
                case BlackWhite:
                case HalfTone:
                    // Converted modes draw the cached copy; if it was never built or conversion
                    // failed, it is null and nothing is drawn.
                    image = cachedBitmap;
                    break;
            }
            if (image != null) {
                if (isTile()) {
                    // Tiling stretches the whole bitmap over the full area, ignoring aspect ratio
                    // and alignment.
                    drawContext.canvas.drawBitmap(image, null, new RectF(0, 0, drawContext.width, drawContext.height), drawContext.paint);
                } else {
                    // 按比例缩放到绘制区域，并按对齐方式定位
                    int imgWidth = image.getWidth();
                    int imgHeight = image.getHeight();
                    Rect rect = null;
                    // Cross-multiplying avoids division: the test is true when the image is wider,
                    // relative to its height, than the area, so width limits the scale. For
                    // example, an area of 100×50 and an image of 400×100 give 100·100 = 10000 <
                    // 50·400 = 20000, so the image is drawn at 100×25.
                    if (drawContext.width * imgHeight < drawContext.height * imgWidth) {
                        imgHeight = (int) (drawContext.width * imgHeight / imgWidth);
                        imgWidth = (int) drawContext.width;
                        int diffY = 0;
                        // The image fills the width, so only vertical alignment matters; in the
                        // example, centering gives (50 − 25) / 2 = 12.5, truncated to 12.
                        switch (getVerAlignment()) {
                            case Top:
                                break;
                            case Bottom:
                                diffY = (int) (drawContext.height - imgHeight);
                                break;
                            default:
                                diffY = (int) ((drawContext.height - imgHeight) / 2f);
                                break;
                        }
                        rect = new Rect(0, diffY, imgWidth, imgHeight + diffY);
                    } else {
                        // Otherwise height limits the scale; for example, an area of 100×50 and an
                        // image of 100×100 give a width of 50·100/100 = 50, with height 50.
                        imgWidth = (int) (drawContext.height * imgWidth / imgHeight);
                        imgHeight = (int) drawContext.height;
                        int diffX = 0;
                        // The image fills the height, so only horizontal alignment matters;
                        // centering the 50-wide image in the 100-wide area puts it at x 25.
                        switch (getHorAlignment()) {
                            case Left:
                                break;
                            case Right:
                                diffX = (int) (drawContext.width - imgWidth);
                                break;
                            default:
                                diffX = (int) ((drawContext.width - imgWidth) / 2f);
                                break;
                        }
                        rect = new Rect(diffX, 0, imgWidth + diffX, imgHeight);
                    }
                    drawContext.canvas.drawBitmap(image, null, rect, drawContext.paint);
                }
            }
        }
    }

    @Override
    protected void buildPropertyHeaders(ControlSelection rootSelection) {
        // In move mode only the position group is built; otherwise the image settings, a size
        // group and the shared header items are added.
        if (getLabelManager().clickedButton == ClickedButtom.Move) {
            PropertyGroup positionGroup = rootSelection.createGroup(Integer.valueOf(ResourceIds.DzLabelEditor_propHeaderHint_position));
            new XPositionProperty(positionGroup);
            addItems(rootSelection, positionGroup);
            rootSelection.addGroup(positionGroup);
        } else {
            PropertyGroup imageGroup = rootSelection.createGroup(Integer.valueOf(ResourceIds.DzLabelEditor_propHeaderHint_image));
            new ImageContentSetting(imageGroup);
            new ColorModeSetting(imageGroup);
            new TileSetting(imageGroup);
            rootSelection.addGroup(imageGroup);

            PropertyGroup sizeGroup = rootSelection.createGroup(Integer.valueOf(ResourceIds.DzLabelEditor_propHeaderHint_size));
            new PrintDirectionProperty(sizeGroup);
            new XItem(sizeGroup);
            new YItem(sizeGroup);
            new WidthItem(sizeGroup);
            new HeightItem(sizeGroup);
            addItems(rootSelection, sizeGroup);
            rootSelection.addGroup(sizeGroup);
            addHeaderItems(rootSelection);
        }
    }

    /**
     * Works on a full pixel array and builds a new ARGB_8888 bitmap, leaving the source bitmap as
     * it was. Any Throwable, such as running out of memory for the array, is printed and gives
     * null.
     */
    public static Bitmap toBlackWhite(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int red, green, blue, gray;

            for (int i = pixels.length - 1; i >= 0; i--) {
                red = Color.red(pixels[i]);
                green = Color.green(pixels[i]);
                blue = Color.blue(pixels[i]);
                gray = DzBitmap.rgbToGray(red, green, blue);

                // Thresholds the gray level: above 0xc0 becomes white, otherwise black. So a level
                // of 200 turns to 0xff, while exactly 0xc0 turns to 0; each pixel keeps its alpha.
                gray = gray > 0xc0 ? 0xff : 0;
                pixels[i] = Color.argb(Color.alpha(pixels[i]), gray, gray, gray);
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same conversion as toBlackWhite without the threshold, so each pixel keeps its 0–255 gray
     * level and alpha; returns null on failure.
     */
    public static Bitmap toGray256(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int red, green, blue, gray;

            for (int i = pixels.length - 1; i >= 0; i--) {
                red = Color.red(pixels[i]);
                green = Color.green(pixels[i]);
                blue = Color.blue(pixels[i]);
                gray = DzBitmap.rgbToGray(red, green, blue);

                pixels[i] = Color.argb(Color.alpha(pixels[i]), gray, gray, gray);
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converted copy used by non-Original colour modes; this control creates it and recycles it
     * before replacing it.
     */
    protected Bitmap cachedBitmap;

    @Override
    protected void resetPendingState(PropertyDef property) {
        super.resetPendingState(property);
        // Changes made under xOrYProp keep the existing cache.
        if (property == BaseControl.xOrYProp) return;
        // The old copy is recycled before it is dropped, so its pixel memory is released at once.
        // Afterwards, a mode with no case below, such as Original, leaves the cache null.
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

        BitmapItem bitmapItem = getContent();
        // The cache is rebuilt only when the content has a bitmap; otherwise it stays null and
        // converted modes draw nothing.
        if (bitmapItem != null && bitmapItem.bitmap != null) {
            switch (getColorMode()) {
                case Gray256:
                case HalfTone:
                    cachedBitmap = toGray256(bitmapItem.bitmap);
                    break;
                case BlackWhite:
                    cachedBitmap = toBlackWhite(bitmapItem.bitmap);
                    break;
            }
        }
    }

    @Override
    protected boolean prepareState() {
        // copyImageProperty runs first and always runs, even if the base step would already report
        // true; the result is true if either step returns true.
        boolean found = copyImageProperty(CONTENT_PROPERTY);
        return super.prepareState() ? true : found;
    }

    //////////////////////////////////////////////////////////////////////////////////
    //
    // 属性序列化
    //
    //////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void readProperties(Map<String, String> imageMap) {
        // After the base properties are read, a non-empty image key from the content is added to
        // the map under its upper-cased form. Keys differing only in case therefore share one
        // entry, and the last one read wins.
        super.readProperties(imageMap);

        // 获取图片资源
        Object imageProp = getPropValue(CONTENT_PROPERTY);
        if (imageProp instanceof BitmapItem) {
            String uri = getImageKey((BitmapItem) imageProp);
            if (!TextUtils.isEmpty(uri)) {
                imageMap.put(DzString.toUpperOrEmpty(uri), uri);
            }
        }
    }

    @Override
    public void writeProp(XmlSerializer xml, PropertyDef prop, String nspStr) throws IOException {
        // Content gets its own output; every other property goes to the base writer.
        if (prop == CONTENT_PROPERTY) {
            BitmapItem bitmapItem = getContent();
            // Null content writes no element.
            if (bitmapItem != null) {
                String imageSource = getImageKey(bitmapItem);
                String image;
                // While fileLoading is set, the file at the document directory plus the key is
                // encoded and written inline, its type taken from the key's extension after any
                // trailing _dtmp is removed. Otherwise only the key is written, also with _dtmp
                // removed.
                if (getLabelManager().fileLoading) {
                    image = BaseControl.encodeImage(getDocument()
                            .getDirectory() + imageSource, FileUtils.getExtension(DzString.removeSuffixIgnoreCase(imageSource, "_dtmp")));
                    XmlIo.writeTextElement(xml, prop.name, image, nspStr);
                } else {
                    image = DzString.removeSuffixIgnoreCase(imageSource, "_dtmp");
                    XmlIo.writeTextElement(xml, prop.name, image, nspStr);
                }
            }
        } else {
            super.writeProp(xml, prop, nspStr);
        }
    }
}
