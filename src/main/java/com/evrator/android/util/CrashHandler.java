package com.evrator.android.util;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    final MainApplication app;

    CrashHandler(MainApplication app) {
        this.app = app;
    }

    /**
     * Prints the stack trace, then leaves all further handling to reportError.
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        app.reportError(ex);
    }
}
