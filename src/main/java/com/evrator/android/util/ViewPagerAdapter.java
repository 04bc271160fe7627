/*
 * PagerAdapter over a fixed array of prebuilt page views, in which each view is also its own page
 * key. instantiateItem adds the view to the container, and destroyItem removes it only when the
 * object is the view at that position. Each time the last page is instantiated while a callback is
 * set, a new AutoScrollTask is queued on a Handler, and it calls onLastPage 5000 ms later.
 */
package com.evrator.android.util;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerAdapter extends PagerAdapter {

	private View pages[];
	LastPageCallback lastPageListener;

	public ViewPagerAdapter(View pages[], LastPageCallback lastPageListener) {
		this.pages = pages;
		this.lastPageListener = lastPageListener;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object == null)
			return;
		if (object == pages[position])
			container.removeView((View) object);
	}

	public int getCount() {
		return pages.length;
	}

	public int getItemPosition(Object object) {
		// Uses PagerAdapter's default, which reports every page position as unchanged.
		return super.getItemPosition(object);
	}

	public Object instantiateItem(ViewGroup container, int position) {
		// notify the callback 5 seconds after the last page is created
		if (pages[position] != null && lastPageListener != null
				&& position == pages.length - 1)
			(new Handler()).postDelayed(new AutoScrollTask(this), 5000L);
		container.addView(pages[position]);
		return pages[position];
	}

	public boolean isViewFromObject(View view, Object object) {
		if (view == null || object == null)
			return false;
		else
			return view == object;
	}

}
