// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): a portrait splash; it loads at once,
// then reports shown and dismissed.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.util.Log;

import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

public class SplashAd extends BaseAd {
    private final ISplashAdListener mListener;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        super(activity, posId);
        mListener = listener;
        Log.i("SplashAd", getClass().getSimpleName() + " posId:" + posId);
        loadAd();
    }

    @Override
    void onLoaded() {
        // Shown and dismissed at once here, unlike the SDK's splash, which stays up until skipped
        // or timed out.
        mListener.onAdShow();
        mListener.onAdDismissed();
    }

    @Override
    void onFailed(String msg) {
        mListener.onAdFailed(msg);
    }
}
