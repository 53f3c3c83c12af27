package com.syrovia.common;

import java.io.File;
import java.util.Comparator;

/**
 * 文件排序对比工具类
 * <p>
 * null 排在最前面，其余按 {@link File#getAbsolutePath()} 使用 {@link FileUtils#createStringComparator(boolean)} 得到的对比器对比。
 */
final class FileComparator implements Comparator<File>
{
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(File a, File b)
	{
		if (a == null)
		{
			// Null sorts before any file; two nulls are equal.
			return (b == null ? 0 : -1);
		}
		else if (b == null)
		{
			return 1;
		}

		// Absolute paths are compared, so relative files resolve against the working directory
		// first.
		return FileUtils.createStringComparator(true).compare(a.getAbsolutePath(), b.getAbsolutePath());
	}
}
