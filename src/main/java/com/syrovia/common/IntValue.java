/*
 * Mutable int holder with static byte and hex helpers. Combining two or four bytes puts byte0 in
 * the lowest bits, while getByteAt and next read from the top of value. parse accepts an Integer,
 * an IntValue, a DzString, or a decimal, 0x or 0b string. equals compares against the same kinds,
 * strings by their decimal text, and hashCode is the value itself.
 */
package com.syrovia.common;

import android.text.TextUtils;

public class IntValue {
    public int value;

    // 取得高 16 位
    public short toShort() {
        return (short) ((value >>> 16) & 0xffff);
    }

    /**
     * n = 0 is the highest byte and n = 3 the lowest, so 0x12345678 gives 0x12 for n = 0.
     */
    public byte getByteAt(int n) {
        return (byte) ((value >>> (3 - n) * 8) & 0xff);
    }

    public static short toShort(byte byte0, byte byte1) {
        return (short) combineBytes(byte0, byte1);
    }

    public static short toShort(byte byte0, int v1) {
        return (short) combineBytes(byte0, (byte) v1);
    }

    public static byte lowByte(int v) {
        return (byte) (v & 0xff);
    }

    public static byte highByte(int v) {
        return (byte) ((v >>> 8) & 0xff);
    }

    public static int combineByteAndInt(byte byte0, int v1) {
        return combineBytes(byte0, (byte) v1);
    }

    /**
     * byte0 forms bits 0 to 7 and byte1 bits 8 to 15, each taken unsigned, so (0x34, 0x12) gives
     * 0x1234.
     */
    public static int combineBytes(byte byte0, byte byte1) {
        //noinspection ConstantConditions
        return 0 | (unsignedByte(byte0) << 0) | (unsignedByte(byte1) << 8);
    }

    /**
     * byte0 is lowest, and a byte3 with its top bit set makes the result negative.
     */
    public static int combineBytes4(byte byte0, byte byte1, byte byte2, byte byte3) {
        //noinspection ConstantConditions
        return 0 | (unsignedByte(byte0) << 0) | unsignedByte(byte1) << 8 | unsignedByte(byte2) << 16 | unsignedByte(byte3) << 24;
    }

    public static short unsignedByteToShort(byte v) {
        return (short) unsignedByte(v);
    }

    public static int unsignedByte(byte v) {
        // Masking undoes sign extension, so (byte) 0xFF gives 255 instead of -1.
        return ((int) v) & 0xFF;
    }

    public static int unsignedShort(short v) {
        return ((int) v) & 0xFFFF;
    }

    public static String toHexString(byte v) {
        return toHexString(v, false, DzArrays.HexSeperator.None);
    }

    public static String toHexString(byte v, boolean zero_pad) {
        return toHexString(v, zero_pad, DzArrays.HexSeperator.None);
    }

    public static String toHexString(byte v, boolean zero_pad, DzArrays.HexSeperator s) {
        return toHexString(unsignedByte(v), zero_pad, s);
    }

    public static String toHexString(int v) {
        return toHexString(v, false, DzArrays.HexSeperator.None);
    }

    /**
     * The separator style only adds a prefix, either a space or 0x. The width comes from the
     * magnitude: negative or at least 0x10000 gives 8 digits, at least 0x100 gives 4, and anything
     * else gives 2, so 0x1ff prints as "01ff". zero_pad selects uppercase digits; zero padding
     * happens in every case.
     */
    public static String toHexString(int v, boolean zero_pad, DzArrays.HexSeperator s) {
        String ret = "";
        switch (s) {
            case None:
            default:
                break;
            case Space:
                ret += " ";
                break;
            case WithOx:
                ret += "0x";
                break;
        }
        if (v >= 0x10000 || v < 0) {
            return String.format(ret + "%08" + (zero_pad ? "X" : "x"), v);
        } else if (v >= 0x100) {
            return String.format(ret + "%04" + (zero_pad ? "X" : "x"), v);
        } else {
            return String.format(ret + "%02" + (zero_pad ? "X" : "x"), v);
        }
    }

    /**
     * Takes the next n bytes from the top of the value (the value shifts on), e.g. 0x12345678 gives
     * next(2) = 0x1234, then next(2) = 0x5678. next() takes two bytes.
     */
    public int next(int n) {
        int result = value >>> (32 - n * 8);
        // In Java, shifting an int by 32 leaves it unchanged, so for n of 4 or more value is
        // cleared explicitly.
        value = n >= 4 ? 0 : value << (n * 8);
        return result;
    }

    public int next() {
        return next(2);
    }

    public IntValue() {
    }

    public IntValue(int v) {
        this.value = v;
    }

    public IntValue(long v) {
        // Keeps the low 32 bits, so 0xFFFFFFFFL becomes -1.
        this.value = (int) (v & 0xFFFFFFFFL);
    }

    public static String padLeft(int v, int length) {
        String ret = Integer.toString(v);
        // A number already at least length characters long is returned unchanged.
        if (ret.length() >= length) {
            return ret;
        }

        return DzString.repeatChar('0', length - ret.length()) + ret;
    }

    public static int parseOrDefault(String strVal, int defaultValue) {
        IntValue val = parse(strVal);
        return val != null ? val.value : defaultValue;
    }

    public static IntValue parse(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Integer) {
            return new IntValue(((Integer) obj).intValue());
        }
        if (obj instanceof IntValue) {
            return new IntValue(((IntValue) obj).value);
        }
        if (obj instanceof DzString) {
            obj = ((DzString) obj).value;
        }
        if (obj instanceof String) {
            String str = ((String) obj).trim();
            if (!TextUtils.isEmpty(str)) {
                try {
                    // Only strings longer than two characters are checked for a prefix. Hex and
                    // binary digits are read as a long and cut to 32 bits, so "0xFFFFFFFF" gives
                    // -1. A bare "0x" or any other unparsable text is printed and returns null.
                    if (str.length() > 2) {
                        String tail = str.substring(0, 2);
                        if (tail.compareToIgnoreCase("0x") == 0) {
                            return new IntValue(Long.parseLong(str.substring(2), 16));
                        } else if (tail.compareToIgnoreCase("0b") == 0) {
                            return new IntValue(Long.parseLong(str.substring(2), 2));
                        }
                    }
                    return new IntValue(Integer.parseInt(str));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }

    @Override
    public boolean equals(Object value_obj) {
        if (value_obj == null) {
            return false;
        }
        if (value_obj instanceof Integer) {
            return equalsInteger((Integer) value_obj);
        }
        if (value_obj instanceof IntValue) {
            return equalsValue((IntValue) value_obj);
        }
        if (value_obj instanceof DzString) {
            return equalsString(((DzString) value_obj).value);
        }
        if (value_obj instanceof String) {
            return equalsString((String) value_obj);
        }
        return super.equals(value_obj);
    }

    public boolean equalsInteger(Integer value_obj) {
        if (value_obj == null) {
            return false;
        }
        return value == value_obj.intValue();
    }

    public boolean equalsValue(IntValue value_obj) {
        if (value_obj == null) {
            return false;
        }
        return value == value_obj.value;
    }

    public boolean equalsString(String strValue) {
        if (TextUtils.isEmpty(strValue)) {
            return false;
        }
        // Compares against the decimal text, so "0x10" is not equal to 16, and neither is " 16"
        // with a space.
        return this.toString().equals(strValue);
    }

    @Override
    public int hashCode() {
        // Matches equalsValue: IntValues that are equal always have equal hashes.
        return value;
    }
}
