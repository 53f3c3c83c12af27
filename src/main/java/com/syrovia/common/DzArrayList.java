/*
 * ArrayList subclass that keeps elements ordered by a comparator the caller passes in. A bisection
 * search returns either the index it hit or an encoded insertion point, and the sorted insert and
 * the insertion-sort override both decode that point as -idx - 1. The sorted methods assume the
 * list is already ordered by the same comparator they are given. Static helpers count, copy and
 * filter iterables and arrays, and treat null as an empty input.
 */
package com.syrovia.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

// 相比系统的 ArrayList：
// 1、实现基于模板的二分查找；
// 2、实现插入排序；
// 3、实现求长度的默认行为，并使得 null 对象可以替代空列表；
// 4、实现数组的转列表。

public class DzArrayList<E> extends ArrayList<E> {

    private static final long serialVersionUID = 1L;

    public DzArrayList() {
        super();
    }

    public DzArrayList(int capacity) {
        super(capacity);
    }

    public DzArrayList(Collection<? extends E> c) {
        super(c);
    }

    // 进行二分查找，相比系统的 Collections.binarySearch，查找的目标对象和结果元素是统一类型。
    public int binarySearch(E key, Comparator<? super E> comp) {
        return binarySearchRange(0, size(), key, comp);
    }

    // 返回 >=0 表示找到目标，否则返回 找到所在位置的 补数。补数 = -索引 - 1。
    public int binarySearchRange(int fromIndex, int toIndex, E key, Comparator<? super E> comp) {
        int low = fromIndex;
        int high = toIndex - 1;
        while (low <= high) {
            // This midpoint form cannot overflow int the way low + high can.
            int mid = low + ((high - low) / 2);
            E midVal = get(mid);
            int cmp = comp.compare(midVal, key);

            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                high = mid - 1;
            } else {
                return mid; // 找到目标
            }
        }
        return -(low + 1); // 找不到
    }

    // 插入新元素，注意允许存在相同元素。
    public int insertSorted(E key, Comparator<? super E> comp, boolean replace) {
        int idx = binarySearch(key, comp);
        if (idx >= 0 && replace) {
            // 先删除掉
            while (idx >= 0) {
                remove(idx);
                idx = binarySearch(key, comp);
            }
        }
        if (idx >= 0) {
            idx += 1;
        } else {
            idx = -idx - 1;
        }
        add(idx, key);
        return idx;
    }

    // 插入新元素，如果存在相同元素，插入到其后面。
    public int addSorted(E key, Comparator<? super E> comp) {
        return insertSorted(key, comp, false);
    }

    // 先逐个取出对象，然后插入排序。
    @Override
    public void sort(Comparator<? super E> c) {
        // 不用系统的排序函数，而是用插入排序
        if (c == null) {
            // A null comparator falls back to natural ordering, so the elements must then
            // implement Comparable or the cast throws.
            c = (a, b) -> ((Comparable<Object>) a).compareTo(b);
        }
        // Before each pass, elements 0..i-1 are sorted. Element i is moved into that prefix only
        // when it belongs earlier. Each move shifts the backing array, so cost grows with the
        // square of the size.
        for (int i = 1; i < size(); ++i) {
            E oldObj = get(i);
            int idx = binarySearchRange(0, i, oldObj, c);
            if (idx >= 0) {
                idx += 1;
            } else {
                idx = -idx - 1;
            }
            if (idx < i) {
                remove(i);
                add(idx, oldObj);
            }
        }
    }

    // 设置列表长度，不足时用 null 补齐，多出时截掉
    public DzArrayList<E> setSize(int size) {
        int oldSize = size();
        if (size <= 0) {
            clear();
        } else if (size > oldSize) {
            for (int i = oldSize; i < size; ++i) {
                add(null);
            }
        } else if (size < oldSize) {
            removeRange(size, oldSize);
        }
        return this;
    }

    /**
     * Counts by walking the whole iterable; a null iterable counts as 0.
     */
    public static int countOf(Iterable<?> list) {
        int cnt = 0;
        if (list == null) {
            return cnt;
        }
        for (@SuppressWarnings("unused") Object o : list) {
            ++cnt;
        }
        return cnt;
    }

    // 把数组转为列表，同一索引的值保持相同，下标对应
    public static <T> List<T> asList(T[] array) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            for (T v : array) {
                list.add(v);
            }
        }
        return list;
    }

    // 把列表中是指定类型的对象重新收集
    public static <T> List<T> filterByClass(Iterable<?> array, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            for (Object o : array) {
                if (o != null && ReflectUtils.isSubclassOf(o.getClass(), cls)) {
                    list.add((T) o);
                }
            }
        }
        return list;
    }
}
