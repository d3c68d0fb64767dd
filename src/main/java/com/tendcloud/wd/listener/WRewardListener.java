/*
 * Rewarded video events; only onReward carries the param, so the game knows which reward to give.
 */
package com.tendcloud.wd.listener;

public interface WRewardListener extends WDListener {
    void onAdReady();

    void onAdShow();

    void onAdClose();

    void onAdFailed(String errMsg);

    /**
     * The video was watched to the end: the player earns the reward for param.
     */
    void onReward(int param);
}
