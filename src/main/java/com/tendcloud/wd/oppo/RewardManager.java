/*
 * Drives one oppo reward video. initAD creates it with a listener and starts the first load.
 * showAd plays the video once the SDK has reported it ready. The listener's callbacks set
 * isAdReady and forward events to mListener. A close clears isAdReady and loads again, so after
 * the first init a video is always being loaded or held, while a failed load is only reported.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;

import com.oppo.mobad.api.ad.RewardVideoAd;
import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.tendcloud.wd.ad.RewardWrapper;
import com.tendcloud.wd.util.WdLog;

/**
 * Reward video for the oppo SDK. The reward for mParam is reported when a video plays to its end;
 * the next video is loaded after every close.
 */
public class RewardManager extends RewardWrapper {
    /**
     * Null until initAD finds a live activity. While it is null, loadAd only logs.
     */
    private RewardVideoAd mRewardVideoAd;

    public static class Builder extends ManagerBuilder<Builder> {
        public RewardManager build() {
            return new RewardManager(this);
        }
    }

    private RewardManager(Builder builder) {
        init(builder.activity, builder.adId, builder.openId, builder.limit, builder.param);
    }

    @Override
    public void loadAd() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.loadAd();
        } else {
            WdLog.loge("激励视频广告加载失败，RewardVideoAd为空");
        }
    }

    @Override
    public void destroyAd(Activity activity) {
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
        }
    }

    /**
     * Counted per day under the day, "_reward_" and mParam, only when a ready video is shown; one
     * not ready is loaded and "2" reported.
     */
    @Override
    public boolean showAd() {
        // Passing isAdReady means only a show that will really play is counted.
        if (!underLimit("_reward_", isAdReady)) {
            return false;
        }
        if (isAdReady) {
            WdLog.loge("RewardVideoAd.showAd方法调用成功");
            // The message goes out before the SDK's showAd, so the game hears "1" before the
            // onAdShow sent from onVideoPlayStart.
            showMsg(true, "1");
            mRewardVideoAd.showAd();
            return true;
        }
        // A not-ready call starts a load, so a later call after onAdReady can play.
        loadAd();
        WdLog.loge("激励视频广告未准备好");
        showMsg(false, "2");
        return false;
    }

    @Override
    public void initAD() {
        if (mActivity.get() == null) {
            WdLog.loge("activity对象为空，激励视频广告初始化失败");
            return;
        }
        mRewardVideoAd = new RewardVideoAd(mActivity.get(), mAdId, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                isAdReady = true;
                if (mListener != null) {
                    mListener.onAdReady();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                // No reload happens here. The next load comes from showAd or from a close.
                isAdReady = false;
                if (mListener != null) {
                    mListener.onAdFailed(msg);
                }
            }

            @Override
            public void onVideoPlayStart() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
            }

            @Override
            public void onVideoPlayComplete() {
                if (mListener != null) {
                    // The reward carries mParam, the value fixed at build time, the same for every
                    // video.
                    mListener.onReward(mParam);
                }
            }

            @Override
            public void onVideoPlayClose() {
                // Cleared before loadAd, so a showAd during the new load takes the not-ready path.
                isAdReady = false;
                loadAd();
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }
        });
        // The first load starts with init, unlike NativeTempletBannerManager, which waits for
        // showAd.
        loadAd();
    }
}
