package com.evrator.android.util;

/**
 * Marker for classes that must keep their names; it has no members.
 */
public interface Keep {
}
