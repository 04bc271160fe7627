/*
 * Holds the resource id of the layout SplashActivity sets as its content.
 */
package com.evrator.android.ads;

public final class AdLayoutRes {

	public static final int splashLayout;

	static {
		splashLayout = 2130903064;
	}

}
