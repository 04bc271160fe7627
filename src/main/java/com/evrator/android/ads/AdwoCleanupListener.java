/*
 * On release, dismisses the static AdwoProvider.displayer, which is the one most recently set by
 * any splash load, then unregisters itself under its activity's class name.
 */
package com.evrator.android.ads;

import android.app.Activity;

class AdwoCleanupListener implements Releasable {

    final AdwoProvider provider;
    final Activity activity;

    AdwoCleanupListener(AdwoProvider provider, Activity activity) {
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public void release() {
        // 释放广告
        if (AdwoProvider.displayer != null) {
            AdwoProvider.displayer.dismissDisplayer();
        }

        AdManager.getInstance().removeActivityListener(activity, this);

    }

}
