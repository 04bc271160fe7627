/*
 * Receives ad lifecycle events from providers, named by provider id, and supplies the container
 * each provider adds its ad view into.
 */
package com.evrator.android.ads;

import android.view.ViewGroup;

/**
 * 作为广告回调接口
 *
 */
public interface AdCallback {

    ViewGroup getContainer(String provider);

    void onReceived(ViewGroup container, String provider);

    void onFailed();

    void onShowing(String provider);

    void onClicked(String provider);

    boolean onDismissed();

    void onSkipped(String provider);
}
