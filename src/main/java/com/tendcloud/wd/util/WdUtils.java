/*
 * Static helpers shared by the ad managers: meta-data lookup, gravity and dip conversion for
 * banner frames, the day string that heads the daily counters' keys, and teardown of a map of ads.
 */
package com.tendcloud.wd.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;

import com.tendcloud.wd.base.WdAdWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class WdUtils {
    /**
     * The application meta-data under key as text, numbers too; null when it is missing.
     */
    public static String getMETA_Data(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Bundle.get returns the value in its stored type. So a meta-data value written as 123
            // is an Integer, and String.valueOf turns it into "123".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            WdLog.loge("getMETA_Data--" + key, e);
            return null;
        }
    }

    /**
     * The caller's gravity: 1 is the top of the screen, any other value the bottom; centred across.
     */
    public static int getGravity(int gravity) {
        // For example, 1 gives TOP|CENTER_HORIZONTAL, while 0, 2 or -1 give
        // BOTTOM|CENTER_HORIZONTAL.
        return (gravity == 1 ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 15dp at density 1.5
        // is 22.5 + 0.5, which casts to 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Today as yyyyMMdd, the head of the daily counters' keys.
     */
    public static String getCurrentDay() {
        // Locale.US keeps the digits ASCII whatever the device locale, so the keys look the same
        // on every device. The day follows the default time zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Destroys each ad of the map and empties it.
     */
    public static void onClean(Activity activity, Map<String, WdAdWrapper<?>> map) {
        for (WdAdWrapper<?> wrapper : map.values()) {
            if (wrapper != null) {
                wrapper.destroyAd(activity);
            }
        }
        // Cleared after the loop, so the map is not changed while its values are being walked.
        map.clear();
    }
}
