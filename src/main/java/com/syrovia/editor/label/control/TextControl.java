/*
 * Label text control that draws its display text through a font-based layout and builds its
 * property panel. The layout is cached in textLayout: drawing creates it on first use, and
 * resetPendingState rebuilds it and resizes the control, growing the height to fit the content
 * when auto height is on. Auto height and the print direction also decide which size fields appear
 * in the panel and which resize flag is cleared. Turning read-only off fits the control's width
 * and height to its text.
 */
package com.syrovia.editor.label.control;

import android.graphics.Color;
import android.graphics.Paint;

import com.syrovia.common.DzConfig;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.ObjectRegistry.ClassCreatorInfo;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.manager.SelectionManager;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.editor.label.utils.TextLayout;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.ControlSelection;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.content.ContentTextProperty;
import com.syrovia.editor.property.content.ContentTypeProperty;
import com.syrovia.editor.property.content.DataNameProperty;
import com.syrovia.editor.property.content.DegreeOffsetProperty;
import com.syrovia.editor.font.AutoHeightProperty;
import com.syrovia.editor.font.AutoReturnProperty;
import com.syrovia.editor.font.BoldProperty;
import com.syrovia.editor.font.CharSpaceProperty;
import com.syrovia.editor.font.FontNameProperty;
import com.syrovia.editor.font.FontSizeProperty;
import com.syrovia.editor.font.ItalicProperty;
import com.syrovia.editor.font.LineSpaceProperty;
import com.syrovia.editor.font.StrikeoutProperty;
import com.syrovia.editor.font.UnderlineProperty;
import com.syrovia.editor.layout.menu.HeightItem;
import com.syrovia.editor.layout.menu.HorizontalAlignItem;
import com.syrovia.editor.layout.menu.PrintDirectionProperty;
import com.syrovia.editor.layout.menu.VerticalAlignItem;
import com.syrovia.editor.layout.menu.WidthItem;
import com.syrovia.editor.layout.menu.XItem;
import com.syrovia.editor.layout.menu.XPositionProperty;
import com.syrovia.editor.layout.menu.YItem;

/**
 * 文本控件
 */
public class TextControl extends FontControl {
    /**
     * 覆盖父类属性定义的样式
     */
    public static final PropertyDef positionXProp = new PropertyDef(TextControl.class, 34, directionProp);

    public static final PropertyDef positionYProp = new PropertyDef(TextControl.class, 34, horAlignmentProp);

    public static final PropertyDef sizeProp = new PropertyDef(TextControl.class, 34, verAlignmentProp);

    /**
     * 文本控件「反色」属性的定义
     */
    public static final PropertyDef antiColorProp2 = new PropertyDef(TextControl.class, "antiColor", false, 4131);

    public static final PropertyDef lineWidthProp = new PropertyDef(TextControl.class, "lineWidth", 0.5f, 4098);
    /**
     * Cached layout for the display text, created lazily in getImageSource and replaced in
     * resetPendingState. Drawing casts it to FontControl.FontTextLayout, so anything stored here
     * must be of that type.
     */
    protected Object textLayout;

    private boolean layoutUpdated = false;

    /**
     * Creation descriptor pairing this class with TextControlFactory; getCreator returns it for
     * every instance.
     */
    protected static final ClassCreatorInfo controlDescriptor = new ClassCreatorInfo(TextControl.class, new TextControlFactory());

    /**
     * 文本控件无内容时的缺省显示文本/占位提示文本
     */
    public static final String emptyTextHint = DzConfig.getString(ResourceIds.DzLabelEditor_empty_text_hint);

    /**
     * 文本控件的构造函数
     * 
     * @param labelManager
     */
    public TextControl(LabelSettings labelManager) {
        super(labelManager);
    }

    /**
     * 判断文本控件是否「反色」
     * 
     * @return
     */
    @Override
    public boolean isAntiColor() {
        return isPropTrue(antiColorProp2);
    }

    /**
     * 获取文本控件线条宽度
     * 
     * @return
     */
    public float getLineWidth() {
        return getFloatProp(lineWidthProp);
    }

    /**
     * 设置文本控件线条宽度
     * @param value
     * @return {@hide}
     */
    public boolean setLineWidth(float value) {
        return setFloatProp(lineWidthProp, value);
    }

    /**
     * 绘制文本控件内容
     */
    @Override
    protected void getImageSource(DrawContext dc) {
        super.getImageSource(dc);
        // Reuses the cached layout when one exists; otherwise builds it once from the current
        // display text, with the last flag set only when auto height is off.
        if (textLayout == null)
            textLayout = createTextLayout(dc.paint, getDisplayText(), true, true, true, true, true, true,
                    !isAutoHeight());
        // Anti-color fills the whole control area with the current paint color, then switches to
        // stroke in white, so the text is drawn over the filled background.
        if (isAntiColor()) {
            dc.paint.setStyle(Paint.Style.FILL);
            dc.canvas.drawRect(0, 0, dc.width, dc.height, dc.paint);
            dc.paint.setStyle(Paint.Style.STROKE);
            dc.paint.setColor(Color.WHITE);
        }
        ((FontControl.FontTextLayout) textLayout).draw(dc.canvas, dc.paint);
    }

    /**
     * 构建文本控件的属性列表
     */
    @Override
    protected void buildPropertyHeaders(ControlSelection selection) {
        // The Move button shows only the position group; every other state builds the content,
        // text, font and size groups.
        if (getLabelManager().clickedButton == ClickedButtom.Move) {
            PropertyGroup pg = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_position);
            // X坐标
            new XPositionProperty(pg);
            addItems(selection, pg);
            selection.addGroup(pg);
        } else {
            PropertyGroup pg = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_content);
            new ContentTypeProperty(pg);
            createDegreeEditor(pg);
            // The inline text editor is offered only for typed input and only when sizeLocked is
            // set.
            if (sizeLocked && getContentType() == ContentControl.ContentType.Input) {
                new ContentTextProperty(pg);
            }
            // 自动递增&Excel
            switch (getContentType()) {
                case Degree:
                    new DegreeOffsetProperty(pg);
                    break;
                case Excel:
                    new DataNameProperty(pg);
                    break;
                default:
                    break;
            }
            selection.addGroup(pg);

            // Character spacing is hidden under horizontal stretch. Line spacing is shown only
            // with auto height or without vertical stretch. Auto height is offered only while the
            // parent's moves are not locked.
            pg = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_text);
            // 字符间距
            if (getHorAlignment() != HorizontalAlignment.Stretch)
                new CharSpaceProperty(pg);
            // 行间距
            if (isAutoHeight() || getVerAlignment() != VerticalAlignment.Stretch)
                new LineSpaceProperty(pg);
            // 文本换行
            new AutoReturnProperty(pg);
            // 自动调整高度
            if (!isParentMoveLocked())
                new AutoHeightProperty(pg);
            selection.addGroup(pg);

            pg = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_font);
            // 字体
            new FontNameProperty(pg);
            // 字号
            new FontSizeProperty(pg);
            // 水平对齐(对其方式)
            new HorizontalAlignItem(pg);
            // Vertical alignment is offered only when auto height is off.
            if (!isAutoHeight()) {
                // 垂直对齐
                new VerticalAlignItem(pg);
            }
            // 加粗
            new BoldProperty(pg);
            // 斜体
            new ItalicProperty(pg);
            // 下划线
            new UnderlineProperty(pg);
            // 删除线
            new StrikeoutProperty(pg);
            selection.addGroup(pg);

            // The print direction field is offered only while the parent's size is not locked.
            pg = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_size);
            // 打印方向
            if (!isParentSizeLocked())
                new PrintDirectionProperty(pg);
            // X
            new XItem(pg);
            // Y
            new YItem(pg);

            // 宽度/高度
            if (isAutoHeight()) {
                // 自动高度时只显示其中一项
                if (isSideways())
                    new WidthItem(pg);
                else
                    new HeightItem(pg);
            } else {
                // Without auto height both width and height are listed. With auto height only one
                // is listed: width when sideways, height otherwise.
                new WidthItem(pg);
                new HeightItem(pg);
            }
            addItems(selection, pg);
            selection.addGroup(pg);
            addHeaderItems(selection);
        }
    }

    /**
     * 获取文本控件选中时的调节点标志
     * 
     * @param state 选中控件的类型
     * @return
     */
    @Override
    protected int selectionFlags(SelectionManager.SelectedType state) {
        // Under auto height one flag is cleared from the base flags, value 4 when sideways and
        // value 2 otherwise. Without auto height the base flags are returned unchanged.
        if (isAutoHeight()) {
            // 自动高度时，根据方向去掉对应的调节点
            int flags = super.selectionFlags(state);
            if (isSideways()) {
                flags &= ~4;
            }
            else {
                flags &= ~2;
            }
            return flags;
        }
        return super.selectionFlags(state);
    }


    /**
     * @param p 要判断的属性
     * @return {@hide}
     * @see FontControl#isPropVisible(PropertyDef) 判断文本控件某个属性是否有效
     */
    @Override
    protected boolean isPropVisible(PropertyDef p) {
        // Required properties are hidden when the parent's moves are locked, before the base
        // visibility checks run.
        if (p.isRequired() && isParentMoveLocked())
            return false;
        return super.isPropVisible(p);
    }

    /**
     * 获取文本控件的创建信息
     *
     * @return
     */
    @Override
    public ClassCreatorInfo getCreator() {
        return controlDescriptor;
    }

    /**
     * 文本控件刷新显示时重新计算布局信息
     *
     * @param p
     * @return {@hide}
     */
    @Override
    protected void resetPendingState(PropertyDef p) {
        super.resetPendingState(p);
        // A change to xOrYProp needs no relayout, so the method stops after the base reset.
        if (p == xOrYProp)
            return;
        String text = getDisplayText();
        // Text is measured with a paint created for DrawResult.Print.
        Paint paint = createPaint(DrawResult.Print);
        setSize(0, 0);
        // Half of one line's height in pixels, converted with pixelsToMm, gives the minimum height
        // h used below.
        float unitH = TextLayout.measureLineHeight(paint) / 2;
        float h = getLabelManager().pixelsToMm(unitH);
        textLayout = createTextLayout(paint, text, true, true, true, true, true, true, !isAutoHeight());
        if (isAutoHeight()) {
            // Auto height takes the larger of h and the laid-out content height, so empty text
            // still keeps half a line. The height is set only when it differs under
            // EditorLength.isEqual.
            float maxHeight = Math.max(h, getLabelManager().pixelsToMm(((FontControl.FontTextLayout) textLayout).contentHeight));
            if (!EditorLength.isEqual(getDisplayHeight(), maxHeight))
                setDisplayHeight(maxHeight);
            setSize(h, 1);
        } else {
            setSize(h, 1);
        }
        // When a pending state remains after the resize, the layout is built again from the same
        // text and paint.
        if (pendingState != null) {
            textLayout = createTextLayout(paint, text, true, true, true, true, true, true, !isAutoHeight());
        }
    }

    /**
     * 设置文本控件是否「反色」
     *
     * @param value
     * @return
     */
    @Override
    public boolean setAntiColor(boolean value) {
        return setBoolProp(antiColorProp2, value);
    }

    /**
     * 获取“内容”为空时的缺省显示文本/占位提示文本
     *
     * @return
     */
    @Override
    public String getEmptyText() {
        return emptyTextHint;
    }

    /**
     * 设置文本控件「只读」属性
     * @param value
     */
    @Override
    public void setReadOnly(boolean value) {
        super.setReadOnly(value);
        if (!value && getLabelManager() != null) {
            // 根据文本内容设置控件宽高
            String text = getDisplayText() + "　";
            TextLayout textLayout = createTextLayout(createPaint(DrawResult.Print), text, true, true, false, false, false, false, false);
            // Sizing is skipped, and the current size kept, if the layout is not a
            // FontControl.FontTextLayout.
            if (!(textLayout instanceof FontControl.FontTextLayout))
                return;
            // Width follows the measured content but never drops below 10 mm; height follows the
            // content height exactly.
            setDisplayWidth(Math.max(getLabelManager().pixelsToMm(textLayout.contentWidth), 10f));
            setDisplayHeight(getLabelManager().pixelsToMm(textLayout.contentHeight));
        }
    }
}
