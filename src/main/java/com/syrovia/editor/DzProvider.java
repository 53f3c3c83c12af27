/*
 * Defines the editor's change-notification contracts. Listenable objects report property changes
 * as ItemChangeEvent to ChangeListener objects, and ItemListenable objects report list changes as
 * ChangeEvent to EditListChange objects. EventDispatcher and ObserverList are reusable registries
 * behind those interfaces. Each keeps its listeners in a CountedList that is created on the first
 * add and dropped when the last listener is removed. Dispatch copies the current listeners first
 * and swallows any exception a listener throws, so listeners may register or unregister during a
 * callback and one failing listener does not stop the rest.
 */
package com.syrovia.editor;

import com.syrovia.editor.ChangeListeners.ChangeListener;
import com.syrovia.editor.ChangeListeners.EditListChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 所有数据元素变更接口的定义
 */
public interface DzProvider {
    /**
     * Kind of change carried by both event classes.
     */
    enum ChangedType {
        /**
         * 变更为新值。
         */
        Set,
        /**
         * 清除。
         */
        Clear,
        /**
         * 变更为旧值（撤消前一操作）。
         */
        Undo,
        /**
         * 变更为新值（恢复前一操作）。
         */
        Redo
    }

    /**
     * 变更事件对象。
     */
    public static class ItemChangeEvent {
        /**
         * owner is the object whose property changed and item describes that property; the old and
         * new values are stored exactly as given.
         */
        public final Listenable owner;
        public final PropertyDef item;
        public final Object oldValue;
        public final Object newValue;
        public final ChangedType type;

        public ItemChangeEvent(Listenable owner, PropertyDef item, Object oldValue, Object newValue, ChangedType type) {
            this.owner = owner;
            this.item = item;
            this.oldValue = oldValue;
            this.newValue = newValue;
            this.type = type;
        }

        /**
         * Delegates the bit test to the property definition, so an event without one matches no
         * flag.
         */
        public boolean hasFlag(int flags) {
            if (item == null) {
                return false;
            }
            return item.hasFlag(flags);
        }

        /**
         * isStructural, isContentChange and isSelectionChange each test a fixed mask through
         * hasFlag, so one event can satisfy several of them at once.
         */
        public boolean isStructural() {
            return hasFlag(64);
        }

        public boolean isContentChange() {
            return hasFlag(3);
        }

        public boolean isSelectionChange() {
            return hasFlag(4098);
        }
    }

    /**
     * 提供元素列表的对象。
     */
    public static interface ItemProvider extends DzProvider {
    }

    /**
     * Listenable 接口，所有发送指定数据元素变更消息的接口实现均应实现此接口
     *
     */
    public static interface Listenable extends DzProvider {
        void addListener(ChangeListener listener);

        void removeListener(ChangeListener listener);
    }

    public static class EventDispatcher {
        /**
         * Null while nobody is registered, so hasListeners and notifyChange do almost no work for
         * objects without listeners.
         */
        protected CountedList<ChangeListener> listeners = null;

        public void addListener(ChangeListener listener) {
            if (listener == null) {
                return;
            }
            if (listeners == null) {
                listeners = new CountedList<ChangeListener>();
            }
            listeners.put(listener);
        }

        public void removeListener(ChangeListener listener) {
            if (listener == null) {
                return;
            }
            if (listeners != null) {
                listeners.remove(listener);
                if (listeners.isEmpty()) {
                    listeners = null;
                }
            }
        }

        public boolean hasListeners() {
            return listeners != null && listeners.size() > 0;
        }

        public void notifyChange(ItemChangeEvent event) {
            if (listeners != null) {
                // Iterates a copy, so a listener can add or remove listeners inside onPropChanged
                // without breaking the loop. The newest registrations are notified first because
                // CountedList keeps them at the front.
                for (ChangeListener l : new ArrayList<ChangeListener>(listeners.items)) {
                    try {
                        l.onPropChanged(event);
                    } catch (Exception e) {
                    }
                }
            }
        }

        public void notifyChange(ChangeEvent event) {
            if (listeners != null) {
                for (ChangeListener l : new ArrayList<ChangeListener>(listeners.items)) {
                    try {
                        // List events go only to listeners that also implement EditListChange,
                        // through its addListener(ChangeEvent) callback. Plain ChangeListener
                        // objects are skipped.
                        if (l instanceof EditListChange) {
                            ((EditListChange) l).addListener(event);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * ItemListenable 接口，所有发送列表变更消息的接口实现均应实现此接口
     *
     */
    public static interface ItemListenable extends DzProvider {
        void addListener(EditListChange listener);

        void removeListener(EditListChange listener);
    }

    /**
     * Works like EventDispatcher, but holds the EditListChange observers of list events.
     */
    public static class ObserverList {
        protected CountedList<EditListChange> listeners = null;

        public void addListener(EditListChange listener) {
            if (listener == null) {
                return;
            }
            if (listeners == null) {
                listeners = new CountedList<EditListChange>();
            }
            listeners.put(listener);
        }

        public void removeListener(EditListChange listener) {
            if (listener == null) {
                return;
            }
            if (listeners != null) {
                listeners.remove(listener);
                if (listeners.isEmpty()) {
                    listeners = null;
                }
            }
        }

        public boolean hasListeners() {
            return listeners != null && listeners.size() > 0;
        }

        public void notifyChange(ChangeEvent event) {
            if (listeners != null) {
                for (EditListChange l : new ArrayList<EditListChange>(listeners.items)) {
                    try {
                        l.addListener(event);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Multiset of listeners: adding the same object twice raises its count to 2, and it stays
     * registered until it is removed twice. Equality and hashing come from the items' own equals
     * and hashCode.
     */
    public static class CountedList<T> implements Iterable<T> {
        protected final HashMap<T, Integer> counts = new HashMap<T, Integer>();
        /**
         * Holds each distinct item once, newest first; counts records how many times each was put.
         */
        protected final ArrayList<T> items = new ArrayList<T>();

        public int getCount(T item) {
            if (!counts.containsKey(item)) {
                return 0;
            }
            return counts.get(item);
        }

        /**
         * Emptiness and size count distinct items, not total registrations.
         */
        public boolean isEmpty() {
            return counts.isEmpty();
        }

        @Override
        public Iterator<T> iterator() {
            return items.iterator();
        }

        public void put(T item) {
            int count = getCount(item);
            // Only the first put of an item adds it to items, which keeps that list free of
            // duplicates.
            if (count > 0) {
                counts.put(item, count + 1);
            } else {
                counts.put(item, 1);
                // 新加入的对象添加到开头
                items.add(0, item);
            }
        }

        public void remove(T item) {
            int count = getCount(item);
            // Removing an item that was never put does nothing.
            if (count > 1) {
                counts.put(item, count - 1);
            } else if (count == 1) {
                counts.remove(item);
                items.remove(item);
            }
        }

        public int size() {
            return counts.size();
        }
    }

    /**
     * 变更事件对象。
     */
    public static class ChangeEvent {
        /**
         * source is the list that changed, index the affected position and value the element that
         * was set or removed. flags is a bit set tested by hasFlag.
         */
        public final ItemListenable source;
        public final int flags;
        public final int index;
        public final Object value;
        public final ChangedType type;

        public ChangeEvent(ItemListenable source, int flags, int index, Object value, ChangedType type) {
            this.source = source;
            this.flags = flags;
            this.index = index;
            this.value = value;
            this.type = type;
        }

        public boolean hasFlag(int flags) {
            // True if any bit of the argument is also set in this event's flags. For example,
            // flags 0b101 matches a mask of 0b100 but not one of 0b010.
            return (flags & this.flags) != 0;
        }

        public boolean isStructural() {
            return hasFlag(64);
        }

        public boolean isContentChange() {
            return hasFlag(3);
        }

        public boolean isSelectionChange() {
            return hasFlag(4098);
        }
    }
}
