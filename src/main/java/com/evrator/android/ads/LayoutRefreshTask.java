/*
 * When run, calls addCloseButton on the held AdRelativeLayout and does nothing else.
 */
package com.evrator.android.ads;

class LayoutRefreshTask implements Runnable {

    final AdRelativeLayout layout;

    LayoutRefreshTask(AdRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.addCloseButton();
    }
}
