package com.evrator.android.util;

class MethodInvokeThread extends Thread {
    final MainApplication app;
    private final String url;
    private final Object args[];

    MethodInvokeThread(MainApplication app, String url, Object args[]) {
        this.app = app;
        this.url = url;
        this.args = args;
    }

    /**
     * Runs postRequest on this thread so the caller's thread is not held up.
     */
    public void run() {
        app.postRequest(url, args);
    }
}
