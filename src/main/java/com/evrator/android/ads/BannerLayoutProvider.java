/*
 * Callback for a retried banner load; it overrides only getContainer, returning the original
 * host's banner layout.
 */
package com.evrator.android.ads;

import android.view.ViewGroup;

class BannerLayoutProvider extends DefaultAdCallback {
    final BannerLoader parent ;

    BannerLayoutProvider(BannerLoader parent) {
        this.parent = parent;
    }

    @Override
    public ViewGroup getContainer(String provider) {
        return parent.host.layout;
    }
}
