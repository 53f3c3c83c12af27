/*
 * Holds six fixed integer attribute identifiers, three assigned inline and three in the static
 * initializer.
 */
package com.syrovia.editor.resource;

public final class AttrIds {
	public static final int DateFormat;
	public static final int GapType;
	public static final int Orientation = 0x7F020002;
	public static final int PrintDarkness = 0x7F020003;
	public static final int PrintSpeed = 0x7F020004;
	public static final int TimeFormat;

	static {
		DateFormat = 0x7F020000;
		GapType = 0x7F020001;
		TimeFormat = 0x7F020006;
	}
}
