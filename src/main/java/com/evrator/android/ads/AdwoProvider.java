/*
 * Loads Adwo banners and full-screen splash ads for "banner" and "splash"; other slot ids do
 * nothing. A banner view is built from the config pid, reported with onShowing and added to the
 * callback's container. A splash puts the activity's AdDisplayer into the static displayer,
 * registers AdwoCleanupListener, posts a 5000 ms AdwoSplashTimeoutTask and sends the request.
 * AdwoFullScreenListener then preloads the ad, marks splashLoaded and displays it.
 */
package com.evrator.android.ads;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adwo.adsdk.AdDisplayer;
import com.adwo.adsdk.AdwoAdView;
import com.evrator.android.util.MainApplication;

import org.json.JSONObject;

/**
 * adwo
 *
 * 容器名称: adwo
 */
public class AdwoProvider implements AdProvider {
    static String TAG = AdwoProvider.class.getSimpleName();
    /**
     * Static, so every provider instance and listener shares the displayer from the most recent
     * loadSplash.
     */
    static AdDisplayer displayer = null;
    View splashView = null;
    /**
     * Written by the full-screen listener and read by the timeout task. loadSplash does not reset
     * it, so after one completed load, later timeouts on this instance report nothing.
     */
    volatile boolean splashLoaded = false;


    private void loadBanner(Activity activity, AdCallback callback,
            JSONObject config) {
        try {
            final ViewGroup group = callback.getContainer("adwo");
            // A null container reports onFailed and no view is made.
            if (group == null) {
                callback.onFailed();
            } else {
                final AdwoAdView adView = new AdwoAdView(activity,
                        config.getString("pid"), false, 40);
                if (callback != null) {
                    callback.onShowing("adwo");
                }
                adView.setAnimationType(4); // 设置动画类型

                final MainApplication app = MainApplication.getInstance();
                final int defaultRequestInterval = 0;
                // 仅在 wifi 下按 30 秒间隔循环请求
                adView.setRequestInterval(app.isWifiConnected() ? 30 : defaultRequestInterval);

                adView.setListener(new AdwoBannerListener(this, callback));
                final RelativeLayout.LayoutParams p =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                group.addView(adView, p);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    private void loadSplash(final Activity activity, final AdCallback callback, final JSONObject config) {
        try {
            displayer = AdDisplayer.getInstance(activity);
            final AdManager am = AdManager.getInstance();
            am.addActivityListener(activity,
                    new AdwoCleanupListener(this, activity));
            final String pid = config.getString("splashId");
            // new Handler() needs a Looper on the calling thread; the timeout is posted before the
            // request is sent.
            new Handler().postDelayed(new AdwoSplashTimeoutTask(this, callback), 5000);
            // The activity's content view, captured before the request, is what onLoadAdComplete
            // displays the ad over.
            splashView = activity.findViewById(android.R.id.content);

            displayer.initParems(pid, false,
                            new AdwoFullScreenListener(this, callback));

            displayer.setDesireAdForm((byte)1); // 设置想要的广告形式
            displayer.setDesireAdType((byte)2); // 设置想要的广告类型
            displayer.requestFullScreenAd(); // 发送请求

        } catch (Exception e) {
            AdLog.log(TAG, e.getMessage());
            callback.onFailed();
        }
    }

    @Override
    public void loadAd(final String slotId, final Activity activity, final AdCallback callback, final JSONObject config) {
        if ("banner".equals(slotId)) {
            loadBanner(activity, callback, config);
        } else if ("splash".equals(slotId)) {
            loadSplash(activity, callback, config);
        }
    }

}
