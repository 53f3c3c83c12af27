/*
 * Static byte and array helpers. They render byte ranges as hex in three separator styles, copy
 * elements (including overlapping ranges within one array), compare and copy ranges of byte
 * arrays, and take the first element of an iterable. Every hex overload funnels into the
 * four-argument one, which formats each byte through IntValue.toHexString.
 */
package com.syrovia.common;

import java.util.Iterator;

public final class DzArrays {

    /**
     * Chooses what goes between bytes: None gives "0a1b", Space gives "0a 1b", and WithOx gives
     * "0x0a, 0x1b".
     */
    public enum HexSeperator {
        None,
        Space,
        WithOx
    }

    public static String toHexString(byte[] array) {
        if (array == null) {
            return null;
        }
        return toHexString(array, 0, array.length, HexSeperator.WithOx);
    }

    public static String toHexString(byte[] array, int start, int end) {
        if (array == null) {
            return null;
        }
        return toHexString(array, start, end, HexSeperator.WithOx);
    }

    public static String toHexString(byte[] array, HexSeperator s) {
        if (array == null) {
            return null;
        }
        return toHexString(array, 0, array.length, s);
    }

    /**
     * A null array gives null, a negative end means the array's length, and an empty or reversed
     * range gives "". Each byte is shown unsigned as two lowercase hex digits.
     */
    public static String toHexString(byte[] array, int start, int end, HexSeperator s) {
        if (array == null) {
            return null;
        }
        if (end < 0) {
            end = array.length;
        }
        if (start >= end) {
            return "";
        }
        String ret = (s == HexSeperator.WithOx ? "0x" : "") + IntValue.toHexString(array[start]);
        for (int i = start + 1; i < end; ++i) {
            switch (s) {
                case None:
                    break;
                case Space:
                    ret += " ";
                    break;
                default:
                    ret += ", 0x";
                    break;
            }
            ret += IntValue.toHexString(array[i]);
        }
        return ret;
    }

    // 把一个数组复制到另外一个数组中。
    public static <T> void copyTo(T[] dst, int offset, T[] src) {
        if (src != null && src.length > 0) {
            copyRange(dst, offset, src, 0, src.length);
        }
    }

    // 把一个数组复制到另外一个数组中。
    public static <T> void copyRange(T[] dst, int offset, T[] src, int startPos, int endPos) {
        // 相同的缓冲区，起始地址相同的情况下直接返回
        if (dst != src || offset != startPos) {
            // 相同的缓冲区，移动到后面的话，需要从后往前复制
            if (dst == src && offset > startPos) {
                // Copying forward inside the same array has to start from the end so source
                // elements are not overwritten before they are read. Example: moving [0, 3) to
                // offset 1 starts at offset 3 and copies indices 2, 1, 0 into 3, 2, 1.
                offset += endPos - startPos - 1;
                for (int i = endPos - 1; i >= startPos; --i, --offset) {
                    dst[offset] = src[i];
                }
            } else {
                // endPos is exclusive. dst must hold offset + (endPos - startPos) elements, or
                // indexing throws.
                for (int i = startPos; i < endPos; ++i, ++offset) {
                    dst[offset] = src[i];
                }
            }
        }
    }

    // 把一个数组复制到另外一个数组中。
    public static void copyTo(byte[] dst, int offset, byte[] src) {
        if (src != null && src.length > 0) {
            copyRange(dst, offset, src, 0, src.length);
        }
    }

    // 把一个数组复制到另外一个数组中。
    public static void copyRange(byte[] dst, int offset, byte[] src, int startPos, int endPos) {
        // 相同的缓冲区，起始地址相同的情况下直接返回
        if (dst != src || offset != startPos) {
            // 相同的缓冲区，移动到后面的话，需要从后往前复制
            if (dst == src && offset > startPos) {
                // Same back-to-front rule as the generic version, applied to byte arrays.
                offset += endPos - startPos - 1;
                for (int i = endPos - 1; i >= startPos; --i, --offset) {
                    dst[offset] = src[i];
                }
            } else {
                for (int i = startPos; i < endPos; ++i, ++offset) {
                    dst[offset] = src[i];
                }
            }
        }
    }

    // 判断两个数组指定范围是否正好相等，要求数组大小必须足够，范围不包括 end 位置。
    public static boolean rangeEquals(byte[] a, byte[] b, int start, int end) {
        // end is exclusive. An empty range, or one that runs past the end of either array, counts
        // as unequal.
        if (start < 0 || start >= end || end > a.length || end > b.length) {
            return false;
        }
        while (start < end) {
            if (a[start] != b[start]) {
                return false;
            }
            ++start;
        }
        return true;
    }

    // 取得一个数组的指定范围的副本。
    public static byte[] copyOfRange(byte[] from, int start, int end) {
        // Returns null for a null array and for an empty, negative or out-of-range start. An end
        // past the array is clamped, so a length of 4 with start 2 and end 10 gives a 2-byte copy.
        if (from == null || start < 0 || end < 0 || start >= end || start >= from.length) {
            return null;
        }
        if (end > from.length) {
            end = from.length;
        }
        byte[] to = new byte[end - start];
        copyRange(to, 0, from, start, end);
        return to;
    }

    // 从可遍历对象中取出第一个元素。
    public static <T> T firstOrNull(Iterable<T> iter) {
        // Null results from a null iterable, from an empty one, and from one whose first element
        // is null.
        if (iter == null) {
            return null;
        }
        Iterator<T> it = iter.iterator();
        return it.hasNext() ? it.next() : null;
    }
}
