/*
 * Adapts a regular expression to the string filter interface, accepting a string only when the
 * pattern matches all of it.
 */
package com.syrovia.common;

import java.util.regex.Pattern;

/**
 * 按正则表达式检索 {@link DzString.StringFilter}。
 */
final class PatternFilter implements DzString.StringFilter
{
	final Pattern pattern;

	PatternFilter(Pattern pattern)
	{
		this.pattern = pattern;
	}

	/* (non-Javadoc)
	 * @see com.syrovia.common.DzString.StringFilter#isNeeded(java.lang.String)
	 */
	@Override
	public boolean isNeeded(String str)
	{
		return pattern.matcher(str).matches();
	}
}
