package com.evrator.android.util;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
	final Feedback feedback;

	FeedbackClickListener(Feedback feedback) {
		this.feedback = feedback;
	}

	/**
	 * Hands the click straight to the feedback screen's submitFeedback().
	 */
	public void onClick(View view) {
		feedback.submitFeedback();
	}
}
