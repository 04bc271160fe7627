/*
 * A RelativeLayout that can overlay a close button on its first visible child ad. After a size
 * change with a height above 10 px, it posts LayoutRefreshTask one second later. addCloseButton
 * adds at most one button over the layout's lifetime, because closeButton stays set once created.
 */
package com.evrator.android.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class AdRelativeLayout extends RelativeLayout {
	Button closeButton;

	public AdRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AdRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdRelativeLayout(Context context) {
		super(context);
	}

	final void addCloseButton() {
		for (int i = 0; i < getChildCount(); i++) {
			View ad = getChildAt(i);
			// closeButton is set on the first match, so later children and later calls are
			// skipped; the group added below raises getChildCount but is passed over for the same
			// reason.
			if (ad.getVisibility() == View.VISIBLE && closeButton == null) {
				// Add button
				final RelativeLayout group = new RelativeLayout(getContext());
				// The overlay copies the ad's measured size: a 320x50 ad gives a centered 320x50
				// group, and before measurement both are 0.
				RelativeLayout.LayoutParams params = new LayoutParams(
						ad.getMeasuredWidth(),
						ad.getMeasuredHeight());
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

				addView(group, params);

				// The cast requires the closeIcon resource to be a bitmap; otherwise it throws
				// ClassCastException.
				BitmapDrawable closeDrawable = (BitmapDrawable) getResources().getDrawable(AdDrawableRes.closeIcon);
				Bitmap closeBitmap = closeDrawable.getBitmap();
				closeButton = new Button(getContext());
				closeButton.setBackgroundDrawable(closeDrawable);
				// The button takes the bitmap's pixel size and sits at the overlay's right edge,
				// vertically centered, 10 px in from the right.
				RelativeLayout.LayoutParams lps = new LayoutParams(closeBitmap.getWidth(), closeBitmap.getHeight());
				lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				lps.addRule(RelativeLayout.CENTER_VERTICAL);
				lps.setMargins(0, 0, 10, 0);
				closeButton.setOnClickListener(new CloseButtonListener(this));
				group.addView(closeButton, lps);

				requestLayout();
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (h > 10) {
			new Handler().postDelayed(new LayoutRefreshTask(this), 1 * 1000);
		}
	}
}
