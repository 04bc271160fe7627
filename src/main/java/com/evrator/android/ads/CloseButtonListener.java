/*
 * On click, removes every view from the ad layout, clears its closeButton reference and hides the
 * layout while keeping its space.
 */
package com.evrator.android.ads;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final AdRelativeLayout layout;

    CloseButtonListener(AdRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.removeAllViews();
        layout.closeButton = null;

        layout.setVisibility(View.INVISIBLE);
    }
}
