/*
 * Wraps one SDK interstitial per placement, with a daily show cap kept in SharedPreferences.
 * initAD creates the InterstitialAd, attaches a listener that tracks isAdReady and reloads after
 * each close, and starts the first load. showAd then checks the cap and readiness and either shows
 * the loaded ad or starts another load. Free placements skip the SDK and report a click to the
 * listener instead. Results reach the caller through showMsg and the listener rather than showAd's
 * return value, which is true only on the free path with a listener.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.g.p;
import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.listener.IInterstitialAdListener;
import com.tendcloud.wd.ad.InterstitialWrapper;
import com.tendcloud.wd.util.WdLog;
import com.tendcloud.wd.util.WdUtils;

public class InterstitialManager extends InterstitialWrapper {
    /**
     * Null until initAD creates it; loadAd, destroyAd and showAd each check for null before using
     * it.
     */
    protected InterstitialAd mInterstitialAd;

    public static class Builder {
        private Activity activity;
        private String adId;
        private String openId;
        private int limit;
        private int param;

        public Builder() {

        }

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public Builder setParam(int param){
            this.param = param;
            return this;
        }

        public InterstitialManager build() {
            return new InterstitialManager(this);
        }

    }

    /**
     * Private, so instances come from Builder.build or from subclasses through the protected
     * constructor.
     */
    private InterstitialManager(Builder builder) {
        this(builder.activity, builder.adId, builder.openId, builder.limit, builder.param);
    }

    protected InterstitialManager(Activity activity, @NonNull String adId, String openId, int limit, int param) {
        init(activity, adId, openId, limit, param);
    }

    @Override
    public void loadAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd();
        } else {
            WdLog.loge("插屏广告加载失败，InterstitialAd为空");
        }
    }

    @Override
    public void destroyAd(Activity activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
        }
    }

    /**
     * Paid shows are counted under the current day plus _ plus mParam, and free uses under
     * public_coins_ plus that key; for mParam 4 on day D these are D_4 and public_coins_D_4. Codes
     * sent to showMsg are 1 for a started show, 2 when the ad was not ready and 3 when the cap is
     * reached.
     */
    @Override
    public boolean showAd() {
        String today = WdUtils.getCurrentDay()+"_"+mParam;
        Activity activity = mActivity.get();
        if (activity == null) {
            WdLog.loge("activity对象为空，插屏广告展示失败");
            if(mListener!=null){
                mListener.onAdFailed("activity对象为空，插屏广告展示失败");
            }
            return false;
        }
        SharedPreferences preferences = activity.getSharedPreferences("wd_share", Context.MODE_PRIVATE);
        int count = preferences.getInt(today, 0);
        int api_limit = mAdBean.getLimit();
        WdLog.loge("oppo-showAd--openid:" + mOpenId + "--limit:" + api_limit);
        if (mAdBean.isFree() ) {
            int public_coins = preferences.getInt("public_coins_" + today, 0);
            WdLog.loge("oppo-showAd--publicAdCount:" + public_coins) ;
            // -2 means a default free cap of 3, so the fourth free use in a day reports code 3.
            if (api_limit == -2) {
                api_limit = 3;
            }
            if (public_coins < api_limit) {
                // Counted before the listener check, so a use is recorded even when no listener is
                // set and false is returned.
                preferences.edit().putInt("public_coins_" + today,public_coins + 1).apply();
                if(mListener!=null){
                    mListener.onAdClick(true,mParam);
                    return true;
                }
            } else {
                showMsg(false,"3");
            }
        } else if (count >= api_limit && api_limit != -1) {
            WdLog.loge("展示次数已达上限，插屏广告展示失败-次数:" + count);
            showMsg(false,"3");
        } else {
            if (mActivity.get() == null) {
                WdLog.loge("activity对象为空，插屏广告展示失败");
                if(mListener!=null){
                    mListener.onAdFailed("activity对象为空，插屏广告展示失败");
                }
                return false;
            }
            if (mInterstitialAd == null) {
                WdLog.loge("InterstitialAd对象为空，插屏广告展示失败");
                if(mListener!=null){
                    mListener.onAdFailed("InterstitialAd对象为空，插屏广告展示失败");
                }
                return false;
            }
            if (!canShow) {
                WdLog.loge("数据还未请求到，插屏广告展示失败");
                if(mListener!=null){
                    mListener.onAdFailed("数据还未请求到，插屏广告展示失败");
                }
                return false;
            }

            // The counter grows only when the SDK show is actually called, so a not-ready attempt
            // does not use up a show. That attempt starts a load instead, so a later call can
            // succeed.
            if (isAdReady) {
                //加入偏好
                preferences.edit().putInt(today, count + 1).apply();
                //广告开始展示
                WdLog.loge("InterstitialAd.showAd方法调用成功");
                showMsg(true,"1");
                mInterstitialAd.showAd();
            } else {
                loadAd();
                WdLog.loge("广告未准备好-次数:" + count);
                showMsg(false,"2");
            }
        }
        return false;
    }


    /**
     * If mActivity is empty, the early return also skips the final loadAd. If building or
     * configuring the ad throws, the error is logged and loadAd still runs, logging again when
     * mInterstitialAd is null.
     */
    @Override
    public void initAD() {
        try {
            if(mActivity.get() == null){
                WdLog.loge("activity对象为空，插屏广告初始化失败");
                return;
            }
            //初始化广告对象
            mInterstitialAd = new InterstitialAd(mActivity.get(), mAdId);
            //设置广告事件监听
            mInterstitialAd.setAdListener(new IInterstitialAdListener() {
                @Override
                public void onAdReady() {
                    isAdReady = true;
                    if (mListener != null) {
                        mListener.onAdReady();
                    }
                }

                // Marks the ad as used and starts loading the next one at once, so the following
                // showAd can find isAdReady set.
                @Override
                public void onAdClose() {
                    isAdReady = false;
                    loadAd();
                    if (mListener != null) {
                        mListener.onAdClose();
                    }
                }

                @Override
                public void onAdShow() {
                    // Copies isCanOpen and getRate from mAdBean into p.a and p.r each time an ad
                    // is shown; onAdClick later sets p.a back to false.
                    if (mAdBean != null) {
                        p.a = mAdBean.isCanOpen();
                        p.r = mAdBean.getRate();
                    }
                    if (mListener != null) {
                        mListener.onAdShow(mParam);
                    }
                }

                // Clears readiness without reloading; the next showAd then sees isAdReady false
                // and starts the load.
                @Override
                public void onAdFailed(String errMsg) {
                    isAdReady = false;
                    if (mListener != null) {
                        mListener.onAdFailed(errMsg);
                    }
                }

                @Override
                public void onAdClick() {
                    p.a = false;
                    if (mListener != null) {
                        mListener.onAdClick(true,mParam);
                    }
                }
            });

        } catch (Exception e) {
            WdLog.loge("InterstitialManager2-initInterstitial", e);
        }
        //加载广告
        loadAd();
    }

}
