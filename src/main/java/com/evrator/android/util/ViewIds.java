/*
 * Maps the view ids in TextDialog's layouts to named constants, so dialog code finds its
 * containers, texts and buttons through this one class.
 */
package com.evrator.android.util;

/**
 * View ids of TextDialog's layouts.
 */
public final class ViewIds {

  public static final int primaryLayout = R.id.dialog_primary;

  public static final int secondaryLayout = R.id.dialog_secondary;

  public static final int titleText = R.id.dialog_title;

  public static final int messageText = R.id.dialog_message;

  public static final int contentFrame = R.id.dialog_content;

  public static final int okButton = R.id.dialog_ok;

  public static final int cancelButton = R.id.dialog_cancel;
}
