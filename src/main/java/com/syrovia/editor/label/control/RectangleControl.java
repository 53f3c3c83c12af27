/*
 * Shape control that draws a plain rectangle, a rounded rectangle, an ellipse or a circle inside
 * its bounds. The stroke width and corner radius are converted with mmToPixels. The shape is inset
 * by half the stroke width so the stroke stays inside the bounds. The filled flag switches between
 * outline and fill-plus-outline. Corner width matters only for RoundRectangle, so its editor and
 * its visibility both depend on the current type, while the move-mode panel shows only position
 * settings.
 */
package com.syrovia.editor.label.control;

import android.graphics.Paint;
import android.graphics.RectF;

import com.syrovia.editor.ObjectRegistry;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.ControlSelection;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.layout.menu.HeightItem;
import com.syrovia.editor.layout.menu.PrintDirectionProperty;
import com.syrovia.editor.layout.menu.WidthItem;
import com.syrovia.editor.layout.menu.XItem;
import com.syrovia.editor.layout.menu.XPositionProperty;
import com.syrovia.editor.layout.menu.YItem;
import com.syrovia.editor.menu.rectangle.CornerWidthProperty;
import com.syrovia.editor.menu.rectangle.FilledProperty;
import com.syrovia.editor.menu.rectangle.LineWidthProperty;
import com.syrovia.editor.menu.rectangle.RectangleTypeProperty;

public class RectangleControl extends BaseControl {

    /**
     * 水平长度
     */
    public static final PropertyDef horizontalLength = new PropertyDef(RectangleControl.class, BaseControl.widthProp, 15.0);
    /**
     * 垂直长度
     */
    public static final PropertyDef verticalLength = new PropertyDef(RectangleControl.class, BaseControl.heightProp, 5.0);
    /**
     * 水平对齐方式
     */
    public static final PropertyDef horizontalAlignment = new PropertyDef(RectangleControl.class, BaseControl.horAlignmentProp, HorizontalAlignment.Center);
    /**
     * 垂直对齐方式
     */
    public static final PropertyDef verticalAlignment = new PropertyDef(RectangleControl.class, BaseControl.verAlignmentProp, VerticalAlignment.Center);
    /**
     * 矩形类型
     */
    public static final PropertyDef rectangleType = new PropertyDef(RectangleControl.class, "type;rectangleType", RectangleType.values(), RectangleType.Rectangle, 4130);
    /**
     * 线宽
     */
    public static final PropertyDef lineWidthProperty = new PropertyDef(RectangleControl.class, "lineWidth", 0.5, 4098);
    /**
     * 圆角
     */
    public static final PropertyDef cornerWidth = new PropertyDef(RectangleControl.class, "cornerWidth", 1.0, 2);
    /**
     * 是否填充
     */
    public static final PropertyDef filled = new PropertyDef(RectangleControl.class, "filled", false, 2);

    /**
     * 当前控件类型的工厂
     */
    protected static final ObjectRegistry.ClassCreatorInfo controlInfo = new ObjectRegistry.ClassCreatorInfo(RectangleControl.class, new RectangleControlFactory());

    public RectangleControl(LabelSettings labelManager) {
        super(labelManager);
    }

    /**
     * 设置矩形类型
     */
    public boolean setRectangleType(RectangleType value) {
        return setProp(rectangleType, value);
    }

    @Override
    protected void buildPropertyHeaders(ControlSelection selection) {
        if (getLabelManager().clickedButton == ClickedButtom.Move) {
            PropertyGroup pgPosition = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_position);
            new XPositionProperty(pgPosition);
            addItems(selection, pgPosition);
            selection.addGroup(pgPosition);
        } else {
            PropertyGroup pgRectangle = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_rectangle);
            new RectangleTypeProperty(pgRectangle);
            new FilledProperty(pgRectangle);
            new LineWidthProperty(pgRectangle);
            // The corner editor is added only for RoundRectangle, matching the rule in
            // isPropVisible.
            switch (getRectangleType()) {
                case RoundRectangle:
                    new CornerWidthProperty(pgRectangle);
                    break;
            }
            selection.addGroup(pgRectangle);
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

    public float getCornerWidth() {
        return getFloatProp(cornerWidth);
    }

    public boolean isFilled() {
        return isPropTrue(filled);
    }

    public boolean setCornerWidth(float value) {
        return setFloatProp(cornerWidth, value);
    }

    public float getLineWidth() {
        return getFloatProp(lineWidthProperty);
    }

    public boolean setFilled(boolean value) {
        return setBoolProp(filled, value);
    }

    public boolean setLineWidth(float value) {
        return setFloatProp(lineWidthProperty, value);
    }

    public RectangleType getRectangleType() {
        return getEnumPropFromArray(RectangleType.values(), rectangleType);
    }

    /**
     * 返回当前控件工厂
     */
    @Override
    public ObjectRegistry.ClassCreatorInfo getCreator() {
        return controlInfo;
    }

    @Override
    protected boolean isPropVisible(PropertyDef property) {
        // Corner width is visible only for RoundRectangle; every other property falls through to
        // the base rule.
        if (property == cornerWidth) {
            return getRectangleType() == RectangleType.RoundRectangle;
        }
        return super.isPropVisible(property);
    }

    /**
     * 绘制
     */
    @Override
    protected void getImageSource(DrawContext drawContext) {
        super.getImageSource(drawContext);
        LabelSettings manager = getLabelManager();
        // The stored line width and corner width are converted with mmToPixels before being used
        // as drawing units.
        float lineWidth = manager.mmToPixels(getLineWidth());
        drawContext.paint.setStrokeWidth(lineWidth);
        // FILL_AND_STROKE keeps the outline drawn even when filled, so the filled shape reaches
        // the same edge as the outline-only shape.
        drawContext.paint.setStyle(isFilled() ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        // Android strokes are centered on the path, so insetting by half the width keeps the
        // stroke within the bounds. For example, a 4 px stroke on a width of 100 draws the path
        // from 2 to 98, and the stroke spans 0 to 100.
        float offset = lineWidth / 2;
        switch (getRectangleType()) {
            case RoundRectangle:
                float radius = manager.mmToPixels(getCornerWidth());
                drawContext.canvas.drawRoundRect(new RectF(offset, offset, drawContext.width - offset, drawContext.height - offset), radius, radius, drawContext.paint);
                break;
            case Ellipse:
                drawContext.canvas.drawOval(new RectF(offset, offset, drawContext.width - offset, drawContext.height - offset), drawContext.paint);
                break;
            case Circle:
                // The circle is centered, with a radius of half the smaller side minus the inset;
                // for example, a 100 by 60 area with a 4 px stroke gives a radius of 28.
                drawContext.canvas.drawCircle(drawContext.width / 2.0f, drawContext.height / 2.0f, Math.min(drawContext.width / 2.0f, drawContext.height / 2.0f) - offset, drawContext.paint);
                break;
            // Rectangle, and any type not listed above, is drawn as a square-cornered rectangle
            // with the same inset.
            default:
                drawContext.canvas.drawRect(offset, offset, drawContext.width - offset, drawContext.height - offset, drawContext.paint);
                break;
        }
    }

    public static enum RectangleType {
        /**
         * 直角矩形
         */
        Rectangle,
        /**
         * 圆角矩形
         */
        RoundRectangle,
        /**
         * 椭圆
         */
        Ellipse,
        /**
         * 圆形
         */
        Circle
    }

}
