/*
 * Sends the user to an app's details page in the Oppo market app. Any failure, such as the market
 * app being absent, is logged and not thrown.
 */
package com.tendcloud.wd.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppMarketUtils {
    private static final String OPPO_MARKET = "com.oppo.market";

    /**
     * Opens the app's page in the Oppo market app, in a new task since the context may be the
     * application's.
     */
    public static void toOppoMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // setPackage limits the intent to that one app, so no chooser or other store opens.
            intent.setPackage(OPPO_MARKET);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            WdLog.loge("toOppoMarket", e);
        }
    }
}
