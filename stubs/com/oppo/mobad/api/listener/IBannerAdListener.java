// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): the banner listener.
package com.oppo.mobad.api.listener;

public interface IBannerAdListener extends IBaseAdListener {
    void onAdReady();

    void onAdClose();
}
