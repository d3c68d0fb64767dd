/*
 * Writes every message with Log.e under the single tag "WdSDK", with or without a throwable. The
 * debug flag is only held here.
 */
package com.tendcloud.wd.util;

import android.util.Log;

public class WdLog {
    private static final String TAG = "WdSDK";
    /**
     * Set from the app's debuggable flag by WdManager.init; the ad SDK is initialised with it.
     */
    public static boolean debug = false;

    public static void loge(String msg) {
        Log.e(TAG, msg);
    }

    public static void loge(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }
}
