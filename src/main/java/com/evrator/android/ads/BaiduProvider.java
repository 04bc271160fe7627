/*
 * Serves Baidu banners only. "banner" builds a view into the callback's "baidu" container,
 * "splash" reports onFailed at once through failSplash, and other slot ids do nothing.
 */
package com.evrator.android.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;

import org.json.JSONObject;

/**
 * 百度广告
 *
 * 容器名称： baidu
 */
public class BaiduProvider implements AdProvider {

    /**
     * No splash request is made; the callback hears onFailed immediately.
     */
    public void failSplash(Activity activity, AdCallback callback,
            JSONObject config) {
        callback.onFailed();
    }

    @Override
    public void loadAd(final String slotId, final Activity activity,
            final AdCallback callback, final JSONObject config) {
        if ("banner".equals(slotId)) {
            loadBanner(activity, callback, config);
        } else if ("splash".equals(slotId)) {
            failSplash(activity, callback, config);
        }
    }

    public void loadBanner(Activity activity, AdCallback callback,
            JSONObject config) {
        try {
            final ViewGroup group = callback.getContainer("baidu");
            // A null container reports onFailed and nothing is configured.
            if (group == null) {
                callback.onFailed();
            } else {
                // appsid and appsec from the config are set on AdView for the activity before the
                // view is constructed; either key missing throws and reports onFailed.
                final String appSid = config
                        .getString("appsid");
                AdView.setAppSid(activity, appSid);
                final String appSec = config
                        .getString("appsec");
                AdView.setAppSec(activity, appSec);

                // The third argument is null. No explicit load call or onShowing follows here;
                // adding the view to the container is the last step, and showing is reported later
                // by BaiduBannerListener.onAdSwitch.
                final AdView adview = new AdView(activity, AdSize.Banner, null);

                adview
                        .setListener(new BaiduBannerListener(this, callback));

                final RelativeLayout.LayoutParams p =
                    new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                group.addView(adview, p);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

}
