/*
 * Mutable float holder that converts from the app's numeric and string wrappers and compares
 * values within a tolerance. valueOf and toFloatOr accept the same set of source types; the first
 * returns a new instance or null, the second a raw float or a default. equals dispatches on the
 * argument's type to an equalsXxx helper, and all of them, like compareToFloat and toString, take
 * their precision from getPrecision. A subclass overriding getPrecision therefore changes
 * comparison and formatting together.
 */
package com.syrovia.common;

import android.text.TextUtils;

public class FloatValue {

    public float value;

    public FloatValue() {
    }

    public FloatValue(float value) {
        this.value = value;
    }

    public FloatValue(double value) {
        this.value = (float) value;
    }

    public FloatValue(int value) {
        this.value = value;
    }

    /**
     * A null source leaves the value at 0.
     */
    public FloatValue(FloatValue v) {
        if (v != null) {
            this.value = v.value;
        }
    }

    public FloatValue(Float v) {
        if (v != null) {
            this.value = v;
        }
    }

    public FloatValue(Double v) {
        if (v != null) {
            this.value = v.floatValue();
        }
    }

    /**
     * For example, "1.5" gives 1.5f, while null, "" or "abc" give dft.
     */
    public static float parseFloatOr(String s, float dft) {
        if (TextUtils.isEmpty(s)) {
            return dft;
        }

        try {
            return Float.parseFloat(s);
        }
        catch (Exception e) {
            return dft;
        }
    }

    /**
     * Returns a new instance; types outside the listed ones (for example Long), and strings that
     * do not parse, give null.
     */
    public static FloatValue valueOf(Object o) {
        if (o != null) {
            if (o instanceof FloatValue) {
                return new FloatValue(((FloatValue) o).value);
            }
            else if (o instanceof Float) {
                return new FloatValue((Float) o);
            }
            else if (o instanceof Double) {
                return new FloatValue((Double) o);
            }
            else if (o instanceof IntValue) {
                return new FloatValue((float) ((IntValue) o).value);
            }
            else if (o instanceof Integer) {
                return new FloatValue((Integer) o);
            }
            else if (o instanceof DzString) {
                try {
                    return new FloatValue(Float.parseFloat(((DzString) o).value));
                }
                catch (Exception e) {
                }
            }
            else if (o instanceof String) {
                try {
                    return new FloatValue(Float.parseFloat((String) o));
                }
                catch (Exception e) {
                }
            }
        }
        return null;
    }

    /**
     * Same type dispatch as valueOf, but unsupported types and unparsable strings give dft instead
     * of null.
     */
    public static float toFloatOr(Object o, float dft) {
        if (o != null) {
            if (o instanceof FloatValue) {
                return ((FloatValue) o).value;
            }
            else if (o instanceof Float) {
                return (Float) o;
            }
            else if (o instanceof Double) {
                return ((Double) o).floatValue();
            }
            else if (o instanceof IntValue) {
                return ((IntValue) o).value;
            }
            else if (o instanceof Integer) {
                return (Integer) o;
            }
            else if (o instanceof DzString) {
                return parseFloatOr(((DzString) o).value, dft);
            }
            else if (o instanceof String) {
                return parseFloatOr((String) o, dft);
            }
        }
        return dft;
    }

    /**
     * Index into DECIMAL_SCALES; 2 selects a tolerance of 0.001.
     */
    public int getPrecision() {
        return 2;
    }

    public boolean equalsCurrentPrecision(float o) {
        return equalsWithPrecision(value, o, getPrecision());
    }

    public boolean equalsDouble(double d) {
        return equalsWithPrecision(value, (float) d, getPrecision());
    }

    public boolean equalsBoxedDouble(Double o) {
        return o == null ? false : equalsWithPrecision(value, o.floatValue(), getPrecision());
    }

    public boolean equalsFloatValue(FloatValue o) {
        return o == null ? false : equalsWithPrecision(value, o.value, getPrecision());
    }

    public boolean equalsBoxedFloat(Float o) {
        return o == null ? false : equalsWithPrecision(value, o.floatValue(), getPrecision());
    }

    public boolean equalsInteger(Integer o) {
        return o == null ? false : equalsWithPrecision(value, o.floatValue(), getPrecision());
    }

    public boolean equalsValueHolder(IntValue o) {
        return o == null ? false : equalsWithPrecision(value, o.value, getPrecision());
    }

    /**
     * Empty or unparsable text counts as not equal.
     */
    public boolean equalsString(String o) {
        if (TextUtils.isEmpty(o)) {
            return false;
        }

        try {
            return equalsWithPrecision(value, Float.parseFloat(o), getPrecision());
        }
        catch (Exception e) {
        }
        return false;
    }

    /**
     * String.format uses the default locale, so the decimal mark follows it; for example,
     * (3.14159f, 2) gives "3.14" in an English locale.
     */
    public static String formatWithDigits(float value, int digits) {
        return String.format("%." + digits + "f", value);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o instanceof FloatValue) {
            return equalsFloatValue((FloatValue) o);
        }
        else if (o instanceof Float) {
            return equalsBoxedFloat((Float) o);
        }
        else if (o instanceof Double) {
            return equalsBoxedDouble((Double) o);
        }
        else if (o instanceof IntValue) {
            return equalsValueHolder((IntValue) o);
        }
        else if (o instanceof Integer) {
            return equalsInteger((Integer) o);
        }
        else if (o instanceof DzString) {
            return equalsString(((DzString) o).value);
        }
        else if (o instanceof String) {
            return equalsString((String) o);
        }
        // Types other than those above fall back to identity comparison.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // equals() uses a tolerance and is not transitive, so only a constant hash stays consistent.
        return 0;
    }

    public int compareToFloat(float o) {
        return compareWithPrecision(value, o, getPrecision());
    }

    public String formatDigits(int digits) {
        return formatWithDigits(value, digits);
    }

    @Override
    public String toString() {
        return formatDigits(getPrecision());
    }

    /**
     * Entry i equals 10^-(i+1), so valid precisions are 0 to 9; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    protected static final float[] DECIMAL_SCALES = new float[]{
            0.1F, 0.01F, 0.001F, 0.0001F, 0.00001F, 0.000001F,
            0.0000001F, 0.00000001F, 0.000000001F, 0.0000000001F};

    /**
     * With decimals 2 the tolerance is 0.001: 1.2345 and 1.2349 differ by 0.0004 and count as
     * equal, while 1.234 and 1.236 differ by 0.002 and do not.
     */
    public static boolean equalsWithPrecision(float lft, float rht, int decimals) {
        return Math.abs(lft - rht) < DECIMAL_SCALES[decimals];
    }

    public static int compareWithPrecision(float lft, float rht, int decimals) {
        // The difference is taken in double so that subtracting two floats adds no rounding of its
        // own. Values within the tolerance return 0; otherwise the sign of the difference decides.
        double exact = (double) lft - (double) rht;
        if (Math.abs(exact) < DECIMAL_SCALES[decimals]) {
            return 0;
        }
        return exact > 0 ? 1 : -1;
    }

}
