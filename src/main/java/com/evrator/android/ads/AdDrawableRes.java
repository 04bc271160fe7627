/*
 * Holds the resource id of the close-button drawable used by AdRelativeLayout.
 */
package com.evrator.android.ads;

public final class AdDrawableRes {

	public static final int closeIcon;

	static {
		closeIcon = 2130837615;
	}
}
