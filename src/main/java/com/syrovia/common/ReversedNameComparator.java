package com.syrovia.common;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * 文件名排序对比工具类
 * <p>
 * 按倒序，数字越大，排序结果越靠前。
 * <p>
 * 排序顺序依次是：文件名前半部分（{@link FileUtils.NumberedFileName#baseName}不区分大小写的顺序）、
 * 文件名序号（{@link FileUtils.NumberedFileName#number}数字大小的顺序）、
 * 文件扩展名（{@link FileUtils.NumberedFileName#extension}不区分大小写的顺序）、
 * 文件名（不区分大小写的顺序）
 */
final class ReversedNameComparator implements Comparator<String>
{
	final boolean ascending;

	/**
	 * @param ascending : 为 true 时，对比时交换两个参数，即按正序排列
	 */
	ReversedNameComparator(boolean ascending)
	{
		this.ascending = ascending;
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(String first, String second)
	{
		// In ascending mode the arguments are swapped, which undoes the reversal below.
		if (ascending)
		{
			String swapped = first;
			first = second;
			second = swapped;
		}

		if (TextUtils.isEmpty(second))
		{
			// An empty second argument sorts after a non-empty first one.
			return TextUtils.isEmpty(first) ? 0 : -1;
		}
		else if (TextUtils.isEmpty(first))
		{
			return 1;
		}

		FileUtils.NumberedFileName numberedSecond = new FileUtils.NumberedFileName(second);
		FileUtils.NumberedFileName numberedFirst = new FileUtils.NumberedFileName(first);
		// The arguments are swapped relative to NameComparator, which reverses every step of its
		// ordering.
		int result = numberedSecond.baseName.compareToIgnoreCase(numberedFirst.baseName);

		if (result != 0)
		{
			return result;
		}
		else if (numberedSecond.number > numberedFirst.number)
		{
			return 1;
		}
		else if (numberedSecond.number < numberedFirst.number)
		{
			return -1;
		}

		result = numberedSecond.extension.compareToIgnoreCase(numberedFirst.extension);

		if (result != 0)
		{
			return result;
		}

		return second.compareToIgnoreCase(first);
	}
}
