/*
 * Holds two fixed int view ids as public compile-time constants.
 */
package com.evrator.android.util;

public final class MiscIds {
	
	public static final int primaryViewId = 2131230730;
	
	public static final int secondaryViewId = 2131230742;
	
}
