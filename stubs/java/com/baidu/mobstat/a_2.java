/*
 * Plain stand-in for the outside statistics SDK com.baidu.mobstat, written from its callers
 * (MainApplication, DefaultAdCallback). The statistics service is not rebuilt: calls are logged.
 */
package com.baidu.mobstat;

/**
 * When the statistics are sent.
 */
public enum a_2 {
  APP_START
}
