/*
 * Converts property values between their stored objects and text: parse turns any input into the
 * stored type, and toText renders it for XML. EditorObject.setProp calls parse on every non-null
 * value and keeps the raw input when parse returns null, so null means no conversion. Shared
 * instances cover ints, hex ints, floats, strings, booleans and pass-through values, while the
 * enum converters are built per enum.
 */
package com.syrovia.editor;

import com.syrovia.common.DzArrays;
import com.syrovia.common.EnumUtils;
import com.syrovia.common.FloatValue;
import com.syrovia.common.FlexibleBoolean;
import com.syrovia.common.IntValue;

public abstract class PropConverter {

    public final static IntFormatter INT = new IntFormatter();
    public final static IntFormatter HEX_INT = new HexIntFormatter();
    public final static FloatFormatter FLOAT = new FloatFormatter();
    public final static StringFormatter STRING = new StringFormatter();
    public final static BooleanFormatter BOOLEAN = new BooleanFormatter();
    public final static IdentityFormatter IDENTITY = new IdentityFormatter();
    
    /**
     * Base rendering: null stays null, and anything else uses toString.
     */
    public String toText(Object v) {
        return v == null ? null : v.toString();
    }
    
    public abstract Object parse(Object input);

    public static class IntFormatter extends PropConverter {
        @Override
        public Object parse(Object input) {
            return IntValue.parse(input);
        }
    }
    
    public static class HexIntFormatter extends IntFormatter {
        @Override
        public String toText(Object v) {
            IntValue value = IntValue.parse(v);
            // Values that IntValue can read are written as hex through IntValue.toHexString with
            // the WithOx separator; anything else falls back to toString.
            if (value != null) return IntValue.toHexString(value.value, true, DzArrays.HexSeperator.WithOx);
            return super.toText(v);
        }
    }
    
    public static class BooleanFormatter extends PropConverter {
        @Override
        public String toText(Object v) {
            // Boolean-like values render through FlexibleBoolean; anything else falls back to
            // toString.
            FlexibleBoolean b = FlexibleBoolean.fromObject(v);
            if (b != null) return b.toString();
            return super.toText(v);
        }
        
        @Override
        public Object parse(Object input) {
            return FlexibleBoolean.fromObject(input);
        }
    }
    
    public static class StringFormatter extends PropConverter {
        @Override
        public Object parse(Object input) {
            return input == null ? null : input.toString();
        }
    }
    
    public static class FloatFormatter extends PropConverter {
        @Override
        public String toText(Object v) {
            FloatValue value = FloatValue.valueOf(v);
            // Readable numbers are written with formatDigits(3); anything else falls back to
            // toString.
            if (value != null) return value.formatDigits(3);
            return super.toText(v);
        }
        
        @Override
        public Object parse(Object input) {
            return FloatValue.valueOf(input);
        }
    }
    
    public static class EnumTextFormatter<T extends Enum<T>> extends PropConverter {
        protected final Class<T> enumClass;
        protected final T[] constants;
        
        public EnumTextFormatter(T[] constants) {
            this.constants = constants;
            // enumClass comes from the first constant and is null for a null or empty array.
            this.enumClass = constants == null || constants.length <= 0 ? null : constants[0].getDeclaringClass();
        }
        
        @Override
        public Object parse(Object input) {
            // Names are matched first. Failing that, with at least two constants, a boolean-like
            // input picks constants[0] for false and constants[1] for true; for example, {OFF, ON}
            // with a true input gives ON.
            T[] constants = this.constants;
            if (constants == null) {
                T value = EnumUtils.parseEnum(enumClass, input);
                if (value != null) return value;
                
                if (enumClass == null) return null;
                
                constants = enumClass.getEnumConstants();
            } else {
                T value = EnumUtils.parseEnum(constants, input);
                if (value != null) return value;
            }
            
            if (constants == null || constants.length < 2) return null;
            
            FlexibleBoolean b = FlexibleBoolean.fromObject(input);
            if (b != null) return (constants[b.value ? 1 : 0]);
            
            return null;
        }
    }
    
    public static class EnumIndexFormatter<T extends Enum<T>> extends EnumTextFormatter<T> {
        
        public EnumIndexFormatter(T[] constants) {
            super(constants);
        }

        @Override
        public String toText(Object v) {
            // Writes IntValued.value() when the enum implements it, and the ordinal otherwise.
            // Parsing is inherited from EnumTextFormatter.
            T enumValue = EnumUtils.parseEnum(constants, v);
            if (enumValue != null) {
                return enumValue instanceof EnumUtils.IntValued ? Integer.toString(((EnumUtils.IntValued)enumValue).value())
                                                                : Integer.toString(enumValue.ordinal());                
            }
            return super.toText(v);
        }
    }
    
    public static class IdentityFormatter extends PropConverter {
        @Override
        public Object parse(Object input) {
            // Returns the input unchanged, so setProp stores it exactly as given.
            return input;
        }
    }

}
