package com.evrator.android.ads;

import android.app.Activity;

import com.google.ads.AdView;

class AdmobCleanupListener implements Releasable {
    final AdmobProvider provider;
    final Activity activity;
    final AdView bannerView;

    AdmobCleanupListener(AdmobProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
        this.bannerView = provider.bannerView;
    }

    @Override
    public void release() {
        // Destroys the banner the provider held when this listener was made, then unregisters
        // itself. Removing itself during notifyListeners works because that method iterates a copy.
        if (bannerView != null) {
            bannerView.destroy();
        }

        AdManager.getInstance().removeListener(activity.getClass()
                .getName(), this);
    }

}
