// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): an interstitial; showing reports shown.
package com.oppo.mobad.api.ad;

import android.app.Activity;

import com.oppo.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends BaseAd {
    private IInterstitialAdListener mListener;

    public InterstitialAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        mListener = listener;
    }

    /**
     * Draws nothing; the real SDK puts the ad on screen.
     */
    public void showAd() {
        post(() -> mListener.onAdShow());
    }

    @Override
    void onLoaded() {
        mListener.onAdReady();
    }

    @Override
    void onFailed(String msg) {
        mListener.onAdFailed(msg);
    }
}
