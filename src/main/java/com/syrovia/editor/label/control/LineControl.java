/*
 * Straight-line label control. It stores its start point in the base x and y properties and its
 * extent in the width and height properties, which act as horizontal and vertical lengths. In XML
 * the line is stored as endpoints: writeEnd turns the position and lengths into x1, y1, x2 and y2,
 * and readAttributes turns them back. Drawing fills the control's bounds, either solid or as
 * alternating foreground and background stripes along the width when the type is Dash. The
 * property panel adds a dash-gap editor only for dashed lines.
 */
package com.syrovia.editor.label.control;

import android.graphics.Color;
import android.graphics.Paint;

import com.syrovia.common.FloatValue;
import com.syrovia.data.DzTagObject;
import com.syrovia.editor.ObjectRegistry;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.XmlIo;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.ControlSelection;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.layout.menu.HeightItem;
import com.syrovia.editor.layout.menu.PrintDirectionProperty;
import com.syrovia.editor.layout.menu.WidthItem;
import com.syrovia.editor.layout.menu.XItem;
import com.syrovia.editor.layout.menu.XPositionProperty;
import com.syrovia.editor.layout.menu.YItem;
import com.syrovia.editor.menu.line.DashGapProperty;
import com.syrovia.editor.menu.line.LineTypeProperty;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class LineControl extends BaseControl {

    /**
     * 水平长度
     */
    public static final PropertyDef horizontalLength = new PropertyDef(LineControl.class, BaseControl.widthProp, 10.0);
    /**
     * 垂直长度
     */
    public static final PropertyDef verticalLength = new PropertyDef(LineControl.class, BaseControl.heightProp, 0.5);
    /**
     * Values come from LineType, with Solid as the default; getLineType reads it back through the
     * same values array.
     */
    public static final PropertyDef lineType = new PropertyDef(LineControl.class, "type;lineType", LineType.values(), LineType.Solid, 4130);
    /**
     * 间隔长度
     */
    public static final PropertyDef dashGap = new PropertyDef(LineControl.class, "dashGap", 1.0, 2);

    /**
     * 当前控件类型的工厂
     */
    protected static final ObjectRegistry.ClassCreatorInfo controlInfo = new ObjectRegistry.ClassCreatorInfo(LineControl.class, new LineControlFactory());

    public LineControl(LabelSettings labelManager) {
        super(labelManager);
    }


    /**
     * 设置线条类型
     */
    public boolean setLineType(LineType value) {
        return setProp(lineType, value);
    }

    @Override
    protected void buildPropertyHeaders(ControlSelection selection) {
        if (getLabelManager().clickedButton == ClickedButtom.Move) {
            PropertyGroup pgPosition = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_position);
            new XPositionProperty(pgPosition);
            addItems(selection, pgPosition);
            selection.addGroup(pgPosition);
        } else {
            PropertyGroup pgLine = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_line);
            new LineTypeProperty(pgLine);
            // Only Dash adds the gap editor; Solid adds nothing extra.
            switch (getLineType()) {
                case Dash:
                    new DashGapProperty(pgLine);
                    break;
            }
            selection.addGroup(pgLine);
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
    public void writeEnd(XmlSerializer xml, String namespace, Iterable<PropertyDef> propDefs) throws IOException {
        // Endpoints are derived, not stored: with x 5 and horizontal length 10, x1 is written from
        // 5 and x2 from 15.
        XmlIo.writeTextElement(xml, "x1", EditorLength.formatThreeDecimals(getX()), namespace);
        XmlIo.writeTextElement(xml, "y1", EditorLength.formatThreeDecimals(getY()), namespace);
        XmlIo.writeTextElement(xml, "x2", EditorLength.formatThreeDecimals(getX() + getFloatProp(horizontalLength)), namespace);
        XmlIo.writeTextElement(xml, "y2", EditorLength.formatThreeDecimals(getY() + getFloatProp(verticalLength)), namespace);
        // The base output follows the four endpoint elements.
        super.writeEnd(xml, namespace, propDefs);
    }

    public float getDashGap() {
        return getFloatProp(dashGap);
    }

    public LineType getLineType() {
        return getEnumPropFromArray(LineType.values(), lineType);
    }

    public boolean setDashGap(float value) {
        return setFloatProp(dashGap, value);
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
        // The raw position and length properties are hidden, because the line exposes its geometry
        // through the endpoint form and the size items.
        if (property == xProp || property == yProp || property == horizontalLength || property == verticalLength) {
            return false;
        }
        return super.isPropVisible(property);
    }

    /**
     * 绘制
     */
    @Override
    protected void getImageSource(DrawContext drawContext) {
        super.getImageSource(drawContext);
        Paint paint = drawContext.paint;
        paint.setStyle(Paint.Style.FILL);
        // Gaps below 0.01 are treated as solid, which keeps the stripe loop from running with a
        // zero or near-zero step.
        if (getLineType() == LineType.Dash && getDashGap() >= 0.01f) {
            LabelSettings manager = getLabelManager();
            float gap = manager.mmToPixels(getDashGap());
            float left = 0;
            boolean foreground = true;
            // Stripes of one gap length alternate across the full height, and the last stripe is
            // clipped to the width. For example, a width of 10 px with a gap of 3 px gives
            // foreground 0–3, background 3–6, foreground 6–9 and background 9–10.
            while (left < drawContext.width) {
                int color;
                if (foreground) {
                    // Printing uses fixed black and white; on screen the manager's foreground and
                    // background colors are used.
                    color = drawContext.result == DrawResult.Print ? Color.BLACK : manager.foregroundColor;
                } else {
                    color = drawContext.result == DrawResult.Print ? Color.WHITE : manager.backgroundColor;
                }
                paint.setColor(color);
                drawContext.canvas.drawRect(left, 0, Math.min(left + gap, drawContext.width), drawContext.height, paint);
                left += gap;
                foreground = !foreground;
            }
        } else {
            // The solid case fills the whole bounds with whatever color the base drawing left on
            // the paint.
            drawContext.canvas.drawRect(0, 0, drawContext.width, drawContext.height, drawContext.paint);
        }
    }

    /**
     * 读取XML属性
     */
    @Override
    public void readAttributes(Iterable<DzTagObject> attributes) throws XmlPullParserException {
        // The base attributes are read first; then each endpoint is removed from the tag values,
        // and a missing or unparseable endpoint becomes 0.
        super.readAttributes(attributes);
        float x1 = FloatValue.toFloatOr(removeTagValue("x1"), 0.0f);
        float y1 = FloatValue.toFloatOr(removeTagValue("y1"), 0.0f);
        float x2 = FloatValue.toFloatOr(removeTagValue("x2"), 0.0f);
        float y2 = FloatValue.toFloatOr(removeTagValue("y2"), 0.0f);

        setFloatProp(xProp, x1);
        setFloatProp(yProp, y1);
        // Lengths are endpoint differences: x1 2 and x2 12 give x 2 and a length of 10, and
        // swapped endpoints give a negative length.
        setFloatProp(horizontalLength, x2 - x1);
        setFloatProp(verticalLength, y2 - y1);
    }

    public enum LineType {
        Solid,
        Dash;
    }

}
