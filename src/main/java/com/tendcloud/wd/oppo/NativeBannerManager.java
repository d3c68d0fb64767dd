/*
 * Builds a hidden banner view at construction, loads one native ad through the oppo NativeAd, and
 * fills the view with that ad's title, text and icon when shown. Loading reports through isAdReady
 * and mAdData; showAd checks the daily limit, then readiness, then draws. Closing only hides the
 * frame and fetches no new ad.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.mobad.api.ad.NativeAd;
import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.NativeAdError;
import com.tendcloud.wd.ad.BannerWrapper;
import com.tendcloud.wd.util.WdLog;

import java.util.List;

import static com.tendcloud.wd.oppo.NativeInterstitialManager.getResId;
import static com.tendcloud.wd.oppo.NativeInterstitialManager.loadImage;
import static com.tendcloud.wd.oppo.NativeTempletBannerManager.attachFrame;

/**
 * Native banner for the oppo SDK: the ad is drawn by this SDK (layout_native_banner) in a
 * FrameLayout attached to the activity's decor view, hidden until shown.
 */
public class NativeBannerManager extends BannerWrapper {
    private NativeAd mNativeAd;
    private INativeAdData mAdData;
    private FrameLayout mFrameLayout;

    public static class Builder extends ManagerBuilder<Builder> {
        public NativeBannerManager build() {
            return new NativeBannerManager(this);
        }
    }

    /**
     * Used only by Builder.build; initAD is not called here, so the caller must call it before any
     * load can start.
     */
    private NativeBannerManager(Builder builder) {
        Activity activity = builder.activity;
        // init runs first because attachFrame below reads the mGravity it sets.
        init(activity, builder.adId, builder.openId, builder.limit, builder.param, builder.gravity);

        // The frame is made and hidden once; every show afterwards only makes it visible again.
        mFrameLayout = attachFrame(activity, mGravity);
        mFrameLayout.setVisibility(View.GONE);
        // Resources are looked up by name, so the layout and ids must exist in the app under these
        // names.
        LayoutInflater.from(activity).inflate(getResId(activity, "layout_native_banner", "layout"), mFrameLayout);
        find("iv_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBanner();
            }
        });
        find("rl_native_ad_container").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdData.onAdClick(v);
                if (mListener != null) {
                    mListener.onAdClick(true);
                }
            }
        });
    }

    private View find(String id) {
        return mFrameLayout.findViewById(getResId(mFrameLayout.getContext(), id, "id"));
    }

    @Override
    public void loadAd() {
        // mNativeAd exists only after initAD; before that a load is just logged.
        if (mNativeAd != null) {
            mNativeAd.loadAd();
        } else {
            WdLog.loge("原生Banner广告加载失败，NativeAd为空");
        }
    }

    @Override
    public void destroyAd(Activity activity) {
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
        }
    }

    /**
     * Limited per day as BannerManager.showAd (day, "_banner_", mParam), counted only when a
     * loaded ad is shown; one not loaded yet is loaded and "2" reported.
     */
    @Override
    public boolean showAd() {
        // Counts only when ready, e.g. limit 2 with 1 shown and an ad ready stores 2; not ready
        // stores nothing.
        if (!underLimit("_banner_", isAdReady)) {
            return false;
        }
        // Checked after the limit, so a banner at its limit never starts a load.
        if (!isAdReady) {
            loadAd();
            WdLog.loge("原生Banner广告未准备好");
            showMsg(false, "2");
            return false;
        }
        ((TextView) find("tv_title")).setText(mAdData.getTitle());
        ((TextView) find("tv_desc")).setText(mAdData.getDesc());
        ((TextView) find("tv_action")).setText(mAdData.getClickBnText());
        // Only the first icon entry is used; its image arrives later from a background thread.
        loadImage((ImageView) find("iv_icon"), mAdData.getIconFiles().get(0).getUrl());
        mFrameLayout.setVisibility(View.VISIBLE);
        // isAdReady stays true after this, so each later showAd counts again and redraws the same
        // ad until a new load replaces it.
        mAdData.onAdShow(mFrameLayout);
        if (mListener != null) {
            mListener.onAdShow();
        }
        return true;
    }

    @Override
    public void closeBanner() {
        // Hides only; the ad is kept and no reload starts, so the next showAd shows it again.
        mFrameLayout.setVisibility(View.GONE);
        if (mListener != null) {
            mListener.onAdClose();
        }
    }

    @Override
    public void initAD() {
        mNativeAd = new NativeAd(mActivity.get(), mAdId, new INativeAdListener() {
            @Override
            public void onAdSuccess(List<INativeAdData> ads) {
                mAdData = ads.get(0);
                isAdReady = true;
                if (mListener != null) {
                    mListener.onAdReady();
                }
            }

            @Override
            public void onAdFailed(NativeAdError error) {
                isAdReady = false;
                if (mListener != null) {
                    mListener.onAdFailed(error.toString());
                }
            }
        });
        loadAd();
    }
}
