// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): init and exit are only logged.
package com.oppo.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
        Log.i("MobAdManager", "init appId:" + appId + " debug:" + params.debug);
    }

    public void exit(Context context) {
        Log.i("MobAdManager", "exit");
    }
}
