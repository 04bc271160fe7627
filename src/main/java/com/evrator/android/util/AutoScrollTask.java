/*
 * Runnable that calls the adapter's last-page callback once, when ViewPagerAdapter runs it after
 * its delay.
 */
package com.evrator.android.util;

class AutoScrollTask implements Runnable {

	final ViewPagerAdapter pager;

	AutoScrollTask(ViewPagerAdapter adapter) {
		this.pager = adapter;
	}

	public void run() {
		this.pager.lastPageListener.onLastPage();
	}
}
