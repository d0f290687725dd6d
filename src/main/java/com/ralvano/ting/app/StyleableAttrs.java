/*
 * Groups fixed attribute id arrays into four public constants, one each for view, layout, tag and
 * flow styling, with no other logic.
 */
package com.ralvano.ting.app;

/**
 * @description 应用程序使用到的控件属性
 */
public final class StyleableAttrs {

	/**
	 * Each array lists its ids in ascending order, and an attribute's position in its array is the
	 * index used to read its value back.
	 */
	public static final int[] viewAttrs = { 16842948, 16842964, 2130771976,
			2130771978, 2130771980, 2130771981, 2130771982, 2130771983,
			2130771984 };

	public static final int[] layoutAttrs = { 2130771987, 2130771988,
			2130771989, 2130771990, 2130771991, 2130771992, 2130771993,
			2130771994, 2130771995, 2130771996, 2130771997, 2130771998,
			2130771999, 2130772000, 2130772001, 2130772002, 2130772003,
			2130772004, 2130772005 };

	public static final int[] tagAttrs = { 2130771985, 2130771986 };

	public static final int[] flowAttrs = { 2130771970, 2130771971,
			2130771972, 2130771973, 2130771974, 2130771975 };

}
