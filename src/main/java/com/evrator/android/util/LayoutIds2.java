package com.evrator.android.util;

/**
 * Holds one layout id constant; the class is final and has no state.
 */
public final class LayoutIds2 {
	
	public static final int dialogLayoutId = 2131492949;
}
