/*
 * Builds a banner that sits in a 360dp-wide FrameLayout placed directly on the activity's decor
 * view, and limits showings with a per-day counter kept in SharedPreferences. The constructor runs
 * init and attaches the empty container once. Each successful paid showAd then tears down the
 * previous BannerAd, creates a fresh one through initAD, puts its view into the container and
 * starts its load. The container and mBannerAd are the shared state: removeBanner empties the
 * first and destroys and nulls the second, so closeBanner and the next showAd both start from an
 * empty slot. Free placements never touch the SDK and only report a click to the listener.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oppo.mobad.api.ad.BannerAd;
import com.oppo.mobad.api.listener.IBannerAdListener;
import com.tendcloud.wd.ad.BannerWrapper;
import com.tendcloud.wd.util.WdLog;
import com.tendcloud.wd.util.WdUtils;

public class BannerManager extends BannerWrapper {

    private BannerAd mBannerAd;

    private FrameLayout mFrameLayout;


    /**
     * Collects the constructor arguments. Unset ints stay 0 and unset references stay null, and
     * build passes them through unchanged.
     */
    public static class Builder{
        private Activity activity;
        private String adId;
        private String openId;
        private int limit;
        private int param;
        private int gravity;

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

        public Builder setGravity(int gravity){
            this.gravity = gravity;
            return this;
        }

        public BannerManager build(){
            return new BannerManager(this);
        }

    }

    public BannerManager(Builder builder) {
        this(builder.activity, builder.adId,builder.openId,builder.limit,builder.param,builder.gravity);
    }

    /**
     * init runs first, and mGravity is read only after it. The container goes on the decor view
     * rather than the content view, so it overlays the whole window. Its width is 360dp converted
     * to pixels and its height wraps the banner.
     */
    protected BannerManager( Activity activity, @NonNull String adId,String openId, int limit,int param,int gravity) {
        init(activity,adId, openId,limit, param,gravity);

        mFrameLayout = new FrameLayout(activity);
        int dp= WdUtils.dip2px(activity,360);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp,FrameLayout.LayoutParams.WRAP_CONTENT);

        lp.gravity = mGravity;
        mFrameLayout.setLayoutParams(lp);

        ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();

        decorViewGroup.addView(mFrameLayout);
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void destroyAd(Activity activity) {
        if(mBannerAd!=null){
            mBannerAd.destroyAd();
        }
    }

    @Override
    public void showMsg(boolean showSuccess, String msg) {

    }


    /**
     * Returns true only when a click was reported for a free placement, or when a new BannerAd was
     * created and its load started; the view appears later, when the SDK delivers it. Counters are
     * keyed by day and placement: day D with mParam 2 gives D_banner_2 for paid shows and
     * public_coins_D_banner_2 for free ones.
     */
    @Override
    public boolean showAd() {
        String today = WdUtils.getCurrentDay() + "_banner_" + mParam;
        Activity activity = mActivity.get();
        if (activity == null) {
            WdLog.loge("activity对象为空，插屏广告展示失败");
            showMsg(false,"activity对象为空，插屏广告初始化失败");
            return false;
        }
        SharedPreferences preferences = activity.getSharedPreferences("wd_share", Context.MODE_PRIVATE);
        int count = preferences.getInt(today, 0);
        int api_limit = mAdBean.getLimit();
        WdLog.loge("oppo-showAd--openid:" + mOpenId + "--limit:" + api_limit + "---adCount:" + count);
        if (mAdBean.isFree()) {
            int public_coins = preferences.getInt("public_coins_" + today, 0);
            WdLog.loge("oppo-showAd--publicAdCount:" + public_coins);
            // On a free placement, -2 means a default cap of 3. With 3 free uses already counted,
            // the else branch reports code 3.
            if (api_limit == -2) {
                api_limit = 3;
            }
            // The free counter is written before the listener check, so a use is counted even when
            // no listener is set and the method falls through to false.
            if (public_coins < api_limit) {
                preferences.edit().putInt("public_coins_" + today, public_coins + 1).apply();
                if (mListener != null) {
                    mListener.onAdClick(true);
                    return true;
                }
            } else {
                showMsg(false, "3");
            }
        } else if ((count < api_limit) || (api_limit == -1)) {
            if (mActivity.get() == null) {
                WdLog.loge("activity对象为空，插屏广告展示失败");
                showMsg(false,"activity对象为空，插屏广告初始化失败");
                return false;
            }
            if (!canShow) {
                WdLog.loge("数据还未请求到，插屏广告展示失败");
                showMsg(false,"数据还未请求到，插屏广告展示失败");
                return false;
            }

            //加入偏好
            preferences.edit().putInt(today, count + 1).apply();
            WdLog.loge("BannerAd.showAd方法调用成功");
            // The counter has already been bumped before the old banner is removed and the new one
            // created, so a failed creation still uses up one of today's shows.
            removeBanner();
            initAD();
            // If the BannerAd constructor throws inside initAD, the exception is caught there and
            // mBannerAd stays null from removeBanner, so this branch returns false.
            if(mBannerAd!=null){
                mBannerAd.loadAd();
                return true;
            }else{
                WdLog.loge("BannerAd广告加载失败，BannerAd为空");
                return false;
            }
        }
        return false;
    }

    @Override
    public void closeBanner() {
        removeBanner();
    }


    @Override
    public void initAD() {
        try {
            // Uses whatever mActivity currently holds. The view is added only when getAdView
            // returns one, so the container can stay empty.
            mBannerAd = new BannerAd(mActivity.get(), mAdId);
            mBannerAd.setAdListener(new IBannerAdListener() {
                @Override
                public void onAdReady() {
                    isAdReady = true;
                    if (mListener!= null) {
                        mListener.onAdReady();
                    }
                }

                @Override
                public void onAdClose() {
                    if (mListener!= null) {
                        mListener.onAdClose();
                    }
                }

                @Override
                public void onAdShow() {
                    if (mListener!= null) {
                        mListener.onAdShow();
                    }
                }

                // Clears readiness before forwarding the error, and the listener gets the SDK's
                // message text unchanged.
                @Override
                public void onAdFailed(String errMsg) {
                    isAdReady = false;
                    loadAd();
                    if (mListener!= null) {
                        mListener.onAdFailed(errMsg);
                    }
                }

                @Override
                public void onAdClick() {
                    if (mListener!= null) {
                        mListener.onAdClick(true);
                    }
                }
            });
            View bannerView = mBannerAd.getAdView();
            if (bannerView != null) {
                mFrameLayout.addView(bannerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties the container before destroying the ad, so no detached view is left in the layout.
     * It then nulls mBannerAd so that destroyAd and showAd see no stale instance.
     */
    public void removeBanner() {
        mFrameLayout.removeAllViews();
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
        }
    }


}
