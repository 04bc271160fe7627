package com.evrator.android.util;

class GuidePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity guideactivity) {
		super();
		activity = guideactivity;
	}

	// 页面选中, 最后一页显示按钮
	@Override
	public void onPageSelected(int i) {
		activity.selectIndicator(i);
		// Only the last index, pages.size() - 1, shows the button. 0 and 8 are View.VISIBLE and
		// View.GONE.
		if (i == -1 + activity.pages.size()) {
			activity.skipButton.setVisibility(0);
			activity.skipButton
					.setOnClickListener(new GuideNextClickListener(this));
		} else {
			activity.skipButton.setVisibility(8);
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}
}
