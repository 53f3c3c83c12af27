/*
 * Describes one editable component property: its owner type, primary name, uppercase lookup key,
 * default value, bit flags and the converter that turns values into text. Each instance registers
 * all of its names with ObjectRegistry while it is built, so later name matching and comparison
 * can find it through the registry. The many constructors all funnel into the five-argument one,
 * either choosing a converter from the value type or copying flags and converter from another
 * definition. Typed getters parse an incoming value and fall back to the default, and hashing is
 * keyed on the uppercase primary name.
 */
package com.syrovia.editor;

import android.annotation.SuppressLint;

import com.syrovia.common.DzString;
import com.syrovia.common.EnumUtils;
import com.syrovia.common.FlexibleBoolean;
import com.syrovia.common.FloatValue;
import com.syrovia.common.IntValue;

import java.util.ArrayList;

/**
 * 组件属性定义类，为组件关联的预定义属性
 */
@SuppressLint("DefaultLocale")
public class PropertyDef {
	public final Class<?> ownerType; // 拥有者类型
	public final String name; // 属性名称；第一个为默认名称
	public final Object defaultValue; // 属性默认值
	public final PropConverter formatter; // 属性值转换/格式化
	public final String key;// 属性名（大写的字符串，用来快速查找，以此作为判断属性是否相同）
	public final int flags; // 标记，一般作为按位标志。

	// names 可包含多个名称，每个名称都会注册到本属性
	public PropertyDef(Class<?> ownerType, String names, Object defaultValue, int flags,
						  PropConverter formatter) {
		this.ownerType = ownerType;
		this.defaultValue = defaultValue;
		this.flags = flags;
		// A null converter is replaced by IDENTITY, so getString can call formatter without a null
		// check.
		this.formatter = formatter != null ? formatter : PropConverter.IDENTITY;

		// Only the first distinct name becomes name and key; an empty list gives an empty name and
		// an empty key.
		ArrayList<String> nameList = DzString.splitDistinct(names);
		name = (nameList.size() > 0) ? nameList.get(0) : "";
		key = DzString.toUpperOrEmpty(name);

		// Registration runs last so the registry receives an object whose fields are all assigned;
		// each distinct name maps to this same instance.
		for (String n : nameList) {
			ObjectRegistry.registerProp(n, this);
		}
	}

	/**
	 * Copies flags and converter from other but takes a new name list; the double default is
	 * wrapped as a FloatValue.
	 */
	public PropertyDef(Class<?> ownerType, PropertyDef other, String names, double defaultValue) {
		this(ownerType, names, new FloatValue(defaultValue), other.flags, other.formatter);
	}

	/**
	 * The int argument becomes the default value, wrapped in IntValue, while the flags come from
	 * other.
	 */
	public PropertyDef(Class<?> ownerType, PropertyDef other, String names, int flags) {
		this(ownerType, names, new IntValue(flags), other.flags, other.formatter);
	}

	/**
	 * This and the following copy constructors pass only other's primary name as the name list,
	 * with ownerType as the new owner.
	 */
	public PropertyDef(Class<?> ownerType, PropertyDef other, String defaultValue) {
		this(ownerType, other.name, defaultValue, other.flags, other.formatter);
	}

	public <T extends Enum<T>> PropertyDef(Class<?> ownerType, PropertyDef other, T defaultValue) {
		this(ownerType, other.name, defaultValue, other.flags, other.formatter);
	}

	public PropertyDef(Class<?> ownerType, PropertyDef other, boolean defaultValue) {
		this(ownerType, other.name, new FlexibleBoolean(defaultValue), other.flags, other.formatter);
	}

	public PropertyDef(Class<?> ownerType, PropertyDef other, float defaultValue) {
		this(ownerType, other.name, new FloatValue(defaultValue), other.flags, other.formatter);
	}

	public PropertyDef(Class<?> ownerType, PropertyDef other, double defaultValue) {
		this(ownerType, other.name, new FloatValue(defaultValue), other.flags, other.formatter);
	}

	/**
	 * Keeps other's name, default and converter, replacing only the flags.
	 */
	public PropertyDef(Class<?> ownerType, int flags, PropertyDef other) {
		this(ownerType, other.name, other.defaultValue, flags, other.formatter);
	}

	public PropertyDef(Class<?> ownerType, String names, boolean defaultValue, int flags) {
		this(ownerType, names, new FlexibleBoolean(defaultValue), flags, PropConverter.BOOLEAN);
	}

	public PropertyDef(Class<?> ownerType, String names, float defaultValue, int flags) {
		this(ownerType, names, new FloatValue(defaultValue), flags, PropConverter.FLOAT);
	}

	public PropertyDef(Class<?> ownerType, String names, double defaultValue, int flags) {
		this(ownerType, names, new FloatValue(defaultValue), flags, PropConverter.FLOAT);
	}

	/**
	 * Bit 0x800 of rFlags selects the converter: set gives HEX_INT, clear gives INT, so rFlags
	 * 0x804 picks HEX_INT. The int argument is the default value.
	 */
	public PropertyDef(Class<?> ownerType, String names, int flags, int rFlags) {
		this(ownerType, names, new IntValue(flags), rFlags, (rFlags & 0x800) != 0 ? PropConverter.HEX_INT
				: PropConverter.INT);
	}

	public PropertyDef(Class<?> ownerType, String names, String defaultValue, int flags) {
		this(ownerType, names, defaultValue, flags, PropConverter.STRING);
	}

	public PropertyDef(Class<?> ownerType, String names, Object defaultValue, int flags) {
		this(ownerType, names, defaultValue, flags, PropConverter.IDENTITY);
	}

	/**
	 * The same 0x800 bit chooses between converting enums by text and by their index in the given
	 * array.
	 */
	public <T extends Enum<T>> PropertyDef(Class<?> ownerType, String names, T[] enums, T defaultValue, int flags) {
		this(ownerType, names, defaultValue, flags, ((flags & 0x800) != 0) ? new PropConverter.EnumTextFormatter(enums)
				: new PropConverter.EnumIndexFormatter(enums));
	}

	// 是否具有指定标记
	public boolean hasFlag(int flag) {
		// True when any bit of the mask is set, not all of them, so a mask with several bits acts
		// as an OR.
		return (flags & flag) != 0;
	}

	public boolean isVisible() {
		return hasFlag(4);
	}

	public boolean isReadOnly() {
		return hasFlag(8);
	}

	public boolean isRequired() {
		return hasFlag(64);
	}

	public boolean isMultiValue() {
		return hasFlag(4096);
	}

	public boolean isHidden() {
		return hasFlag(8192);
	}

	public boolean isReadWrite() {
		// Mask 3 covers bits 0x1 and 0x2, so either one alone makes this true.
		return hasFlag(3);
	}

	public boolean isEditable() {
		// 4098 is 0x1002, so either bit 0x2 or bit 0x1000 alone is enough.
		return hasFlag(4098);
	}

	// 是否匹配指定的属性名称
	public boolean matchesName(String name) {
		// 快速查找，该属性名称
		if (DzString.equalsIgnoreCaseNullSafe(key, name))
			return true;

		// 查找指定类型的指定属性
		return ObjectRegistry.findProp(ownerType, name) == this;
	}

	// 是否为相同属性
	public boolean isSameProperty(PropertyDef other) {
		if (this == other)
			return true;
		if (other == null)
			return false;

		// 快速判断，名称一样
		if (DzString.equalsNullSafe(key, other.key))
			return true;

		// Different keys on the same owner type count as different properties without consulting
		// the registry.
		if (ownerType == other.ownerType)
			return false;

		// Across owner types, the two match if either owner's registry entry for the other's key
		// resolves to the matching definition, covering definitions registered under several
		// names.
		return ObjectRegistry.findProp(ownerType, other.key) == this
				|| ObjectRegistry.findProp(other.ownerType, key) == other;
	}

	public <T extends Enum<T>> T getEnum(T[] enums, Object value) {
		T result = EnumUtils.parseEnum(enums, value);
		// An unparsable value falls back to the default; null comes back only if the default also
		// fails to parse.
		return result != null ? result : EnumUtils.parseEnum(enums, defaultValue);
	}

	public <T extends Enum<T>> T getEnum(Class<T> type, Object value) {
		T result = EnumUtils.parseEnum(type, value);
		return result != null ? result : EnumUtils.parseEnum(type, defaultValue);
	}

	/**
	 * Resolves in three steps: the value, then defaultValue, then false; getFloat and getInt
	 * follow the same order with 0 as the last resort.
	 */
	public boolean getBoolean(Object value) {
		FlexibleBoolean bool = FlexibleBoolean.fromObject(value);
		if (bool != null) {
			return bool.value;
		}
		bool = FlexibleBoolean.fromObject(defaultValue);
		if (bool != null) {
			return bool.value;
		}
		return false;
	}

	public float getFloat(Object value) {
		FloatValue val = FloatValue.valueOf(value);
		if (val != null) {
			return val.value;
		}
		val = FloatValue.valueOf(defaultValue);
		if (val != null) {
			return val.value;
		}
		return 0;
	}

	public int getInt(Object value) {
		IntValue val = IntValue.parse(value);
		if (val != null) {
			return val.value;
		}
		val = IntValue.parse(defaultValue);
		if (val != null) {
			return val.value;
		}
		return 0;
	}

	public String getString(Object obj) {
		if (obj != null) {
			String text = formatter.toText(obj);
			if (text != null) {
				return text;
			}
		}
		// A null input or a null text from the converter both lead to the formatted default; with
		// no default the result is null.
		return defaultValue != null ? formatter.toText(defaultValue) : null;
	}

	@Override
	public int hashCode() {
		// Hashes only the uppercase key.
		return key.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		// A String argument is checked as a property name through matchesName, so a definition can
		// equal a plain name.
		if (obj instanceof String)
			return matchesName((String) obj);
		if (obj instanceof PropertyDef)
			return isSameProperty((PropertyDef) obj);
		return false;
	}

	@Override
	public String toString() {
		// For example, name Width, owner class Box and flags 0x44 give Width(Box, 0x00000044).
		return String.format("%s(%s, 0x%08X)", name, ownerType.getSimpleName(), flags);
	}
}
