/*
 * Holds label and id arrays for two context menus. Each label matches the id at the same position,
 * so the arrays of a pair must change together and keep the same length.
 */
package com.evrator.android.supersimplenotes;

public interface ContextMenuConstants {
	int[] noteMenuItems = new int[] { R.string.context_menu_edit,
			R.string.context_menu_delete, R.string.context_menu_set_password,
			R.string.context_menu_send, R.string.context_menu_top };
	int[] orderMenuItems = new int[] { R.string.context_menu_top,
			R.string.context_menu_up, R.string.context_menu_down };

	/**
	 * Both menus give id 12 to the same top label.
	 */
	int[] noteMenuIds = new int[] { 1, 2, 3, 8, 12 };
	int[] orderMenuIds = new int[] { 12, 13, 14 };
}
