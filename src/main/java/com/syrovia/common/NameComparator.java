/*
 * Orders file names by splitting each into base name, number and extension with
 * FileUtils.NumberedFileName and comparing those parts in turn, so the number part compares by
 * value rather than as text.
 */
package com.syrovia.common;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * 文件名排序对比工具类
 * <p>
 * 首先按文件名前半部分（{@link FileUtils.NumberedFileName#baseName}）不区分大小写的升序排序
 * <p>
 * 然后按文件名序号（{@link FileUtils.NumberedFileName#number}数字大小的顺序），即数字越小，排序结果越靠前。
 * <p>
 * 再按文件扩展名（{@link FileUtils.NumberedFileName#extension}）不区分大小写的升序排序，最后按文件名不区分大小写排序
 */
final class NameComparator implements Comparator<String>
{
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(String first, String second)
	{
		// Null and empty names sort before any non-empty name and are equal to each other.
		if (TextUtils.isEmpty(first))
		{
			return TextUtils.isEmpty(second) ? 0 : -1;
		}
		else if (TextUtils.isEmpty(second))
		{
			return 1;
		}

		FileUtils.NumberedFileName numberedFirst = new FileUtils.NumberedFileName(first);
		FileUtils.NumberedFileName numberedSecond = new FileUtils.NumberedFileName(second);
		int result = numberedFirst.baseName.compareToIgnoreCase(numberedSecond.baseName);

		if (result != 0)
		{
			return result;
		}
		else if (numberedFirst.number > numberedSecond.number)
		{
			return 1;
		}
		else if (numberedFirst.number < numberedSecond.number)
		{
			return -1;
		}

		result = numberedFirst.extension.compareToIgnoreCase(numberedSecond.extension);

		if (result != 0)
		{
			return result;
		}

		// The whole-name comparison, ignoring case, is the last tie-break when all parts compare
		// equal.
		return first.compareToIgnoreCase(second);
	}
}
