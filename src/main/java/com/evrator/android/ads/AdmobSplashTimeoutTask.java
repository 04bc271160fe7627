/*
 * Runs 3000 ms after a splash load; if the listener has not set splashReady by then it reports
 * onDismissed, otherwise it does nothing.
 */
package com.evrator.android.ads;

class AdmobSplashTimeoutTask implements Runnable {
    final AdmobProvider parent;
    final AdCallback callback;

    AdmobSplashTimeoutTask(AdmobProvider parent, AdCallback callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!parent.splashReady) {
            if (callback != null) {
                callback.onDismissed();
            }
        }
    }

}
