/*
 * Shows an oppo native template banner. initAD creates the SDK ad and its listener. showAd checks
 * the daily limit, clears any shown banner and asks for a new load. On success the listener
 * renders the first returned view, and the render callback puts that view into the frame. The
 * frame is attached once, in the constructor, and is reused by every load. removeBanner empties it
 * and destroys the held ad view, so a show, a close and a destroy all leave no old ad behind.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oppo.mobad.api.ad.NativeTempletAd;
import com.oppo.mobad.api.listener.INativeTempletAdListener;
import com.oppo.mobad.api.params.INativeTempletAdView;
import com.oppo.mobad.api.params.NativeAdError;
import com.tendcloud.wd.ad.BannerWrapper;
import com.tendcloud.wd.util.WdLog;
import com.tendcloud.wd.util.WdUtils;

import java.util.List;

/**
 * Native template banner for the oppo SDK: the SDK draws the ad as a view, which is rendered and
 * put in a FrameLayout attached to the activity's decor view. Each successful showAd loads a new
 * ad in place of the last.
 */
public class NativeTempletBannerManager extends BannerWrapper {
    /**
     * Null until initAD runs, so a loadAd before it only logs.
     */
    private NativeTempletAd mNativeTempletAd;
    /**
     * The view from the last successful load, kept so removeBanner can destroy it. It is null when
     * nothing is held.
     */
    private INativeTempletAdView mTempletAdView;
    /**
     * Shared by every load. onRenderSuccess empties it before adding, so it holds at most one ad
     * view.
     */
    private FrameLayout mFrameLayout;

    public static class Builder extends ManagerBuilder<Builder> {
        public NativeTempletBannerManager build() {
            return new NativeTempletBannerManager(this);
        }
    }

    private NativeTempletBannerManager(Builder builder) {
        // Runs before attachFrame, which takes mGravity rather than the raw builder.gravity.
        // BannerTest expects gravity 1 to give top-centre.
        init(builder.activity, builder.adId, builder.openId, builder.limit, builder.param, builder.gravity);
        mFrameLayout = attachFrame(builder.activity, mGravity);
    }

    /**
     * A frame for a banner, 360dp wide as BannerManager's, attached to the activity's decor view
     * at gravity.
     */
    static FrameLayout attachFrame(Activity activity, int gravity) {
        FrameLayout frameLayout = new FrameLayout(activity);
        // 360dp goes through dip2px, so at density 3 the width is 1080 px. The height follows the
        // ad view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(WdUtils.dip2px(activity, 360),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = gravity;
        frameLayout.setLayoutParams(lp);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(frameLayout);
        return frameLayout;
    }

    @Override
    public void loadAd() {
        if (mNativeTempletAd != null) {
            mNativeTempletAd.loadAd();
        } else {
            WdLog.loge("原生模板Banner广告加载失败，NativeTempletAd为空");
        }
    }

    @Override
    public void destroyAd(Activity activity) {
        removeBanner();
        if (mNativeTempletAd != null) {
            mNativeTempletAd.destroyAd();
        }
    }

    /**
     * Limited and counted per day as BannerManager.showAd (day, "_banner_", mParam).
     */
    @Override
    public boolean showAd() {
        // Passing true counts every show under the limit, ready or not, because each show starts
        // its own load. With a limit of 2, BannerTest sees the third show refused with onShowMsg
        // false,0,3.
        if (!underLimit("_banner_", true)) {
            return false;
        }
        WdLog.loge("NativeTempletAd.loadAd方法调用");
        // Drops the previous banner before loading, so the frame never keeps an old ad while the
        // new one arrives.
        removeBanner();
        // Returns true once the load is asked for. Whether an ad comes is reported later through
        // onAdReady or onAdFailed.
        loadAd();
        return true;
    }

    @Override
    public void closeBanner() {
        // Only empties the frame and destroys the ad view. mNativeTempletAd stays, so a later
        // showAd can load again.
        removeBanner();
        if (mListener != null) {
            mListener.onAdClose();
        }
    }

    /**
     * Creates the ad; the first load is the first showAd's.
     */
    @Override
    public void initAD() {
        mNativeTempletAd = new NativeTempletAd(mActivity.get(), mAdId, new INativeTempletAdListener() {
            @Override
            public void onAdSuccess(List<INativeTempletAdView> views) {
                isAdReady = true;
                // Only the first view of the list is used, and the list is taken to be non-empty.
                mTempletAdView = views.get(0);
                // render leads to onRenderSuccess, which is where the view enters the frame.
                mTempletAdView.render();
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

            @Override
            public void onRenderSuccess(INativeTempletAdView view) {
                // Emptying first keeps a single ad view in the frame even when renders follow each
                // other.
                mFrameLayout.removeAllViews();
                mFrameLayout.addView(view.getAdView());
            }

            @Override
            public void onAdShow(INativeTempletAdView view) {
                if (mListener != null) {
                    mListener.onAdShow();
                }
            }

            @Override
            public void onAdClick(INativeTempletAdView view) {
                if (mListener != null) {
                    mListener.onAdClick(true);
                }
            }
        });
    }

    private void removeBanner() {
        mFrameLayout.removeAllViews();
        // With nothing shown, the frame just empties and this check skips the destroy.
        if (mTempletAdView != null) {
            mTempletAdView.destroy();
            mTempletAdView = null;
        }
    }
}
