/*
 * One-method callback; the implementer decides what follows the last page.
 */
package com.evrator.android.util;

/**
 * Told by ViewPagerAdapter when the pager's last page has been shown for a while.
 */
public interface LastPageCallback {

  void onLastPage();
}
