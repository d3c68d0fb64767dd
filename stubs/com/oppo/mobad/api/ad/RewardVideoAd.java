// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): a reward video; showing plays it through
// at once: start, complete, close.
package com.oppo.mobad.api.ad;

import android.content.Context;

import com.oppo.mobad.api.listener.IRewardVideoAdListener;

public class RewardVideoAd extends BaseAd {
    private final IRewardVideoAdListener mListener;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(context, posId);
        mListener = listener;
    }

    /**
     * Nothing is displayed; the real SDK plays the video full screen first.
     */
    public void showAd() {
        post(() -> {
            mListener.onVideoPlayStart();
            mListener.onVideoPlayComplete();
            mListener.onVideoPlayClose();
        });
    }

    @Override
    void onLoaded() {
        mListener.onAdSuccess();
    }

    @Override
    void onFailed(String msg) {
        mListener.onAdFailed(msg);
    }
}
