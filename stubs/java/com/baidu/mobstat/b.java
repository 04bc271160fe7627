/*
 * Plain stand-in for the outside statistics SDK com.baidu.mobstat, written from its callers
 * (MainApplication, DefaultAdCallback). The statistics service is not rebuilt: calls are logged.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * The statistics entry point: each call is written to the Android log.
 */
public class b {

  static final String TAG = "mobstat";

  /**
   * Sets the app key.
   */
  public static void a(String appKey) {
    Log.i(TAG, "appKey " + appKey);
  }

  /**
   * Sets the channel.
   */
  public static void b(String channel) {
    Log.i(TAG, "channel " + channel);
  }

  /**
   * Takes a number setting.
   */
  public static void a(int value) {
    Log.i(TAG, "setting " + value);
  }

  /**
   * Takes the moment statistics are sent and a number with it.
   */
  public static void a(Context context, a_2 when, int value) {
    Log.i(TAG, "send " + when + " " + value);
  }

  /**
   * Records an event with its label.
   */
  public static void a(Context context, String eventId, String label) {
    Log.i(TAG, "event " + eventId + " " + label);
  }
}
