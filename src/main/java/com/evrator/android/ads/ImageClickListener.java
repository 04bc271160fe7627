/*
 * On click, opens the self ad's click URL in the download thread's activity, then reports
 * onClicked("self"); it reaches both through ImageDisplayTask's parent.
 */
package com.evrator.android.ads;

import android.view.View;

import com.evrator.android.util.Utils;

class ImageClickListener implements View.OnClickListener {
    final ImageDisplayTask parent;

    ImageClickListener(ImageDisplayTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Utils.openUrl(parent.parent.activity, parent.parent.clickUrl);
        if (parent.parent.callback != null) {
            parent.parent.callback.onClicked("self");
        }
    }
}
