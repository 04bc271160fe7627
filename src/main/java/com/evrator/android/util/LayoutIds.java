/*
 * Gathers the layout resource ids that TextDialog inflates into constants of one class.
 */
package com.evrator.android.util;

/**
 * Layout ids of TextDialog.
 */
public final class LayoutIds {

  public static final int dialog = R.layout.dialog;

  public static final int dialogMessage = R.layout.dialog_message;

  public static final int dialogLayoutId = 2131492949;
}
