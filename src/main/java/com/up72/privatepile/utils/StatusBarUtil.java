package com.up72.privatepile.utils;

/**
 * The status bar helpers of com.up72.common.scan.utils.StatusBarUtil, under privatepile's name.
 */
public class StatusBarUtil extends com.up72.common.scan.utils.StatusBarUtil {
}
