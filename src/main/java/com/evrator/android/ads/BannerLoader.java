/*
 * Reruns weighted banner selection for the host's activity, with a BannerLayoutProvider pointing
 * at the same layout.
 */
package com.evrator.android.ads;

class BannerLoader implements Runnable {

    final BannerHostProvider host;

    BannerLoader(BannerHostProvider host) {
        this.host = host;
    }

    @Override
    public void run() {
        AdManager.getInstance().loadWeightedAd("banner", host.activity, new BannerLayoutProvider(this));
    }
}
