/*
 * Holds four int attribute ids; PrintDarkness and PrintSpeed are assigned in the static block, so
 * they are not compile-time constants.
 */
package com.syrovia.printer.res;

public final class AttrIds {
	// 标尺类型属性
	public static final int GapType = 0x7f020001;

	// 打印图形旋转属性
	public static final int Orientation = 0x7f020002;

	//打印浓度
	public static final int PrintDarkness;

	//打印速度
	public static final int PrintSpeed;

	static {
		PrintDarkness = 0x7f020003;
		PrintSpeed = 0x7f020004;
	}
}
