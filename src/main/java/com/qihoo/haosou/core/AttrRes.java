package com.qihoo.haosou.core;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

/**
 * Copies of the theme attribute ids the card views resolve, as the resource classes copy R.
 */
public final class AttrRes {
	/** Text colour of a disabled card popup button. */
	public static final int cardTextColorP = R.attr.cardTextColorP;
	/** Colour of the split line between card parts. */
	public static final int cardSplit = R.attr.cardSplit;
	/** Colour of the divider between cards. */
	public static final int cardDivider = R.attr.cardDivider;
	/** 0 in the day theme; any other value is the night theme, which masks card images. */
	public static final int themeId = R.attr.themeId;
}
