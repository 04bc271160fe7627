/*
 * Runs 5000 ms after a splash load and reports onFailed unless the full-screen listener has set
 * splashLoaded by then.
 */
package com.evrator.android.ads;

class AdwoSplashTimeoutTask implements Runnable {
    final AdwoProvider parent;
    final AdCallback callback;

    AdwoSplashTimeoutTask(AdwoProvider parent, AdCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!parent.splashLoaded) {
            callback.onFailed();
        }
    }
}
