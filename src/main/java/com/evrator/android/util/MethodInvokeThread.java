package com.evrator.android.util;

class MethodInvokeThread extends Thread {
    final MainApplication app;
    private final String methodName;
    private final Object args[];

    MethodInvokeThread(MainApplication mainapplication, String s, Object aobj[]) {
        super();
        app = mainapplication;
        methodName = s;
        args = aobj;
    }

    /**
     * Runs postRequest on this thread so the caller's thread is not held up.
     */
    public void run() {
        app.postRequest(methodName, args);
    }
}
