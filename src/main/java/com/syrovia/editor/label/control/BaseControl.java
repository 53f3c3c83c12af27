/*
 * Abstract base for label elements that are drawn in the editor, rendered for preview or print,
 * and written to XML. Position, size, direction, visibility and selection are property values; a
 * cached StateSnapshot answers the geometry getters until a change clears it. Property hooks merge
 * each change into one pendingState marker, and refreshState consumes it before drawing, hit
 * testing and writing. Absolute bounds are found by walking the parent chain and applying each
 * container's direction. Image properties travel as "name*****base64" strings and are turned into
 * files in the document's directory, or loaded from them.
 */
package com.syrovia.editor.label.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzString;
import com.syrovia.common.FileUtils;
import com.syrovia.common.Md5Utils;
import com.syrovia.editor.DzProvider;
import com.syrovia.editor.EditorObject;
import com.syrovia.editor.ObservableList;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.ObjectRegistry.PropGroupListBuilder;
import com.syrovia.editor.label.manager.ControlContainer;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.manager.ManagerContext;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.editor.label.manager.SelectionManager;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.editor.resource.EditorColors;
import com.syrovia.editor.resource.DrawableIds;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.ControlSelection;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.layout.menu.AdjustPositionItem;
import com.syrovia.editor.layout.menu.AdjustSpaceItem;
import com.syrovia.editor.layout.menu.AdjustVerticalItem;
import com.syrovia.editor.layout.menu.AntiPrintItem;
import com.syrovia.editor.layout.menu.ExpandToLabelItem;
import com.syrovia.editor.layout.menu.HorizontalAlignButtonsItem;
import com.syrovia.editor.layout.menu.LockMovementProperty;
import com.syrovia.editor.layout.menu.PrintingItem;
import com.syrovia.editor.sheet.BitmapItem;
import com.syrovia.editor.sheet.PageIndicator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * <b>功能描述：可显示，可打印，可保存的标签控件</b><br>
 */
public abstract class BaseControl extends EditorObject
{
    /**
     * Shared settings object that supplies unit conversion, selection manager, document and
     * colors; every geometry and drawing call goes through it.
     */
    protected final LabelSettings labelManager;                      // 控件的属性管理器
    
    /**
     * Direct container. It is null for a top-level control, and getAbsoluteBounds stops its walk
     * there.
     */
    protected ContainerControl parent;
    /**
     * Minimum size set through setSize, kept in unrotated orientation; getWidth and getHeight
     * return the larger of this and the stored property.
     */
    protected float rawWidth = 0;
    protected float rawHeight = 0;
    /**
     * Starts as createProp, so the first refreshState call on a new control always runs. Change
     * hooks merge later changes into this marker, and refreshState sets it back to null.
     */
    protected PropertyDef pendingState = createProp;            // 非空时表示有待刷新的变更
    /**
     * Cached values for the hot getters. Each change hook sets it to null, so the getters fall
     * back to property values until the next refresh builds a new one.
     */
    protected StateSnapshot snapshot = null;

    /**
     * 新创建控件
     * @param owner 全局属性管理器
     */
    public BaseControl(LabelSettings owner)
    {
        this.labelManager = owner;
    }

    public ContainerControl getParent() {
        return parent;
    }

    /**
     * Border colors are read from configuration once, when the class loads, and shared by all
     * controls.
     */
    public static final int borderLabelColor = DzConfig.getInt(EditorColors.editor_border_label);
    public static final int borderSingleColor = DzConfig.getInt(EditorColors.editor_border_single);
    public static final int borderFirstColor = DzConfig.getInt(EditorColors.editor_border_first);
    public static final int borderOthersColor = DzConfig.getInt(EditorColors.editor_border_others);
    
    /**
     * 可见性
     */
    public static enum Visibility
    {
    	Visible, // 可见
    	Invisible, // 不可见
    	Gone, // 不可显示，不可导出
    };

    /**
     * Reads the snapshot when there is one, so a change made since the last refresh is not seen
     * here until refreshState runs.
     */
    public Visibility getVisibility() {
        if (snapshot != null) {
            return snapshot.visibility;
        }
        return getEnumPropFromArray(Visibility.values(), visibilityProp);
    }

    /**
     * Hiding a selected control first removes it from the selection. Visible or null removes the
     * property instead of storing it, so the default value Visible applies again.
     */
    public boolean setVisibility(Visibility value) {
        if (value != null && value != Visibility.Visible) {
            SelectionManager selectionManager = getSelectionManager();
            if (selectionManager != null && isSelected()) {
                selectionManager.deselect(this);
            }
            return setProp(visibilityProp, value);
        }
        return removePropOf(visibilityProp);
    }

    @Override
    public boolean hasChildren() {
        // A Gone control reports no children, whatever the superclass holds.
        if (getVisibility() == Visibility.Gone) {
            return false;
        }
        return super.hasChildren();
    }

    /**
     * 可见性属性
     */
    public final static PropertyDef visibilityProp = new PropertyDef(BaseControl.class, "Visibility", Visibility.values(),
        Visibility.Visible, 1);

    /**
     * 控件X相对于直接容器的坐标，单位：mm
     */
    public final static PropertyDef xProp = new PropertyDef(BaseControl.class, "x", 0.0, 4102);

    /**
     * As with the other snapshot-backed getters, the value may be the one from the last refresh
     * rather than the current property.
     */
    public float getX() {
        if (snapshot != null) {
            return snapshot.x;
        }
        return getFloatProp(xProp);
    }

    public float getPixelX() {
        return getLabelManager().mmToPixels(getX());
    }

    public boolean setX(float value) {
        return setFloatProp(xProp, value);
    }

    /**
     * 控件Y相对于直接容器的坐标
     */
    public final static PropertyDef yProp = new PropertyDef(BaseControl.class, "y", 0.0, 4102);

    public float getY() {
        if (snapshot != null) {
            return snapshot.y;
        }
        return getFloatProp(yProp);
    }

    public float getPixelY() {
        return getLabelManager().mmToPixels(getY());
    }

    public boolean setY(float value) {
        return setFloatProp(yProp, value);
    }

    /**
     * 控件宽度
     */
    public final static PropertyDef widthProp = new PropertyDef(BaseControl.class, "width", 20.0, 4106);

    /**
     * The result is never below rawWidth. For example, with rawWidth 25 and a stored width of 20,
     * the result is 25.
     */
    public float getWidth() {
        if (snapshot != null) {
            return snapshot.width;
        }
        return Math.max(rawWidth, getFloatProp(widthProp));
    }

    /**
     * 获取控件以像素为单位的宽度
     *
     * @return 像素宽度
     */
    public float getPixelWidth() {
        // Uses the display width, which already accounts for direction, then converts from
        // millimetres to pixels through the settings.
        return getLabelManager().mmToPixels(getDisplayWidth());
    }

    public boolean setWidth(float value) {
        return setFloatProp(widthProp, value);
    }

    /**
     * 控件高度
     */
    public final static PropertyDef heightProp = new PropertyDef(BaseControl.class, "height", 10.0, 4106);

    public float getHeight() {
        if (snapshot != null) {
            return snapshot.height;
        }
        return Math.max(rawHeight, getFloatProp(heightProp));
    }

    /**
     * 获取控件以像素为单位的高度
     *
     * @return 像素尺寸
     */
    public float getPixelHeight() {
        return getLabelManager().mmToPixels(getDisplayHeight());
    }

    public boolean setHeight(float value) {
        return setFloatProp(heightProp, value);
    }

    /**
     * 控件方向
     */
    public final static PropertyDef directionProp = new PropertyDef(BaseControl.class, "orientation;direction",
        DzBitmap.Direction.values(), DzBitmap.Direction.Normal, 258);

    /**
     * 控件旋转角度
     */
    public DzBitmap.Direction getDirection() {
        return getEnumPropFromArray(DzBitmap.Direction.values(), directionProp);
    }

    public boolean setDirection(DzBitmap.Direction direction) {
        // The old direction is read before the change, because the swap decision depends on the
        // turn between the old and new values.
        DzBitmap.Direction oldValue = getDirection();
        if (!setProp(directionProp, direction))
            return false;

        // The difference of the two direction values is mapped back through fromDegrees. A turn
        // that is neither Normal nor Rotate180 swaps width and height about the centre.
        if (!isUprightIndex(getDirection().value() - oldValue.value()))
            swapSizeAndPosition();
        return true;
    }
    
    public boolean setDirectionIndex(int value) {
        return setDirection(DzBitmap.Direction.fromDegrees(value));
    }

    /**
     * Reads raw property values, not the snapshot, so the swap works on the latest stored
     * geometry. Example: x 0, y 0, width 20, height 10 gives dx 10 and dy 5, so the result is x 5,
     * y −5, width 10, height 20. The centre stays at (10, 5).
     */
    protected void swapSizeAndPosition() {
        float x = getFloatProp(xProp);
        float y = getFloatProp(yProp);
        float width = getFloatProp(widthProp);
        float height = getFloatProp(heightProp);

        float dx = width / 2;
        float dy = height / 2;

        setFloatProp(xProp, x + dx - dy);
        setFloatProp(yProp, y + dy - dx);
        setFloatProp(widthProp, height);
        setFloatProp(heightProp, width);
    }

    public ControlContainer getLabelSettings()
    {
        return labelManager.getControlContainer();
    }

    /**
     * 获取标签全局属性管理器
     */
    public LabelSettings getLabelManager()
    {
        return labelManager;
    }

    /**
     * 获取文档
     */
    public ManagerContext getDocument() {
        return labelManager.getManager();
    }

    public ManagerListener getLayoutManager() {
        return labelManager.getManagerListener();
    }

    /**
     * 是否打印
     */
    public final static PropertyDef printingProp = new PropertyDef(BaseControl.class, "printing", true, 2);

    public boolean isPrinting() {
        return isPropTrue(printingProp);
    }

    public boolean setPrinting(boolean value) {
        return setBoolProp(printingProp, value);
    }

    /**
     * 反色
     */
    public final static PropertyDef antiColorProp = new PropertyDef(BaseControl.class, "antiColor", false, 2);

    public boolean isAntiColor() {
        return isPropTrue(antiColorProp);
    }

    public boolean setAntiColor(boolean value) {
        return setBoolProp(antiColorProp, value);
    }

    /**
     * 选择状态
     */
    public final static PropertyDef selectedTypeProp = new PropertyDef(BaseControl.class, "selectedType",
        SelectionManager.SelectedType.values(), SelectionManager.SelectedType.None, 0);

    /**
     * 获取选择状态
     */
    public SelectionManager.SelectedType getSelectedType() {
        // Also served from the snapshot, so isSelected and the border flags follow the last
        // refreshed selection state.
        if (snapshot != null) {
            return snapshot.selectedType;
        }
        return getEnumPropFromArray(SelectionManager.SelectedType.values(), selectedTypeProp);
    }

    public boolean setSelectedType(SelectionManager.SelectedType value) {
        // None or null removes the property rather than storing the default.
        if (value == null || value == SelectionManager.SelectedType.None) {
            return removePropOf(selectedTypeProp);
        }
        return setProp(selectedTypeProp, value);
    }

    /**
     * 是否被选中
     */
    public boolean isSelected() {
        return getSelectedType() != SelectionManager.SelectedType.None;
    }

    /**
     * 是否需要绘制选择边框
     */
    protected boolean needsDrawing() {
        // Drawing is skipped entirely when the flags are zero, which is exactly the unselected
        // case.
        return getBorderFlags() != 0;
    }

    protected int getBorderFlags() {
        return selectionFlags(getSelectedType());
    }

    /** 内容ID */
    public final static PropertyDef contentIdProp = new PropertyDef(BaseControl.class, "contentId", "", 4098);

    public String getContentId() {
        return getPropString(contentIdProp);
    }

    public boolean setContentId(String value) {
        // An empty value leaves the stored id untouched and returns false. There is no way to
        // clear it through this setter.
        if (!DzString.isEmpty(value))
            return setPropString(contentIdProp, value);
        return false;
    }

    /** 控件是否锁定移动 */
    public final static PropertyDef lockMovementProp = new PropertyDef(BaseControl.class, "lockMovement", false, 270);

    public boolean isLockMovement() {
        return isPropTrue(lockMovementProp);
    }

    public boolean setLockMovement(boolean value) {
        return setBoolProp(lockMovementProp, value);
    }

    public static enum HorizontalAlignment {
        Left, Center, Right, Stretch// 拉伸控件
    };

    /**
     * 控件水平对齐方式
     */
    public final static PropertyDef horAlignmentProp = new PropertyDef(BaseControl.class, "horAlignment",
        HorizontalAlignment.values(), HorizontalAlignment.Left, 2);

    public HorizontalAlignment getHorAlignment() {
        return getEnumPropFromArray(HorizontalAlignment.values(), horAlignmentProp);
    }

    public boolean setHorAlignment(HorizontalAlignment horAlignment) {
        return setProp(horAlignmentProp, horAlignment);
    }

    public static enum VerticalAlignment {
        Top, Center, Bottom, Stretch// 拉伸控件
    }

    /**
     * 控件垂直对齐方式
     */
    public final static PropertyDef verAlignmentProp = new PropertyDef(BaseControl.class, "verAlignment",
        VerticalAlignment.values(), VerticalAlignment.Top, 2);

    public VerticalAlignment getVerAlignment() {
        return getEnumPropFromArray(VerticalAlignment.values(), verAlignmentProp);
    }

    public boolean setVerAlignment(VerticalAlignment verAlignment) {
        return setProp(verAlignmentProp, verAlignment);
    }
    
    /**
     * 获取显示的宽
     */
    public float getDisplayWidth() {
        // isSideways is true for Normal and Rotate180, so those directions return the stored
        // width. Quarter turns return the stored height.
        return isSideways() ? getWidth() : getHeight();
    }
    
    /**
     * 设置显示的宽
     * @param width 宽
     */
    public boolean setDisplayWidth(float width) {
        // Writes to whichever stored dimension currently shows horizontally. For a Left90 control
        // this sets the stored height.
        return isSideways() ? setWidth(width) : setHeight(width);
    }
    
    /**
     * 获取显示的高
     */
    public float getDisplayHeight() {
        return isSideways() ? getHeight() : getWidth();
    }
    
    /**
     * 设置显示的高
     * @param height 高
     */
    public boolean setDisplayHeight(float height) {
        return isSideways() ? setHeight(height) : setWidth(height);
    }
    
    public enum DrawResult {
        Editor, Preview, Print,
    }
    
    /**
     * The result is a bit mask used by drawBorder and hitTest. Bit 1 is the dashed outline, bit 2
     * is the right-edge handle and bit 4 is the bottom-edge handle. A movement-locked selection
     * gets the outline only (1); any other selection gets all three (0x7).
     */
    protected int selectionFlags(SelectionManager.SelectedType selectedType) {
        switch (selectedType) {
            case None:
                return 0;
            case First:
            case Others:
            default:
                return isLockMovement() ? 1 : 0x7;
        }
    }
    
    public static boolean isUprightDirection(DzBitmap.Direction direction) {
        switch (direction) {
            case Normal:
            case Rotate180:
                return true;
            default:
                return false;
        }
    }
    
    /**
     * Treats a rotation delta as upright when fromDegrees maps it to Normal or Rotate180.
     */
    public static boolean isUprightIndex(int deltaDegrees) {
        return isUprightDirection(DzBitmap.Direction.fromDegrees(deltaDegrees));
    }
    
    public float getArea() {
        return getWidth() * getHeight();
    }
    
    public boolean isSideways() {
        return isUprightDirection(getDirection());
    }
    
    /**
     * 编辑器画布上绘出边框
     * @param g
     */
    public void drawEditor(Canvas g) {
        // Refreshes first, so the selection flags and bounds reflect changes made since the last
        // refresh.
        refreshState();
        if (!needsDrawing())
            return;
        
        DrawContext drawContext = new DrawContext(g, DrawResult.Editor);
        drawBorder(drawContext);
    }

    /**
     * 在画布上绘制控件
     */
    public void draw(Canvas canvas, DrawResult result) {
        refreshState();
        // Save and restore by count, so the transform never leaks into later drawing, even when
        // getImageSource throws. Exceptions are printed and swallowed.
        int save = canvas.save();
        try {
            applyTransform(canvas);
            getImageSource(new DrawContext(canvas, result));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            canvas.restoreToCount(save);
        }
    }

    /**
     * Base rendering only refreshes state. Subclasses draw their content here onto the canvas that
     * applyTransform has already moved and rotated.
     */
    protected void getImageSource(DrawContext context) {
        refreshState();
    }

    protected Paint createPaint(DrawResult result) {
        Paint paint = new Paint();
        initPaint(paint, result);
        return paint;
    }

    protected Paint initPaint(Paint paint, DrawResult result) {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        paint.setSubpixelText(true);
        paint.setDither(true);
        // 打印时使用黑色
        paint.setColor(result == DrawResult.Print ? 0xFF000000 : getLabelManager().foregroundColor);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }
    
    protected Paint createSelectionPaint(int selectionFlags) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        paint.setSubpixelText(true);
        paint.setDither(true);
        
        // Picks a color from the selection type. The First control gets its own color only in
        // Multiple selection mode, otherwise it matches a single selection.
        switch (getSelectedType()) {
            case None:
                paint.setColor(borderSingleColor);
                break;
            case First:
                if (getSelectionManager().getSelectionMode() == SelectionManager.SelectionMode.Multiple) {
                    paint.setColor(borderFirstColor);
                } else {
                    paint.setColor(borderSingleColor);
                }
                break;
            case Others:
                paint.setColor(borderOthersColor);
                break;
        }
        
        paint.setStyle(Paint.Style.FILL);
        
        return paint;
    }
    
    protected void drawBorder(DrawContext context) {
        // Same mask as selectionFlags, read again here so callers don't need to pass it.
        int selectionFlags = getBorderFlags();
        if (selectionFlags == 0)
            return;
        
        Paint paint = createSelectionPaint(selectionFlags);
        
        if ((selectionFlags & 1) != 0) {
            // 画虚线边框
            paint.setStrokeWidth(labelManager.pixelsToDisplay(2));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(DzApplication.getContext().getResources().getColor(EditorColors.iOS_positiveButtonColor));
            paint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
            RectF displayBounds = getLabelManager().convertRect(getAbsoluteBounds());
            context.canvas.drawLine(displayBounds.left, displayBounds.top, displayBounds.left, displayBounds.bottom, paint);
            context.canvas.drawLine(displayBounds.left, displayBounds.top, displayBounds.right, displayBounds.top, paint);
            context.canvas.drawLine(displayBounds.right, displayBounds.top, displayBounds.right, displayBounds.bottom, paint);
            context.canvas.drawLine(displayBounds.left, displayBounds.bottom, displayBounds.right, displayBounds.bottom, paint);
        }
        
        // The handles also depend on the global showModifiers switch, while the outline does not.
        if (showModifiers) {
            if ((selectionFlags & 2) != 0)
                drawModifier(context, ModifierType.Horizontal);
            if ((selectionFlags & 4) != 0)
                drawModifier(context, ModifierType.Vertical);
        }
    }

    /**
     * Static, so the value is shared by every control in the process.
     */
    public static boolean sizeLocked = false;

    public static boolean showModifiers = true;

    public enum HitTestPosition {
        Outside, Inside, ResizeHorizontal, ResizeVertical
    }

    /**
     * Immutable result of a hit test, naming the control that was hit and the part of it.
     */
    public static class HitResult
    {
        public final HitTestPosition position;
        public final BaseControl control;
        public final boolean propagated;

        public HitResult(HitTestPosition position, BaseControl control) {
            this(position, control, false);
        }

        public HitResult(HitTestPosition position, BaseControl control, boolean propagated) {
            this.position = position;
            this.control = control;
            this.propagated = propagated;
        }
    }

    /**
     * Refreshes first so the bounds match the latest changes. Resize handles are tested before the
     * body, so a point in a handle square that overlaps the control reports a resize rather than
     * Inside.
     */
    public HitResult hitTest(PointF point) {
        refreshState();
        
        RectF bounds = getAbsoluteBounds();
        int selectionFlags = getBorderFlags();
        
        RectF modifierBounds;

        if ((selectionFlags & 2) != 0) {
            // Square of side scaleToPixels(28), centred on the midpoint of the right edge.
            // drawModifier draws the handle over the same area.
            modifierBounds = new RectF(bounds.right - labelManager.scaleToPixels(28) / 2, bounds.top + bounds.height() / 2 - labelManager.scaleToPixels(28) / 2, bounds.right + labelManager.scaleToPixels(28) / 2, bounds.top + bounds.height() / 2 + labelManager.scaleToPixels(28) / 2);
            if (modifierBounds.contains(point.x, point.y))
                return new HitResult(HitTestPosition.ResizeHorizontal, this);
        }

        if ((selectionFlags & 4) != 0) {
            modifierBounds = new RectF(bounds.left + bounds.width() / 2 - labelManager.scaleToPixels(28) / 2, bounds.bottom - labelManager.scaleToPixels(28) / 2, bounds.left + bounds.width() / 2 + labelManager.scaleToPixels(28) / 2, bounds.bottom + labelManager.scaleToPixels(28) / 2);
            // Same square size, centred on the midpoint of the bottom edge.
            if (modifierBounds.contains(point.x, point.y))
                return new HitResult(HitTestPosition.ResizeVertical, this);
        }

        // Small controls are enlarged to at least this size for hit testing, evenly on both sides.
        // Example: a width of 6 against 16 gives dx 5, so the test area grows from 6 to 16.
        float percentage = labelManager.scaleToPixels(16);

        if (bounds.width() < percentage) {
            float dx = (percentage - bounds.width()) / 2;
            bounds.left -= dx;
            bounds.right += dx;
        }

        if (bounds.height() < percentage) {
            float dy = (percentage - bounds.height()) / 2;
            bounds.top -= dy;
            bounds.bottom += dy;
        }

        if (bounds.contains(point.x, point.y))
            return new HitResult(HitTestPosition.Inside, this);

        // Null means the point misses the control. Callers must check for it.
        return null;
    }

    /**
     * Shrinks the absolute bounds by inset on every side before testing, and there is no
     * minimum-size padding. A negative inset enlarges the area instead.
     */
    public HitResult hitTestInset(PointF point, float inset) {
        refreshState();

        RectF bounds = getAbsoluteBounds();

        bounds.left += inset;
        bounds.top += inset;
        bounds.right -= inset;
        bounds.bottom -= inset;

        if (bounds.contains(point.x, point.y))
            return new HitResult(HitTestPosition.Inside, this);

        return null;
    }

    /**
     * 处理拖拽事件
     *
     * @param position 拖拽方式
     * @param deltaX x坐标偏移
     * @param deltaY y坐标偏移
     * @param validated 已经验证过对象及对象位置
     */
    public BaseControl applyDrag(HitTestPosition position, float deltaX, float deltaY,
                                 Map<BaseControl, Boolean> validated) {
        // A body drag is first offered to the parent, and a non-null result from the parent
        // replaces this control as the drag target.
        if (position == HitTestPosition.Inside && getParent() != null) {
            BaseControl result = getParent().hitTestChildAt(this, position, deltaX, deltaY, validated);
            if (result != null)
                return result;
        }

        // The validated map makes each control move at most once per drag pass. A control already
        // in it is returned unchanged.
        if (validated != null && validated.containsKey(this))
            return this;

        // Locked controls skip the change but are still recorded as validated. Horizontal resize
        // uses deltaX only, vertical uses deltaY only, and any other position moves both
        // coordinates.
        if (!isLockMovement()) {
            switch (position) {
                case ResizeHorizontal: {
                    setWidth(getWidth() + deltaX);
                    break;
                }
                case ResizeVertical: {
                    setHeight(getHeight() + deltaY);
                    break;
                }
                default: {
                    setX(getX() + deltaX);
                    setY(getY() + deltaY);
                    break;
                }
            }
        }

        if (validated != null)
            validated.put(this, Boolean.valueOf(true));
        return this;
    }

    /**
     * 控件自身坐标系下的边界
     */
    public RectF getBounds() {
        // Local bounds start at the origin and use display sizes, so a quarter-turned control
        // reports its stored height as the width.
        return new RectF(0, 0, getDisplayWidth(), getDisplayHeight());
    }

    /**
     * 控件在标签中的绝对边界，逐级按容器方向变换
     */
    public RectF getAbsoluteBounds() {
        // Starts from raw millimetre coordinates and maps them up through each ancestor's
        // rotation, then offsets by that ancestor's position.
        float x = getX();
        float y = getY();
        float width = getWidth();
        float height = getHeight();

        BaseControl group = parent;
        while (group != null) {
            switch (group.getDirection()) {
                case Right90:
                    // Example: group width 50 and child x 5, y 2, width 10, height 4 give y = 50 −
                    // 4 − 2 = 44. After the swaps the result is x 44, y 5, width 4, height 10.
                    y = group.getWidth() - height - y;
                    float left = y;
                    y = x;
                    x = left;
                    float dummy = height;
                    height = width;
                    width = dummy;
                    break;
                case Rotate180:
                    // The child is mirrored in both axes. Example: group width 50, child x 5,
                    // width 10 gives x 35.
                    x = group.getWidth() - width - x;
                    y = group.getHeight() - height - y;
                    break;
                case Left90:
                    // The mirroring uses the group's height. x and y are then exchanged, and width
                    // and height are swapped.
                    x = group.getHeight() - width - x;
                    float right = y;
                    y = x;
                    x = right;
                    float dummy2 = height;
                    height = width;
                    width = dummy2;
                    break;
            }

            // Adds the group's own offset after mapping, then moves to the next ancestor. Normal
            // direction falls through with only this offset.
            x += group.getX();
            y += group.getY();
            group = group.parent;
        }

        return new RectF(x, y, x + width, y + height);
    }

    @Override
    public String toString() {
        // Reports the raw stored width and height, not the display or minimum sizes.
        return String.format("%s (%s, %s)-(%s, %s), %s", getClass().getSimpleName(),
            EditorLength.formatTwoDecimals(getX()), EditorLength.formatTwoDecimals(getY()),
            EditorLength.formatTwoDecimals(getFloatProp(widthProp)), EditorLength.formatTwoDecimals(getFloatProp(heightProp)),
            getDirection());
    }

    /**
     * Gets the modifier for the control.
     *
     * @param modifier
     */
    protected static Bitmap getModifierBitmap(ModifierType modifier) {
        int i = modifier.ordinal();

        // The handle bitmaps are loaded lazily into the shared static array, under a lock on the
        // array. A resource that fails to load stays null and is tried again on the next call.
        synchronized (modifierBitmaps) {
            if (modifierBitmaps[i] == null) {
                switch (modifier) {
                    case Horizontal:
                        modifierBitmaps[i] = DzBitmap.loadResource(DrawableIds.modifier_horizontal);
                        break;
                    case Vertical:
                        modifierBitmaps[i] = DzBitmap.loadResource(DrawableIds.modifier_vertical);
                        break;
                }
            }

            return modifierBitmaps[i];
        }
    }

    protected enum ModifierType {
        Horizontal, Vertical
    }

    /**
     * Bundles one draw call's canvas, paint, mode and pixel size. It is an inner class, so the
     * short constructor takes the paint, direction and sizes from the enclosing control at the
     * moment of creation.
     */
    protected class DrawContext {
        public final Canvas canvas;
        public final Paint paint;
        public final DrawResult result;
        public final DzBitmap.Direction direction;
        public final float width;
        public final float height;

        public DrawContext(Canvas canvas, DrawResult result) {
            this(canvas, createPaint(result), result, getDirection(), getPixelWidth(), getPixelHeight());
        }

        public DrawContext(Canvas canvas, Paint paint, DrawResult result, DzBitmap.Direction direction, float pixelWidth, float pixelHeight) {
            this.canvas = canvas;
            this.paint = paint;
            this.result = result;
            this.direction = direction;
            this.width = pixelWidth;
            this.height = pixelHeight;
        }
    }

    protected void drawModifier(DrawContext context, ModifierType modifier) {
        // Nothing is drawn when the bitmap could not be loaded.
        Bitmap bitmap = getModifierBitmap(modifier);
        if (bitmap == null)
            return;

        LabelSettings settings = getLabelManager();
        RectF bounds = getAbsoluteBounds();

        switch (modifier) {
            case Horizontal: {
                // Uses the same handle square as hitTest, placed on the right or bottom edge
                // midpoint, and converts it to display coordinates before drawing.
                bounds.left = bounds.right - settings.scaleToPixels(28) / 2;
                bounds.right = bounds.left + settings.scaleToPixels(28);
                bounds.top = bounds.centerY() - settings.scaleToPixels(28) / 2;
                bounds.bottom = bounds.top + settings.scaleToPixels(28);
                break;
            }

            case Vertical: {
                bounds.top = bounds.bottom - settings.scaleToPixels(28) / 2;
                bounds.bottom = bounds.top + settings.scaleToPixels(28);
                bounds.left = bounds.centerX() - settings.scaleToPixels(28) / 2;
                bounds.right = bounds.left + settings.scaleToPixels(28);
                break;
            }
        }

        bounds = settings.convertRect(bounds);
        // The whole bitmap is scaled into the square, with corners truncated to whole pixels.
        context.canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom),
                context.paint);
    }

    /**
     * One slot per ModifierType ordinal, filled by getModifierBitmap.
     */
    protected static final Bitmap[] modifierBitmaps = new Bitmap[ModifierType.values().length];

    public enum ClickedButtom
    {
        Move, Param, None
    };

    /**
     * 判断直接容器是否锁定移动
     */
    public boolean isParentMoveLocked() {
        // Tests bit 8 of the parent's padding value. A control without a parent always returns
        // false.
        return getParent() != null && (getParent().getPadding() & 8) != 0;
    }

    /**
     * 判断直接容器是否大小固定
     */
    public boolean isParentFixed() {
        // Tests bit 4 of the parent's padding.
        return getParent() != null && (getParent().getPadding() & 4) != 0;
    }

    /**
     * 判断直接容器是否锁定元素
     */
    public boolean isParentLocked() {
        // True when either bit 4 or bit 8 is set (mask 0xc), so it covers both checks above.
        return getParent() != null && (getParent().getPadding() & 0xc) != 0;
    }

    /**
     * 判断直接容器是否大小锁定
     */
    public boolean isParentSizeLocked() {
        // Tests bit 0x100 of the parent's padding.
        return getParent() != null && (getParent().getPadding() & 0x100) != 0;
    }

    /**
     * 判断属性在设计界面是否可见
     */
    @Override
    protected boolean isPropVisible(PropertyDef propertyDef)
    {
        // When the parent has bit 4 set, properties flagged visible are hidden. When it has bit 8
        // set, properties flagged required are hidden.
        if (propertyDef.isVisible() && isParentFixed())
            return false;

        if (propertyDef.isRequired() && isParentMoveLocked())
            return false;

        return super.isPropVisible(propertyDef);
    }

    @Override
    protected void onPropertyChanged(PropertyDef propertyDef, Object oldValue, Object newValue,
                                     DzProvider.ChangedType type) {
        // The superclass runs first. The marker is then merged: a first change sets a specific
        // marker, a repeat of the same kind keeps it, and a different kind collapses to
        // multipleProp. For example, moving x and then y keeps xOrYProp, but moving and then
        // changing another read-write property gives multipleProp.
        super.onPropertyChanged(propertyDef, oldValue, newValue, type);

        if (propertyDef.isVisible()) {
            if (pendingState == null) {
                pendingState = xOrYProp;
            } else if (pendingState != xOrYProp) {
                pendingState = multipleProp;
            }
        } else if (propertyDef.isReadWrite()) {
            if (pendingState == null) {
                pendingState = propertyDef;
            } else if (pendingState != propertyDef) {
                pendingState = multipleProp;
            }
        }

        // 通知容器其子控件属性发生变化
        ContainerControl container = parent;
        // The parent is told only when the property's flags overlap the parent's padding mask, and
        // it then receives the generic childInfoProp marker instead of the real property.
        if (container != null && propertyDef.hasFlag(container.getPadding())) {
            parent.onPropertyChanged(childInfoProp, null, null, type);
        }
        // Clearing the snapshot makes the getters read live property values until the next
        // refresh.
        snapshot = null;
    }

    public SelectionManager getSelectionManager() {
        return labelManager.getSelectionManager();
    }

    public ObservableList getLabelEditor()
    {
        return getSelectionManager().getSelectedControls();
    }

    public SelectionManager.SelectionMode getSelectionMode() {
        return getSelectionManager().getSelectionMode();
    }

    /**
     * Used for changes that come from outside the control's own properties. It merges into
     * pendingState the same way onPropertyChanged does, using environmentProp.
     */
    protected void markPropertyChanged(PropertyDef propertyDef)
    {
        if (pendingState == null) {
            pendingState = environmentProp;
        } else if (pendingState != environmentProp) {
            pendingState = multipleProp;
        }
        snapshot = null;
    }

    /**
     * Internal changes such as setSize use internalProp with the same merge rule.
     */
    protected void markChanged() {
        if (pendingState == null) {
            pendingState = internalProp;
        } else if (pendingState != internalProp) {
            pendingState = multipleProp;
        }
        snapshot = null;
    }

    /**
     * 非空时，会更新图像或坐标
     */
    protected boolean prepareState() {
        return refreshState();
    }

    /**
     * 非空时，会更新图像或坐标
     */
    public boolean refreshState() {
        // Returns false without doing anything when no change is pending. Drawing, hit testing and
        // writing call this, so repeated calls after one refresh are cheap.
        if (pendingState == null)
            return false;
        // Without settings, the marker stays set but true is still returned, so the next call
        // tries again.
        if (getLabelManager() != null) {
            resetPendingState(pendingState);
            pendingState = null;
            if (snapshot == null) {
                snapshot = new StateSnapshot();
            }
        }
        return true;
    }

    public BaseControl duplicate() {
        try {
            // Creates a fresh instance of the same type through the registered creator with the
            // same settings, then copies properties. Any failure gives null.
            BaseControl control = (BaseControl) getCreator().createObject(labelManager);
            control.copyFrom(this);
            return control;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Captures the getters at construction. Those getters read the current snapshot when one
     * exists, so property values are copied only when the snapshot is null at that moment.
     */
    protected class StateSnapshot
    {
        protected final Visibility visibility = getVisibility();
        protected final float x = getX();
        protected final float y = getY();
        protected final float width = getWidth();
        protected final float height = getHeight();
        protected final SelectionManager.SelectedType selectedType = getSelectedType();
    }

    /** 控件定位值 */
    public final static PropertyDef xOrYProp = new PropertyDef(PropertyOwner.class, "__XorY", "", 0);

    /**
     * Markers with empty defaults, owned by PropertyOwner. They are used only as pendingState
     * tags, never as stored properties.
     */
    public static final PropertyDef multipleProp = new PropertyDef(PropertyOwner.class, "__Multiple", "", 0);

    public static final PropertyDef internalProp = new PropertyDef(PropertyOwner.class, "__Internal", "", 0);

    /** 容器的子控件属性定位值 */
    public final static PropertyDef childInfoProp = new PropertyDef(PropertyOwner.class, "__ChildInfo", "", 0);

    /** 新增控件定位值 */
    public final static PropertyDef createProp = new PropertyDef(PropertyOwner.class, "__Create", "", 0);

    @Override
    public void setReadOnly(boolean value) {
        super.setReadOnly(value);
        // Both values are non-null, so a refresh is always pending after toggling read-only.
        // loadedProp marks a finished load and createProp a new control.
        pendingState = value ? loadedProp : createProp;
    }

    /**
     * 加载完成控件定位值
     */
    public final static PropertyDef loadedProp = new PropertyDef(PropertyOwner.class, "__Loaded", "", 0);

    /**
     * 环境变化定位值
     */
    public final static PropertyDef environmentProp = new PropertyDef(PropertyOwner.class, "__Environment", "", 0);
    
    public static class PropertyOwner extends EditorObject {

    }

    public static final PropGroupListBuilder propertyHelper = new ControlClassHandler(BaseControl.class);

    /**
     * Subclasses add their own property groups for the selection editor.
     */
    protected abstract void buildPropertyHeaders(ControlSelection selection);

    public void dispatchChildren(ControlSelection selection) {
        // Does nothing for a null or empty selection. A contained control lets its container write
        // the entry, and a top-level control builds the headers itself.
        if (selection != null) {
            List<BaseControl> controls = selection.controls;
            if (controls != null && !controls.isEmpty()) {
                ContainerControl container = parent;
                if (container != null) {
                    container.writeChild(selection, this);
                } else {
                    buildPropertyHeaders(selection);
                }
            }
        }
    }

    protected void readProperties(Map<String, String> from)
    {
    }

    public boolean canDrag(int x) {
        return false;
    }
    
    protected String getFileDir() {
        // Directory prefix derived from the document file name with the extension removed.
        // getFilePath and loadImageFile rely on its length.
        return FileUtils.getNameWithoutExtension(getDocument().getFileName());
    }
    
    /**
     * 获取带全文件路径的名称
     * 
     * @param fileName 保存的图片名称
     * @return 带全路径的文件名
     */
    protected String getFilePath(String fileName) {
        // Null or empty names are returned as they are. Otherwise the prefix is joined directly,
        // with no separator added here.
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        
        return getFileDir() + fileName;
    }
    
    /**
     * 保存图像属性为临时文件后，从文档源目录重新加载该图像
     * 
     * @param prop 图像属性
     */
    protected boolean copyImageProperty(PropertyDef prop) {
        // The image is saved with the temporary suffix first. If the property is then no longer a
        // String, for example because saving set it to null, false is returned without loading.
        saveImageFile(prop, true);
        Object valObj = getPropValue(prop);
        if (!(valObj instanceof String))
            return false;
        
        String srcPath = getDocument().getDirectory();
        BitmapItem item = loadImage(srcPath + ((String) valObj), false);
        setProp(prop, item);
        return true;
    }
    
    /**
     * 解析图像属性字符串，并保存图片为文件到label的路径下
     * 
     * @param prop 图像属性
     * @param temp 是否加 _dtmp 后缀保存为临时文件
     */
    protected boolean saveImageFile(PropertyDef prop, boolean temp) {
        // Expects a string of the form name, then "*****", then base64 data. Only the first 300
        // characters are searched for the separator, so a longer name is rejected.
        Object objValue = getPropValue(prop);
        if (!(objValue instanceof String)) {
            return false;
        }
        
        String value = (String) objValue;
        String dzFlag = "*****";
        String fileName = null;
        String imageStr = null;
        
        String temps = DzString.substringRange(value, 0, 300);
        int _idx = temps.indexOf(dzFlag);
        // 图像字符串格式为 fileName+dzFlag+imageStr
        if (_idx < 0)
            return false;
        
        // Only the last path component of the name is kept, so any directory part in the string is
        // dropped.
        fileName = baseFileName(temps.substring(0, _idx).trim());
        imageStr = value.substring(_idx + dzFlag.length());
        
        try {
            byte[] dataArray = Base64.decode(imageStr, Base64.DEFAULT);
            // With temp set, "_dtmp" is appended before asking the document for a new path. The
            // stored property drops that suffix again, so it names the final file.
            fileName = getDocument().newFilePath(fileName + (temp ? "_dtmp" : ""));
            if (FileUtils.saveBytes(fileName, dataArray, true)) {
                setProp(prop, DzString.removeSuffixIgnoreCase(FileUtils.getFileName(fileName), "_dtmp"));
                return true;
            }
            
            // A failed write or decode clears the property to null and returns false.
            setProp(prop, null);
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            setProp(prop, null);
            return false;
        }
    }
    
    /**
     * 提取图像属性中的图像文件，并刷新图像属性: prop
     *
     * @param prop 图像属性
     * @param fileDir 保存图像文件的目录
     */
    protected boolean extractImageFile(PropertyDef prop, String fileDir) {
        // Same string format as saveImageFile, but the name is chosen so that identical content is
        // reused.
        Object objValue = getPropValue(prop);
        if (!(objValue instanceof String))
            return false;
        
        String value = (String) objValue;
        String dzFlag = "*****";
        String fileName = null;
        String base64 = null;
        
        String temps = DzString.substringRange(value, 0, 300);
        int _idx = temps.indexOf(dzFlag);
        // 图像字符串格式为 fileName+dzFlag+imageStr
        if (_idx < 0)
            return false;
        
        fileName = baseFileName(temps.substring(0, _idx).trim());
        base64 = value.substring(_idx + dzFlag.length());
        String md5 = Md5Utils.md5(base64); // 计算图像的md5
        
        try {
            String extName = FileUtils.getExtension(fileName);
            String rawName = FileUtils.getNameWithoutExtension(fileName);
            boolean needWrite = false;
            // Checks candidate names in order. A missing file is written, a file whose content
            // hash matches is reused as it is, and a different file moves on to rawName plus
            // "(1)", "(2)" and so on, followed by the extension.
            for (int i = 0; fileName != null; ++i) {
                String path = FileUtils.ensureTrailingSeparator(fileDir) + fileName;
                if (!FileUtils.isFile(path)) {
                    needWrite = true;
                    break;
                }
                
                byte[] bytes = FileUtils.readBytes(path);
                // The stored bytes are re-encoded to base64 so the hash can be compared with the
                // hash of the property's base64 text.
                String newMd5 = Md5Utils.md5(Base64.encodeToString(bytes, 0)); // 计算图像的md5
                if (DzString.equalsNullSafe(md5, newMd5)) {
                    break;
                }
                
                fileName = rawName + "(" + (i + 1) + ")" + extName;
                needWrite = true;
            }
            
            if (needWrite) {
                byte[] dataArray = Base64.decode(base64, Base64.DEFAULT);
                String path = FileUtils.ensureTrailingSeparator(fileDir) + fileName;
                if (FileUtils.saveBytes(path, dataArray, true)) {
                    setProp(prop, fileName);
                    return true;
                }
                
                setProp(prop, null);
                return false;
            }
            
            // The matching file already exists, so only the property is updated.
            setProp(prop, fileName);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            setProp(prop, null);
            return false;
        }
    }
    
    /**
     * 取名称中最后一级的文件名部分
     */
    private static String baseFileName(String name) {
        // Splits on both slash kinds. Example: "a/b\\c.png" gives "c.png", and "." or ".." give an
        // empty name.
        int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String baseName = name.substring(sep + 1);
        if (".".equals(baseName) || "..".equals(baseName))
            return "";
        return baseName;
    }
    
    /**
     * 编码物理路径下的图像文件数据到属性字符串
     * @param imagePath 图像物理路径
     * @param imageType 图像类型
     */
    public static String encodeImage(String imagePath, String imageType) {
        byte[] bytes = FileUtils.readBytes(imagePath);
        if (bytes == null)
            return null;
        
        try {
            String dataString = Base64.encodeToString(bytes, 0);
            if (dataString == null)
                return null;
            
            // Builds the same form that saveImageFile and extractImageFile parse, with the image
            // type in the name slot. Null is returned when the file can't be read or encoding
            // fails.
            return DzString.nullToEmpty(imageType) + "*****" + dataString;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 加载图片
     * @param path 图片名称
     * @param compress 是否压缩
     */
    public BitmapItem loadImage(String path, boolean compress) {
        return loadImageFile(path, null, compress);
    }
    
    /**
     * 加载图片文件
     *
     * @param path 图片名称
     * @param key 图片在编辑器内部的key
     * @param compress 是否压缩
     */
    public BitmapItem loadImageFile(String path, String key, boolean compress) {
        // Returns null for an empty path or a missing document. A non-null result carries a name
        // relative to the document's file directory and the decoded bitmap.
        if (TextUtils.isEmpty(path))
            return null;
        
        // 获取全局文件名
        ManagerContext doc = getDocument();
        if (doc == null)
            return null;
        
        Bitmap importImage = null;
        String docDir = FileUtils.getParentPath(doc.getFileName());
        String imageDir = FileUtils.getParentPath(path);
        String longName = path;
        // A bare name is looked up in the document's directory, and the "_dtmp" copy is preferred
        // over the plain file when it decodes.
        if (TextUtils.isEmpty(imageDir)) {
            importImage = DzBitmap.decodeFile(docDir + path + "_dtmp");
            if (importImage != null) {
                longName = path + "_dtmp";
            } else {
                importImage = DzBitmap.decodeFile(docDir + path);
            }
        } else {
            // A path already in the document's directory is handled the same way, but the stored
            // name is reduced to the file name.
            if (docDir.equalsIgnoreCase(FileUtils.getParentPath(path))) {
                longName = FileUtils.getFileName(path);
                importImage = DzBitmap.decodeFile(path + "_dtmp");
                if (importImage != null) {
                    longName += "_dtmp";
                } else {
                    importImage = DzBitmap.decodeFile(path);
                }
            } else {
                long length = FileUtils.getFileSize(path);
                // For a file elsewhere, an empty or missing file yields null before decoding.
                if (length <= 0) {
                    return null;
                }

                importImage = DzBitmap.decodeFile(path);
                
                if (importImage != null) {
                    // 文件体积不超过30K，直接复制到当前目录
                    if (length <= (30 * 1024)) {
                        longName = DzString.removeSuffixIgnoreCase(FileUtils.getExtension(path), "_dtmp");
                        longName = doc.newFilePath(longName + "_dtmp");
                        if (TextUtils.isEmpty(longName) || !FileUtils.copyFile(path, longName)) {
                            longName = null;
                        } else {
                            longName = FileUtils.getFileName(longName);
                        }
                    } else {
                        // 保存为当前目录下的jpg文件
                        longName = doc.newFilePath(".jpg_dtmp");
                        if (TextUtils.isEmpty(longName)) {
                            longName = null;
                        } else {
                            int width = importImage.getWidth();
                            int height = importImage.getHeight();
                            
                            Bitmap bitmap2 = null;
                            Bitmap bitmap = importImage;
                            
                            // Anything over 640,000 pixels is scaled to about that area, keeping
                            // the aspect ratio. Example: 1600×1200 gives scale √3 ≈ 1.732 and a
                            // size of 923×692.
                            if (width * height > (800 * 800)) {
                                double scale = Math.sqrt((double) (width * height) / (800 * 800));
                                bitmap2 = DzBitmap.resize(importImage, (int) (width / scale), (int) (height / scale), Bitmap.Config.ARGB_8888);
                                if (bitmap2 != null && bitmap2 != importImage) {
                                    bitmap = bitmap2;
                                } else {
                                    bitmap2 = null;
                                }
                            }
                            
                            // With compress set, a JPEG copy replaces the source file only when it
                            // comes out smaller. The scratch file is removed afterwards either
                            // way.
                            if (compress) {
                                bitmap2 = compressBitmap(bitmap);
                                String tmpPath = imageDir + "TMP.jpg";
                                DzBitmap.saveToFile(bitmap2, tmpPath);
                                long size = FileUtils.getFileSize(tmpPath);
                                if (size < length && FileUtils.deleteFile(path)) {
                                    DzBitmap.saveToFile(bitmap2, path);
                                    bitmap = bitmap2;
                                }
                                FileUtils.deleteFile(tmpPath);
                            }
                            
                            // If saving the JPEG fails, or the result is not smaller than the
                            // source, the original file is copied instead.
                            if (!DzBitmap.saveToFile(bitmap, longName) || FileUtils.getFileSize(longName) >= length) {
                                if (bitmap2 != null)
                                    bitmap2.recycle();
                                
                                if (!FileUtils.copyFile(path, longName)) {
                                    //保存图片不成功
                                    FileUtils.deleteFile(path);
                                    longName = null;
                                } else {
                                    longName = FileUtils.getFileName(longName);
                                }
                            } else {
                                FileUtils.deleteFile(path);
                                
                                // When the saved bitmap differs from the decoded one, the decoded
                                // one is recycled and the returned item holds the new one.
                                if (bitmap != importImage) {
                                    importImage.recycle();
                                    importImage = bitmap;
                                }
                                
                                longName = FileUtils.getFileName(longName);
                            }
                        }
                    }
                } else {
                    longName = null;
                }
            }
        }
        
        if (!TextUtils.isEmpty(longName))
            return new BitmapItem(key, DzString.substringFrom(longName, getFileDir().length()), importImage);

        // Without a usable name the decoded bitmap is recycled, so callers get no bitmap.
        if (importImage != null)
            importImage.recycle();
        return null;
    }
    
    /**
     * 当图片体积较大时，对图片进行压缩处理
     * @param oldBitmap
     * @return 压缩后的图片
     */
    public static Bitmap compressBitmap(Bitmap oldBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 90;
        // The first encode uses quality 100. While the result is over 100 KB, it is encoded again
        // at 90, 80 and so on down to 0, so there are at most eleven tries. The last bytes are
        // decoded back into a new bitmap.
        oldBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            oldBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
            
            if (options < 0)
                break;
        }
        
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    }
    
    // 从Uri对应的文件加载图片
    public BitmapItem importImage(Uri uri, boolean compress) {
        // Resolves the content Uri to a file path, then follows the same rules as loadImage.
        return loadImage(FileUtils.getPathFromUri(uri), compress);
    }
    
    public PageIndicator getImageInfo() {
        return null;
    }
    
    /**
     * 处理待刷新的变更并生成状态快照
     */
    protected void resetPendingState(PropertyDef prop) {
        // Clears the marker and rebuilds the snapshot. Subclasses override this to act on the kind
        // of change named by prop.
        this.pendingState = null;
        this.snapshot = new StateSnapshot();
    }

    /**
     * Stores a minimum size given in display orientation. A quarter-turned control stores it
     * swapped, so setSize(30, 12) on a Right90 control gives rawWidth 12 and rawHeight 30. Returns
     * false, with no change, when bit 8 of the parent is set or the values already match.
     */
    protected boolean setSize(float width, float height)
    {
        if (isParentMoveLocked())
            return false;

        if (isSideways())
        {
            if (EditorLength.isEqual(rawWidth, width) && EditorLength.isEqual(rawHeight, height))
                return false;

            rawWidth = width;
            rawHeight = height;
        }
        else
        {
            if (EditorLength.isEqual(rawWidth, height) && EditorLength.isEqual(rawHeight, width))
                return false;

            rawWidth = height;
            rawHeight = width;
        }

        markChanged();
        return true;
    }

    protected Canvas applyTransform(Canvas canvas) {
        // Moves the canvas to the control's pixel position and rotates it so subclasses can draw
        // in their own unrotated frame. w and h are display sizes.
        DzBitmap.Direction direct = getDirection();
        float x = getPixelX();
        float y = getPixelY();
        float w = getPixelWidth();
        float h = getPixelHeight();

        switch (direct) {
            case Normal:    // 没有变换
            default:    // 非法的方向值，与Direction.Normal的表现一致
                canvas.translate(x, y);
                break;

            case Rotate180: {
                canvas.rotate(180, x + w / 2, y + h / 2);
                canvas.translate(x, y);
                break;
            }

            case Left90: {
                // Quarter turns rotate about a centre built with the sizes exchanged, then shift
                // by half the size difference on each axis to line up the drawing origin.
                canvas.rotate(270, x + h / 2, y + w / 2);
                canvas.translate(x + (h - w) / 2, y + (w - h) / 2);
                break;
            }

            case Right90: {
                canvas.rotate(90, x + h / 2, y + w / 2);
                canvas.translate(x + (h - w) / 2, y + (w - h) / 2);
                break;
            }
        }
        return canvas;
    }
    
    public String getImagePath(BitmapItem bitmapItem) {
        // A null item gives a null name, which getFilePath returns unchanged.
        String label = bitmapItem == null ? null : bitmapItem.label;
        return getFilePath(label);
    }
    
    /**
     * 图片的显示名称（文件名）
     */
    public String getItemLabel(BitmapItem bitmapItem) {
        return FileUtils.getFileName(getImageKey(bitmapItem));
    }

    public String getImageKey(BitmapItem bitmapItem) {
        if (bitmapItem == null)
            return null;

        // A non-empty editor key takes priority. Otherwise the full path is used, without the
        // temporary suffix.
        if (!TextUtils.isEmpty(bitmapItem.key))
            return bitmapItem.key;
        
        return DzString.removeSuffixIgnoreCase(getImagePath(bitmapItem), "_dtmp");
    }
    
    /**
     * 写入元素前先刷新控件状态
     *
     * @param xmlSerialize
     * @param elementName 节点名称
     * @param writeProperties 要写入的属性
     * @throws IOException
     */
    @Override
    public void writeStart(XmlSerializer xmlSerialize, String elementName, Iterable<PropertyDef> writeProperties)
        throws IOException
    {
        // Pending changes are applied before the properties are serialized, so the written values
        // match what is shown.
        refreshState();

        super.writeStart(xmlSerialize, elementName, writeProperties);
    }

    protected static void addHeaderItems(ControlSelection selection) {
        PropertyGroup first = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_others);
        // The printing item is always added. The movement lock item is added only when the parent
        // locks neither bit, and the anti-print item only for text, QR code and arc text controls.
        new PrintingItem(first);

        if (!first.getControl().isParentLocked())
            new LockMovementProperty(first);

        if (first.getControl() instanceof TextControl || first.getControl() instanceof QRCodeControl|| first.getControl() instanceof ArcTextControl)
            new AntiPrintItem(first);

        selection.addGroup(first);
    }

    protected static void addItems(ControlSelection selection, PropertyGroup propgroup) {
        // 直接容器大小固定时，不处理
        if (propgroup.getControl().isParentFixed())
            return;

        // Expand-to-label is offered only when the first control's parent is the document itself.
        if (propgroup.control.getParent() == propgroup.control.getDocument()) {
            new ExpandToLabelItem(propgroup);
        }

        new AdjustPositionItem(propgroup);

        // Spacing needs at least three selected controls, and alignment needs at least two.
        if (selection.controls.size() >= 3)
            new AdjustSpaceItem(propgroup);

        if (selection.controls.size() >= 2) {
            new HorizontalAlignButtonsItem(propgroup);
            new AdjustVerticalItem(propgroup);
        }
    }
}
