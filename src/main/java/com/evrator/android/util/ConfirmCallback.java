package com.evrator.android.util;

import android.content.DialogInterface;

/**
 * Receives the choice made in a confirm dialog: 1 for the positive button, 2 for the negative.
 */
public interface ConfirmCallback {

  /**
   * @param dialog the dialog the choice was made in.
   * @param which 1 for the positive button, 2 for the negative one.
   */
  void onSelect(DialogInterface dialog, int which);
}
