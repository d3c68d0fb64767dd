/*
 * Banner events; unlike the interstitial listener, none of them carry a param.
 */
package com.tendcloud.wd.listener;

public interface WBannerListener extends WDListener {
    void onAdReady();

    void onAdClose();

    void onAdShow();

    void onAdFailed(String errMsg);

    void onAdClick(boolean hasClick);
}
