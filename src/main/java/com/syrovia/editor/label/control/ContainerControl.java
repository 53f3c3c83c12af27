/*
 * Keeps an ordered, observable list of children and forwards the base control's work to every
 * BaseControl child: drawing, editor overlays, state preparation, property marking, read-only
 * state, date updates, hit testing and duplication. Items that are not BaseControl may sit in the
 * list, and each loop filters them out with instanceof. A child's parent field is set when it is
 * added, inserted or parsed from XML, and cleared on removal, which also deselects it. Children
 * are read from an XML element named like the list, only while the list is empty, and are written
 * before the container's own tags.
 */
package com.syrovia.editor.label.control;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.syrovia.data.DzTagObject;
import com.syrovia.editor.DzProvider;
import com.syrovia.editor.ObservableList;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.XmlIo;
import com.syrovia.editor.property.ControlSelection;
import com.syrovia.editor.sheet.PageIndicator;
import com.syrovia.editor.ChangeListeners.ChangeListener;
import com.syrovia.editor.ChangeListeners.EditListChange;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.utils.DateTimeTicker.DateTimeListener;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 类似Panel的容器对象
 */
public abstract class ContainerControl extends BaseControl implements Iterable<Object> {

    /**
     * Order matters: drawing and editor overlays follow list order, while hit testing scans from
     * the end.
     */
    protected final ChildList children;

    /**
     * List whose XML parsing goes through the owning container's parseChild, so subclasses can
     * change how child elements become objects.
     */
    public class ChildList extends ObservableList {
        public ChildList(String tagName, int initialSize) {
            super(tagName, initialSize);
        }

        @Override
        public Object parseItem(DzTagObject xml, XmlIo.ParseContext context) throws XmlPullParserException {
            Object item = parseChild(xml, context);
            // Children loaded from XML do not pass through addChild or insertChild, so the parent
            // link is set here instead.
            if (item instanceof BaseControl)
                ((BaseControl) item).parent = ContainerControl.this;
            return item;
        }
    }

    public ContainerControl(LabelSettings ls, String tagName) {
        // Uses an initialSize of 2 for the child list.
        this(ls, tagName, 2);
    }

    public ContainerControl(LabelSettings ls, String tagName, int initialSize) {
        super(ls);
        children = new ChildList(tagName, initialSize);
    }

    @Override
    public void addListener(ChangeListener listener) {
        super.addListener(listener);

        // Only EditListChange listeners also watch the child list, so they see children being
        // added and removed; other listeners see only the container's own changes.
        if (listener instanceof EditListChange) {
            children.addListener(listener); // child和板块需要自身的listener
        }
    }

    @Override
    public void removeListener(ChangeListener listener) {
        // Detaches from the child list before the container, the reverse of addListener.
        if (listener instanceof EditListChange) {
            children.removeListener(listener); // child和板块需要自身的listener
        }

        super.removeListener(listener);
    }

    public boolean isContainer() {
        return true;
    }

    @Override
    public boolean canDrag(int action) {
        boolean result = super.canDrag(action);
        // The loop never breaks, so canDrag runs on every BaseControl child even once result is
        // true; the result is true if the container or any child can drag.
        for (Object child : children) {
            if (child instanceof BaseControl && ((BaseControl) child).canDrag(action)) // 必须执行
                result = true;
        }

        return result;
    }

    /**
     * Null is rejected with false; otherwise the child's parent is set before it enters the list
     * and true is returned.
     */
    public final boolean insertChild(int index, Object child) {
        if (child == null) return false;
        if (child instanceof BaseControl) {
            ((BaseControl) child).parent = this;
        }

        children.insert(index, child);

        return true;
    }

    /**
     * Same rules as insertChild, but the child is appended at the end.
     */
    public boolean addChild(Object child) {
        if (child == null) return false;
        if (child instanceof BaseControl) {
            ((BaseControl) child).parent = this;
        }

        children.append(child);
        return true;
    }

    public boolean removeChild(Object child) {
        if (child == null) return false;
        // A child not in the list gives false and keeps its parent and selection as they were.
        if (!children.remove(child)) return false;

        if (child instanceof BaseControl) {
            // The removed control is deselected before its parent link is cleared.
            getSelectionManager().deselect((BaseControl) child);

            ((BaseControl) child).parent = null;
        }

        return true;
    }

    public Object getChild(int index) {
        return children.get(index);
    }

    public int getChildCount() {
        return children.size();
    }

    public ChildList getChildren() {
        return children;
    }

    public int indexOfChild(Object child) {
        return children.indexOf(child);
    }

    public boolean removeChildAt(int index) {
        // Out-of-range indexes give false instead of reaching get; the child is read before
        // removal so it can still be deselected afterwards.
        if (index < 0 || index >= children.size()) return false;
        Object child = children.get(index);
        if (!children.remove(index)) return false;

        if (child instanceof BaseControl) {
            getSelectionManager().deselect((BaseControl) child);

            ((BaseControl) child).parent = null;
        }

        return true;
    }

    /**
     * Fixed value of 16; subclasses may override it.
     */
    public int getPadding() {
        return 16;
    }

    @Override
    protected void getImageSource(DrawContext context) {
        super.getImageSource(context);
        // Children are drawn after the container's own image, so they appear on top of it, in list
        // order.
        drawChildren(context);
    }

    protected void drawChildren(DrawContext context) {
        for (Object child : children) {
            if (child instanceof BaseControl) {
                BaseControl item = (BaseControl) child;

                // Only Visible children are drawn; when printing, children whose isPrinting is
                // false are also skipped.
                if (item.getVisibility() == Visibility.Visible &&
                        (context.result != DrawResult.Print || item.isPrinting())) {
                    drawChild(item, context.canvas, context.result);
                }
            }
        }
    }

    /**
     * Per-child drawing hook for subclasses.
     */
    protected void drawChild(BaseControl item, Canvas canvas, DrawResult result) {
        item.draw(canvas, result);
    }

    @Override
    protected boolean needsDrawing() {
        // True if the container or any visible child needs drawing; the scan stops at the first
        // such child.
        if (super.needsDrawing()) return true;
        for (Object child : children) {
            if (child instanceof BaseControl) {
                BaseControl item = (BaseControl) child;
                if (item.getVisibility() != Visibility.Visible) continue;
                if (item.needsDrawing()) return true;
            }
        }
        return false;
    }

    /**
     * By default XmlIo.read picks a factory by the element's tag.
     */
    protected Object parseChild(DzTagObject xml, XmlIo.ParseContext context) throws XmlPullParserException {
        return XmlIo.read(xml, context);
    }

    protected void writeChild(ControlSelection stream, BaseControl item) {
        item.buildPropertyHeaders(stream);
    }


    /**
     * Asks only the children, depth first, and returns true at the first nested container or
     * DateTimeListener child that wants a refresh; a child that is both is asked as a container
     * first.
     */
    public boolean refreshContent(boolean forceRefresh) {
        for (Object child : children) {
            if (child instanceof ContainerControl) {
                if (((ContainerControl) child).refreshContent(forceRefresh)) return true;
            }
            if (child instanceof DateTimeListener) {
                if (((DateTimeListener) child).shouldRefresh(forceRefresh)) return true;
            }
        }
        return false;
    }

    public boolean updateDate(Date date, boolean forceRefresh, boolean forUpdate) {
        // The container counts itself when it is a DateTimeListener, since its own parent reaches
        // it only through the container branch below.
        boolean doUpdated = this instanceof DateTimeListener && ((DateTimeListener) this).onTimeChanged(date, forceRefresh, forUpdate);

        // Unlike refreshContent, there is no early exit, so every listener gets the new time; the
        // else-if keeps a container that is also a listener from getting onTimeChanged twice.
        for (Object child : children) {
            if (child instanceof ContainerControl) {
                boolean _doUpdated = ((ContainerControl) child).updateDate(date, forceRefresh, forUpdate);
                if (_doUpdated) doUpdated = true;
            } else if (child instanceof DateTimeListener) {
                boolean _doUpdated = ((DateTimeListener) child).onTimeChanged(date, forceRefresh, forUpdate);
                if (_doUpdated) doUpdated = true;
            }
        }
        return doUpdated;
    }

    @Override
    protected boolean prepareState() {
        boolean result = false;
        for (Object child : children) {
            if (child instanceof BaseControl) {
                BaseControl item = (BaseControl) child;

                if (item.prepareState()) result = true;
            }
        }
        if (super.prepareState()) result = true;
        return result;
    }

    @Override
    public String toString() {
        return super.toString() + ", Children " + children.size();
    }

    public boolean hasControls() {
        // True only if some child is a BaseControl; other items in the list do not count.
        return getFirstControl() != null;
    }

    public BaseControl getFirstControl() {
        for (Object object : children) {
            if (object instanceof BaseControl) {
                return (BaseControl) object;
            }
        }
        return null;
    }

    public BaseControl getLastControl() {
        for (int i = children.size() - 1; i >= 0; --i) {
            Object object = children.get(i);
            if (object instanceof BaseControl) {
                return (BaseControl) object;
            }
        }
        return null;
    }

    @Override
    public Iterator<Object> iterator() {
        return children.iterator();
    }

    /**
     * Returns a single PageIndicator: it starts from the container's own and swaps in any child's
     * with a larger kind, and ties keep the earlier one; for example own kind 1 with children of
     * kinds 2 and 2 gives the first child's.
     */
    public PageIndicator getChildBounds(boolean visibleOnly) {
        PageIndicator info = super.getImageInfo();

        for (Object child : children) {
            if (child instanceof BaseControl) {
                BaseControl item = (BaseControl) child;
                if (visibleOnly && item.getVisibility() != Visibility.Visible) continue;

                PageIndicator newInfo = item.getImageInfo();
                if (newInfo != null && (info == null || newInfo.kind > info.kind)) {
                    info = newInfo;
                }
            }
        }

        return info;
    }

    @Override
    public PageIndicator getImageInfo() {
        // Only visible children are taken into account.
        return getChildBounds(true);
    }

    public int countControls(boolean includeInvisibles) {
        // A locked parent makes the whole subtree count as 0.
        if (isParentLocked()) return 0; // 锁定时返回0

        int result = 0;
        for (Object child : children) {
            // A nested container adds its own subtree count and can also count once itself when
            // setLockMovement returns true for it.
            if (child instanceof ContainerControl)
                result += ((ContainerControl) child).countControls(includeInvisibles);
            if (child instanceof BaseControl && ((BaseControl) child).setLockMovement(includeInvisibles))
                result++;
        }
        return result;
    }

    protected BaseControl hitTestChildAt(BaseControl child, HitTestPosition position,
                                         float dx, float dy, Map<BaseControl, Boolean> checked) {
        // Gives null unless the child has lock movement; otherwise the result comes from applyDrag
        // with the same offsets and checked map, and the child itself is not passed on.
        boolean lockMovement = child.isLockMovement();
        if (!lockMovement) return null;

        return applyDrag(position, dx, dy, checked);
    }

    /**
     * 碰撞检测
     * 返回对象在当前Label坐标系中的点击位置
     */
    @Override
    public HitResult hitTest(PointF point) {
        // 判断点击点都是在哪些图文框内
        refreshState();

        // Scans from the last child backwards and, among the visible children that are hit, keeps
        // the one with the smallest area; for example areas 100 and 40 both hit give the 40 one.
        // The strict comparison means that on equal areas the child later in the list wins.
        HitResult result = null;
        float minArea = Float.MAX_VALUE;
        for (int i = children.size() - 1; i >= 0; --i) {
            Object child = children.get(i);
            if (child instanceof BaseControl) {
                BaseControl item = (BaseControl) child;

                if (item.getVisibility() != Visibility.Visible) continue;

                HitResult _result = hitTestChild(item, point);
                if (_result == null || _result.position == HitTestPosition.Outside) continue;

                float _area = _result.control.getArea();
                if (minArea > _area) {
                    minArea = _area;
                    result = _result; // 取面积最小的控件
                }
            }
        }

        // The container's own hit test runs only when no child was hit.
        if (result != null) return result;

        result = super.hitTest(point);
        return result;
    }

    protected HitResult hitTestChild(BaseControl child, PointF point) {
        return child.hitTest(point);
    }

    @Override
    protected void markPropertyChanged(PropertyDef prop) {
        super.markPropertyChanged(prop);
        for (Object child : children) {
            if (child instanceof BaseControl)
                ((BaseControl) child).markPropertyChanged(prop);
        }
    }

    @Override
    protected void readProperties(Map<String, String> properties) {
        // The same property map is applied to the container first and then to each child.
        super.readProperties(properties);
        for (Object child : children) {
            if (child instanceof BaseControl)
                ((BaseControl) child).readProperties(properties);
        }
    }

    @Override
    public BaseControl duplicate() {
        BaseControl control = super.duplicate();
        // If the base copy is not a ContainerControl, the duplicate fails with null.
        if (!(control instanceof ContainerControl)) return null;

        ContainerControl copy = (ContainerControl) control;
        // Walks backwards and inserts at index 0 to keep the original order: for [A,B,C] it
        // inserts C', then B' ahead of it, then A', giving [A',B',C']. Children that are not
        // BaseControl or that fail to duplicate are left out, and insertChild sets each copy's
        // parent to the new container.
        for (int i = children.size() - 1; i >= 0; --i) {
            Object _child = children.get(i);
            if (!(_child instanceof BaseControl)) continue;
            BaseControl _control = ((BaseControl) _child).duplicate();
            if (_control == null) continue;
            copy.insertChild(0, _control);
        }

        return copy;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // Children are updated before the container itself.
        for (Object child : children) {
            if (child instanceof BaseControl) {
                ((BaseControl) child).setReadOnly(readOnly);
            }
        }

        super.setReadOnly(readOnly);
    }

    // 子结点列表为空时才从XML载入
    protected boolean tryLoadChildren(DzTagObject xml, ChildList children) throws XmlPullParserException {
        if (!children.isEmpty()) return false;

        // The label manager serves as the parse context for the child elements.
        children.loadFrom(xml, getLabelManager());
        return true;
    }

    @Override
    public void addTagObject(DzTagObject xml) throws XmlPullParserException {
        // An element whose name matches the child list, compared ignoring case, loads the
        // children; if the list is already filled, the element goes to super.addTagObject instead.
        if (xml.name.equalsIgnoreCase(children.getName()) && tryLoadChildren(xml, children)) return;

        super.addTagObject(xml);
    }

    /**
     * 将子结点及自身写入XML
     *
     * @param xml   XML序列化的流数据
     * @param label 当前Label的标签
     */
    @Override
    protected void writeTags(XmlSerializer xml, String label) throws IOException {
        // Children are written before the container's own tags, using the same label.
        serializeChildren(xml, label, children);

        super.writeTags(xml, label);
    }

    protected void serializeChildren(XmlSerializer xml, String childLabel, ChildList children) throws IOException {
        children.serialize(xml, childLabel);
    }

    /**
     * Editor overlays are drawn for visible children that are not selected. After that, items in
     * the label editor list whose parent is this container are drawn, going from the end of that
     * list to the start.
     */
    protected void applyToChildren(DrawContext context) {
        refreshState();

        for (Object child : children) {
            if (child instanceof BaseControl) {
                BaseControl item = (BaseControl) child;

                if (item.getVisibility() != Visibility.Visible) continue;
                if (item.isSelected()) continue; // 不绘制当前选择的对象

                item.drawEditor(context.canvas);
            }
        }

        ObservableList labelEditor = getLabelEditor();
        for (int j = labelEditor.size() - 1; j >= 0; --j) {
            Object lChild = labelEditor.get(j);
            if (!(lChild instanceof BaseControl)) continue;
            BaseControl _item = (BaseControl) lChild;
            if (_item.parent == this) _item.drawEditor(context.canvas);
        }
    }

    @Override
    protected void onPropertyChanged(PropertyDef property, Object oldValue, Object newValue, DzProvider.ChangedType psType) {
        // Changes to childInfoProp are recorded in pendingState: the first one is stored, and if a
        // different property is already pending, pendingState becomes multipleProp. Multi-value
        // properties are instead pushed to the children through markPropertyChanged, and super
        // runs in every case.
        if (property == childInfoProp) {
            if (pendingState == null)
                pendingState = property;
            else if (pendingState != property)
                pendingState = multipleProp;

        } else if (property.isMultiValue()) {
            markPropertyChanged(property);
        }
        super.onPropertyChanged(property, oldValue, newValue, psType);
    }

    @Override
    protected void drawBorder(DrawContext context) {
        super.drawBorder(context);

        // Children's editor overlays are drawn after the container's border, so they appear over
        // it.
        applyToChildren(context);
    }
}
