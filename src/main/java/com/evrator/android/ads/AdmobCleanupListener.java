package com.evrator.android.ads;

import android.app.Activity;

class AdmobCleanupListener implements Releasable {
    final AdmobProvider provider;
    final Activity activity;

    AdmobCleanupListener(AdmobProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public void release() {
        // Destroys the provider's current banner, then unregisters itself. Removing itself during
        // notifyListeners works because that method iterates a copy.
        if (provider.bannerView != null) {
            provider.bannerView.destroy();
        }

        AdManager.getInstance().removeListener(activity.getClass()
                .getName(), this);
    }

}
