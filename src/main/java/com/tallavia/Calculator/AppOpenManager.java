/*
 * A single static flag, shared process-wide, that starts true.
 */
package com.tallavia.Calculator;

/** The app-open ad's switch: a launch from a notification turns it off. */
public class AppOpenManager {
    public static boolean showAdEnabled = true;
}
