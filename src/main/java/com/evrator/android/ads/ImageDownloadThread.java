/*
 * Background work for a self banner: it skips if the advertised package is installed, otherwise it
 * downloads the image and hands it to the UI thread.
 */
package com.evrator.android.ads;

import android.app.Activity;

import com.evrator.android.util.HttpUtil;
import com.evrator.android.util.Utils;

import org.json.JSONObject;

class ImageDownloadThread extends Thread {

    final SelfAdProvider owner;
    final JSONObject pkgInfo;
    final Activity activity;
    final AdCallback callback;
    final String imageUrl;
    final AdRelativeLayout layout;
    final String clickUrl;

    ImageDownloadThread(SelfAdProvider owner, JSONObject pkgInfo, Activity activity, AdCallback callback, String imageUrl, AdRelativeLayout layout, String clickUrl) {
        this.owner = owner;
        this.pkgInfo = pkgInfo;
        this.activity = activity;
        this.callback = callback;
        this.imageUrl = imageUrl;
        this.layout = layout;
        this.clickUrl = clickUrl;
    }

    @Override
    public void run() {
        final String pkg = pkgInfo.optString("pkg");
        // A non-empty pkg that is already installed reports onSkipped("self") and downloads
        // nothing; BannerHostProvider reacts by picking another banner.
        if (Utils.isNotEmpty(pkg)
                && Utils.isPackageInstalled(activity, pkg)) {
            if (callback != null) {
                callback.onSkipped("self");
            }
            return;
        }
        byte[] data = HttpUtil.fetchBytes(imageUrl);

        // A null or empty download ends the thread with no callback at all; decoding and adding
        // the view happen on the UI thread.
        if (data != null && data.length > 0) {

            activity.runOnUiThread(new ImageDisplayTask(this, data));
        }
    }
}
