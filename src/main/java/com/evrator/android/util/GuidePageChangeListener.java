/*
 * Tracks the guide ViewPager. On each page selection it moves the indicator, and it shows the skip
 * button, wired to end the guide, only on the final page. The scroll callbacks do nothing.
 */
package com.evrator.android.util;

import android.view.View;

class GuidePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	// 页面选中, 最后一页显示按钮
	@Override
	public void onPageSelected(int position) {
		activity.selectIndicator(position);
		// Only the last index, pages.size() - 1, shows the button.
		if (position == activity.pages.size() - 1) {
			activity.skipButton.setVisibility(View.VISIBLE);
			// A new listener is attached each time the last page is selected, replacing the
			// previous one.
			activity.skipButton
					.setOnClickListener(new GuideNextClickListener(this));
		} else {
			activity.skipButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
