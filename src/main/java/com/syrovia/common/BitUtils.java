/*
 * Static helpers that clear or set a mask in an int flag word, for example clearBits(0b1011,
 * 0b0010) gives 0b1001.
 */
package com.syrovia.common;

/**
 * Bit 操作封装类
 */
public class BitUtils {
    /**
     * 清除指定的 bit
     */
    public static int clearBits(int flags, int bits) {
        return flags & (~bits);
    }

    /**
     * 设置指定的 bit
     */
    public static int setBits(int flags, int bits, boolean value) {
        if (value) {
            return flags | bits;
        } else {
            return flags & (~bits);
        }
    }

}
