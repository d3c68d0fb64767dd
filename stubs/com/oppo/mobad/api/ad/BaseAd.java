// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): what its ads share here. A load answers
// on the main thread: a non-empty posId succeeds, an empty one fails.
package com.oppo.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class BaseAd {
    protected final Context mContext;
    protected final String mPosId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    BaseAd(Context context, String posId) {
        mContext = context;
        mPosId = posId;
    }

    /**
     * No request is made here; the real SDK fetches the ad from its server.
     */
    public void loadAd() {
        post(() -> {
            if (TextUtils.isEmpty(mPosId)) {
                onFailed("posId is empty");
            } else {
                onLoaded();
            }
        });
    }

    public void destroyAd() {
        mHandler.removeCallbacksAndMessages(null);
    }

    void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    abstract void onLoaded();

    abstract void onFailed(String msg);
}
