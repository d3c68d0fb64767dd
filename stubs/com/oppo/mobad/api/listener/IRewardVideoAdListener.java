// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): the reward video listener.
package com.oppo.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String msg);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayClose();
}
