package com.syrovia.common;

import android.text.TextUtils;

/**
 * Lookups return the default instead of throwing on unknown input.
 */
public class EnumUtils
{
	/**
	 * 枚举类型实现此接口后，可以通过整型值描述对应的枚举常量。
	 * <p>
	 * 当使用数值型文本查找枚举值时，实现了此接口的枚举类型按 {@link #value()} 匹配，否则按索引顺序号匹配。
	 */
	public interface IntValued
	{
		int value();
	}

	/**
	 * 按指定的字符串描述，查找对应类型的枚举值。
	 * <p>
	 * 只能传入枚举常量的名称（区分大小写）；纯数字文本不做匹配，直接返回默认值。
	 *
	 * @param clazz        : 枚举类型
	 * @param value        : 可以是枚举类对象，那么就直接返回作为结果
	 * @param defaultValue : 没有找到对应的枚举，则返回默认值
	 *
	 * @return 返回指定参数对应的枚举值，没有找到则返回默认值
	 */
	public static <T extends Enum<T>> T parseEnum(Class<T> clazz, Object value, T defaultValue)
	{
		if (value == null)
		{
			return defaultValue;
		}
		else if (value instanceof Enum)
		{
			try
			{
				// The cast to T is unchecked under erasure, so a constant of another enum type
				// passes through unchanged.
				return (T) value;
			}
			catch (Throwable e)
			{
			}
		}

		String str = value.toString().trim();

		if (TextUtils.isEmpty(str))
		{
			return defaultValue;
		}

		// Digit-only text and a null class both fall through to the default.
		if (TextUtils.isDigitsOnly(str) || (clazz == null))
		{
		}
		else
		{
			try
			{
				// Name matching is case-sensitive; an unknown name throws IllegalArgumentException
				// and yields the default.
				return Enum.valueOf(clazz, str);
			}
			catch (Exception e)
			{
			}
		}

		return defaultValue;
	}

	/**
	 * 按指定的字符串描述，查找对应类型的枚举值，没有找到则返回 null。
	 * <p>
	 * 只能传入枚举常量的名称（区分大小写）；纯数字文本不做匹配。
	 *
	 * @param clazz : 枚举类型
	 * @param value : 可以是枚举类对象，那么就直接返回作为结果
	 */
	public static <T extends Enum<T>> T parseEnum(Class<T> clazz, Object value)
	{
		return parseEnum(clazz, value, null);
	}

	/**
	 * 按指定的数字或者字符串描述，查找对应类型的枚举值。
	 * <p>
	 * 可以传入枚举的字符串（不区分大小写）或者枚举类型定义的{@link IntValued#value()}描述数字；
	 * <p>
	 * 也可以传入 枚举值在类型定义中的索引顺序号，注意这时不能是实现 {@link IntValued}的枚举类型。
	 *
	 * @param values       : 枚举值列表
	 * @param value        : 可以是枚举类对象，那么就直接返回作为结果
	 * @param defaultValue : 没有找到对应的枚举，则返回默认值
	 *
	 * @return 返回指定参数对应的枚举值，没有找到则返回默认值
	 */
	public static <T extends Enum<T>> T parseEnum(T[] values, Object value, T defaultValue)
	{
		if (value == null)
		{
			return defaultValue;
		}
		else if (values == null || values.length <= 0)
		{
			return defaultValue;
		}
		else if (value instanceof Enum)
		{
			try
			{
				return (T) value;
			}
			catch (Throwable e)
			{
			}
		}

		String str = value.toString().trim();

		if (TextUtils.isEmpty(str))
		{
			return defaultValue;
		}
		else if (TextUtils.isDigitsOnly(str))
		{
			try
			{
				// Digit strings too long for int, such as "99999999999", throw
				// NumberFormatException and yield the default.
				int id = Integer.parseInt(str);

				// The first constant decides the mode: IntValued types match value(), others use
				// the ordinal, e.g. "2" gives values[2].
				if (values[0] instanceof IntValued)
				{
					for (T v : values)
					{
						if (id == ((IntValued) v).value())
						{
							return v;
						}
					}
				}
				else if (id >= 0 && id < values.length)
				{
					return values[id];
				}
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			for (T v : values)
			{
				// Unlike the class-based overload, names match here regardless of case.
				if (v.name().compareToIgnoreCase(str) == 0)
				{
					return v;
				}
			}
		}

		return defaultValue;
	}

	/**
	 * 按指定的数字或者字符串描述，查找对应类型的枚举值。
	 * <p>
	 * 可以传入枚举的字符串（不区分大小写）或者枚举类型定义的{@link IntValued#value()}描述数字；
	 * <p>
	 * 也可以传入 枚举值在类型定义中的索引顺序号，注意这时不能是实现 {@link IntValued}的枚举类型。
	 *
	 * @param values : 枚举值列表
	 * @param value  : 可以是枚举类对象，那么就直接返回作为结果
	 */
	public static <T extends Enum<T>> T parseEnum(T[] values, Object value)
	{
		return parseEnum(values, value, null);
	}
}
