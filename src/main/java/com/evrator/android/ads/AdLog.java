/*
 * Thin wrappers over android.util.Log for the ad package, sending ordinary messages at debug level
 * and SDK event traces at verbose level under the caller's tag.
 */
package com.evrator.android.ads;

import android.util.Log;

/**
 * Writes the ad package's messages to the Android log.
 */
final class AdLog {

    /**
     * Logs a debug message; a null message, such as a missing exception message, is logged as
     * "null".
     */
    static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs a verbose message that traces an SDK event.
     */
    static void trace(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
