// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): the interstitial listener.
package com.oppo.mobad.api.listener;

public interface IInterstitialAdListener extends IBaseAdListener {
    void onAdReady();

    void onAdClose();
}
