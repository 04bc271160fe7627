/*
 * Loads AdMob banners and interstitial splash ads for the slots "banner" and "splash"; any other
 * slot id does nothing. A banner is created, registered for cleanup under the activity's class
 * name, added to the callback's container and then requested. A splash sets splashReady to false,
 * requests an interstitial and posts AdmobSplashTimeoutTask for 3000 ms. AdmobSplashListener sets
 * splashReady when the ad arrives, which stops the timeout from reporting onDismissed.
 */
package com.evrator.android.ads;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evrator.android.util.Utils;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import org.json.JSONObject;

/**
 * admob
 *
 * 容器名称： admob
 */
public class AdmobProvider implements AdProvider {
    static final String TAG = AdmobProvider.class.getSimpleName();
    /**
     * Holds only the latest banner. A second load on this shared instance replaces it; each cleanup
     * listener keeps the banner it was registered with.
     */
    AdView bannerView = null;
    InterstitialAd splashAd = null;
    /**
     * Volatile flag shared by the splash listener, which sets it, and the timeout task, which
     * reads it.
     */
    volatile boolean splashReady = false;

    private void loadBanner(Activity activity, AdCallback callback,
            JSONObject config) {
        try {
            final ViewGroup group = callback.getContainer("admob");
            // A null container reports onFailed and no view is created.
            if (group == null) {
                callback.onFailed();
            } else {
                final AdManager am = AdManager.getInstance();
                bannerView = new AdView(activity, AdSize.BANNER, config.getString("bannerId"));
                // Registered under the activity class name, so AdManager.notifyListeners with that
                // name destroys this banner.
                am.addListener(activity.getClass().getName(),
                        new AdmobCleanupListener(this, activity));
                bannerView.setAdListener(new AdmobBannerListener(this, callback));
                final RelativeLayout.LayoutParams p =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                group.addView(bannerView, p);

                if (callback != null) {
                    // onShowing is reported as soon as the view is placed, before the request is
                    // sent.
                    callback.onShowing("admob");
                }

                final AdRequest request = new AdRequest();
                final Location location = Utils.getLastKnownLocation(activity);
                if (location != null) {
                    request.setLocation(location);
                }
                bannerView.loadAd(request);
            }
        } catch (Exception e) {
            // A missing bannerId or any later exception reports onFailed; if the failure comes
            // after addView, the view stays in the container.
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    private void loadSplash(final Activity activity,
            final AdCallback callback, final JSONObject config) {
        try {
            this.splashReady = false;
            this.splashAd = new InterstitialAd(activity, config.getString("splashId"));
            final AdRequest request = new AdRequest();
            final Location location = Utils.getLastKnownLocation(activity);
            if (location != null) {
                request.setLocation(location);
            }
            this.splashAd.loadAd(request);
            this.splashAd.setAdListener(new AdmobSplashListener(this, callback));

            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; otherwise the exception reports onFailed.
            final Handler handler = new Handler();
            handler.postDelayed(
                    new AdmobSplashTimeoutTask(this, callback), 3000);
        } catch (Exception e) {
            AdLog.log(TAG, e.getMessage());
            callback.onFailed();
        }
    }

    @Override
    public void loadAd(final String slotId, final Activity activity,
            final AdCallback callback, final JSONObject config) {
        if ("banner".equals(slotId)) {
            loadBanner(activity, callback, config);
        } else if ("splash".equals(slotId)) {
            loadSplash(activity, callback, config);
        }

    }
}
