/*
 * Callback interface with one method taking four int scroll values.
 */
package com.evrator.android.util;

public interface ScrollChangeListener {

	public void onScrollChanged(int l, int t, int oldl, int oldt);
}
