package com.evrator.android.util;

class GuidePageChangeListener implements android.support.v4.view.ah {
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity guideactivity) {
		super();
		activity = guideactivity;
	}

	// 页面选中, 最后一页显示按钮
	@Override
	public void a(int i) {
		activity.setCurrentPage(i);
		// Only the last index, pages.size() - 1, shows the button. 0 and 8 are View.VISIBLE and
		// View.GONE.
		if (i == -1 + activity.pages.size()) {
			activity.nextButton.setVisibility(0);
			activity.nextButton
					.setOnClickListener(new GuideNextClickListener(this));
		} else {
			activity.nextButton.setVisibility(8);
		}
	}

	@Override
	public void b(int i) {
	}

	@Override
	public void a(int i, float f, int j) {
	}
}
