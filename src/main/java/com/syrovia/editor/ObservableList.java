/*
 * Keeps an ordered list of arbitrary elements, nulls included. Each insertion and removal made
 * through its own methods is reported as a ChangeEvent to two audiences: EditListChange observers
 * and ChangeListener listeners. While at least one ChangeListener is registered, the list also
 * registers itself on every element that is Listenable or ItemListenable, so changes inside
 * elements are relayed to its own listeners. Attachment follows the first and last listener as
 * well as each insert and remove. Elements can be loaded from DzTagObject XML children through
 * XmlIo; nodes XmlIo cannot read are kept raw and written back unchanged by serialize.
 */
package com.syrovia.editor;

import com.syrovia.data.DzTagObject;
import com.syrovia.editor.ChangeListeners.ChangeListener;
import com.syrovia.editor.ChangeListeners.EditListChange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 实现所有元素添加进列表（包括 null 元素）时都可被监听的列表。
 * 元素添加及删除均通过 insert、append、add、remove 及 removeLast 方法，不能直接调用其他方法进行操作。
 *
 */
public class ObservableList implements DzProvider.ItemListenable, DzProvider.Listenable, EditListChange, ChangeListener, Iterable<Object>, RandomAccess {
    /**
     * Changes made to this list directly, for example through getItems, bypass notification and
     * element attachment.
     */
    protected final ArrayList<Object> items = new ArrayList<Object>(15);

    protected final EventDispatcher changeDispatcher = new EventDispatcher();
    protected final ObserverList observers = new ObserverList();

    public final String name;
    /**
     * capacity does not limit size; it is passed as the flags of every ChangeEvent this list
     * fires.
     */
    public final int capacity;

    public ObservableList(int capacity) {
        this.name = null;
        this.capacity = capacity;
    }

    public ObservableList(String name, int capacity) {
        this.name = name;
        this.capacity = capacity;
    }

    /**
     * 添加一个元素到序列的最前面
     *
     * @param item - 需要添加的元素对象
     */
    public void add(Object item) {
        // Unlike java.util.List.add, this prepends: the element goes to index 0 and a Set event
        // fires for index 0.
        insert(0, item);
    }

    /**
     * 返回列表的名称。
     */
    public String getName() {
        return name;
    }

    /**
     * 判断本列表当前是否有被观察
     */
    public boolean hasObservers() {
        return observers.hasListeners();
    }

    /**
     * 清空列表，并根据情况触发监听事件
     *
     * @return 如果有元素被移除，返回 true；如果列表原先就是空的，返回 false
     */
    public boolean clear() {
        if (size() <= 0) {
            return false;
        }
        // Clear events fire from the last index down while the elements are still present, so
        // listeners can still read them through get. Elements are detached before the storage is
        // emptied.
        for (int i = size() - 1; i >= 0; i--) {
            fireChange(i, get(i), ChangedType.Clear);
        }
        if (hasChangeListeners()) {
            attachAll(false);
        }
        items.clear();
        return true;
    }

    /**
     * 判断本列表当前是否有数据变更监听器
     */
    public boolean hasChangeListeners() {
        return changeDispatcher.hasListeners();
    }

    /**
     * 删除最后一个元素
     */
    public boolean removeLast() {
        // On an empty list this becomes remove(-1) and returns false.
        return remove(size() - 1);
    }

    /**
     * 获取指定位置的元素
     */
    public Object get(int index) {
        return items.get(index);
    }

    /**
     * 获取指定元素在列表中的位置，不存在时返回 -1
     */
    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    /**
     * 判断当前列表是否是空的
     */
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public Iterator<Object> iterator() {
        return items.iterator();
    }

    /**
     * 删除指定的元素
     *
     * @param item - 准备删除的元素
     * @return 是否有元素被移除。如果准备移除的元素不在列表中，返回 false。
     */
    public boolean remove(Object item) {
        // indexOf uses equals and finds the first match; a missing element gives -1, so false is
        // returned.
        return remove(indexOf(item));
    }

    /**
     * 获取列表当前元素数量
     */
    public int size() {
        return items.size();
    }

    /**
     * 向指定的位置插入一个新的元素
     *
     * @param index - 需要插入的位置。如果超出范围，则不执行任何操作。
     * @param item  - 需要插入的新的元素。
     */
    public void insert(int index, Object item) {
        // index == size() is allowed and appends. The order is insert, notify, then attach, so
        // listeners see the element already in place.
        if (index >= 0 && index <= size()) {
            items.add(index, item);
            fireChange(index, item, ChangedType.Set);
            if (hasChangeListeners()) {
                attach(item, true);
            }
        }
    }

    /**
     * 添加一个元素到列表最后面
     */
    public void append(Object element) {
        insert(size(), element);
    }

    /**
     * 删除指定位置的元素
     *
     * @param index - 需要删除的位置。如果超出范围，则不执行任何操作。
     * @return 如果删除成功，返回 true；否则返回 false
     */
    public boolean remove(int index) {
        if (index < 0 || index >= size()) {
            return false;
        }
        Object old = get(index);
        // Removal runs in the opposite order: detach, take the element out of storage, then fire
        // Clear with it. Listeners therefore see a list that no longer contains the element.
        if (hasChangeListeners()) {
            attach(old, false);
        }
        items.remove(index);
        fireChange(index, old, ChangedType.Clear);
        return true;
    }

    /**
     * 移除一个指定的监听器对象
     *
     * @param listener - 需要移除的监听器对象。
     */
    @Override
    public void removeListener(ChangeListener listener) {
        if (listener == null) {
            return;
        }
        // Elements are detached only when the list goes from some change listeners to none;
        // removing one of several leaves them attached.
        boolean hadChangeListener = hasChangeListeners();
        if (listener instanceof EditListChange) {
            observers.removeListener((EditListChange) listener);
        }
        changeDispatcher.removeListener(listener);
        if (hadChangeListener && !hasChangeListeners()) {
            attachAll(false);
        }
    }

    /**
     * 变更列表数量
     *
     * @param size - 列表的目标数量
     */
    public void resize(int size) {
        int s = items.size();
        // A list of 2 resized to 5 appends nulls at indices 2, 3 and 4, each firing Set. Resizing
        // to 1 removes from the end, and 0 or less clears the list.
        if (size <= 0) {
            clear();
        } else if (s < size) {
            for (; s < size; s++) {
                append(null);
            }
        } else {
            for (; s > size; s--) {
                removeLast();
            }
        }
    }

    @Override
    public void removeListener(EditListChange listener) {
        // Only the observer registry changes; element attachment depends on change listeners alone
        // and is unaffected.
        observers.removeListener(listener);
    }

    /**
     * 解析 XML 节点的子节点，并依次添加到列表末尾
     */
    public boolean loadFrom(DzTagObject xmlRoot, XmlIo.ParseContext context) throws XmlPullParserException {
        if (xmlRoot.children != null) {
            for (DzTagObject xmlItem : xmlRoot.children) {
                Object item = parseItem(xmlItem, context);
                // A child that XmlIo cannot read stays in the list as its raw DzTagObject.
                if (item == null) {
                    item = xmlItem;
                }
                append(item);
            }
        }
        return true;
    }

    public List<Object> getItems() {
        return items;
    }

    @Override
    public void addListener(ChangeListener listener) {
        if (listener == null) {
            return;
        }
        // Adding the first change listener attaches all current elements; later additions do not
        // attach again.
        boolean hadChangeListener = hasChangeListeners();
        changeDispatcher.addListener(listener);
        if (listener instanceof EditListChange) {
            observers.addListener((EditListChange) listener);
        }
        if (!hadChangeListener && hasChangeListeners()) {
            attachAll(true);
        }
    }

    // ChangeListener
    @Override
    public void onPropChanged(ItemChangeEvent e) {
        // Relays a property change from an attached element to this list's change listeners
        // unchanged, so the event's owner is still the element.
        changeDispatcher.notifyChange(e);
    }
    // ChangeListener end

    // EditListChange
    @Override
    public void addListener(EditListChange listener) {
        observers.addListener(listener);
    }

    @Override
    public void addListener(ChangeEvent event) {
        // Relays a list event from an attached nested list to this list's observers, keeping the
        // nested list as the source.
        observers.notifyChange(event);
    }
    // EditListChange end

    protected void fireChange(int index, Object item, ChangedType type) {
        if (hasChangeListeners() || hasObservers()) {
            // Events are built only when someone listens; observers are notified first, then the
            // dispatcher.
            ChangeEvent e = new ChangeEvent(this, capacity, index, item, type);
            observers.notifyChange(e);
            changeDispatcher.notifyChange(e);
        }
    }

    /**
     * 为列表中所有元素挂接或解除本列表的监听
     */
    protected void attachAll(boolean attached) {
        for (Object item : items) {
            attach(item, attached);
        }
    }

    /**
     * 为单个元素挂接或解除本列表的监听
     */
    protected void attach(Object item, boolean attach) {
        // An element implementing both interfaces is handled only as Listenable. A nested
        // ObservableList is Listenable, so attaching registers this list as its ChangeListener.
        // Because this list is also an EditListChange, the nested list adds it to its observers as
        // well.
        if (item instanceof Listenable) {
            if (attach) {
                ((Listenable) item).addListener(this);
            } else {
                ((Listenable) item).removeListener(this);
            }
        } else if (item instanceof ItemListenable) {
            if (attach) {
                ((ItemListenable) item).addListener(this);
            } else {
                ((ItemListenable) item).removeListener(this);
            }
        }
    }

    /**
     * 将一个 XML 节点解析为列表元素
     */
    public Object parseItem(DzTagObject xmlItem, XmlIo.ParseContext context) throws XmlPullParserException {
        // Overridable hook; a null result makes loadFrom keep the raw node.
        return XmlIo.read(xmlItem, context);
    }

    /**
     * 将列表及其元素写入 XML
     */
    public boolean serialize(XmlSerializer serializer, String tab) throws IOException {
        XmlIo.writeStartTag(serializer, name, items, tab);
        // Children are indented four spaces deeper than tab; a null tab stays null for the
        // children.
        String itemTab = null;
        if (tab != null) {
            itemTab = tab + "    ";
        }
        // Elements that are neither XmlObject nor DzTagObject, such as nulls added by resize, are
        // not written.
        for (Object item : items) {
            if (item instanceof XmlIo.XmlObject) {
                // A failed element write returns false at once, without writing the end tag.
                if (!XmlIo.write((XmlIo.XmlObject) item, serializer, itemTab)) {
                    return false;
                }
            } else if (item instanceof DzTagObject) {
                DzTagObject xml = (DzTagObject) item;
                if (xml.isAttribute()) {
                    // 属性节点不单独写出
                } else {
                    xml.writeTo(serializer, itemTab);
                }
            }
        }
        XmlIo.writeEndTag(serializer, name, tab);
        return true;
    }
}
