/*
 * Interstitial events; show and click also pass the wrapper's param back.
 */
package com.tendcloud.wd.listener;

public interface WInterstitialAdListener extends WDListener {
    void onAdReady();

    void onAdClose();

    void onAdShow(int param);

    void onAdFailed(String errMsg);

    void onAdClick(boolean hasClick, int param);
}
