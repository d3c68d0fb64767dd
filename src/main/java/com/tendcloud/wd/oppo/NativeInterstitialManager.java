/*
 * Loads one native ad through the oppo NativeAd and shows it as a non-cancelable dialog built from
 * app resources found by name. Readiness flows from the load callbacks into isAdReady and mAdData;
 * showAd checks the daily limit, then readiness, then opens the dialog. Closing the dialog clears
 * readiness and starts the next load, so ads come one after another. It also holds the two helpers
 * the native banner borrows: resource lookup by name and background image loading.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.mobad.api.ad.NativeAd;
import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.NativeAdError;
import com.tendcloud.wd.ad.InterstitialWrapper;
import com.tendcloud.wd.util.WdLog;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Native interstitial for the oppo SDK: the ad's title, description and image are drawn by this
 * SDK in a dialog (activity_native_interstitial). The next ad is loaded after every close.
 */
public class NativeInterstitialManager extends InterstitialWrapper {
    protected NativeAd mNativeAd;
    protected INativeAdData mAdData;
    protected Dialog mDialog;

    public static class Builder extends ManagerBuilder<Builder> {
        public NativeInterstitialManager build() {
            return new NativeInterstitialManager(this);
        }
    }

    private NativeInterstitialManager(Builder builder) {
        this(builder.activity, builder.adId, builder.openId, builder.limit, builder.param);
    }

    /**
     * Protected so a subclass can reuse the setup; like the Builder path, it leaves initAD to the
     * caller.
     */
    protected NativeInterstitialManager(Activity activity, @NonNull String adId, String openId, int limit, int param) {
        init(activity, adId, openId, limit, param);
    }

    @Override
    public void loadAd() {
        if (mNativeAd != null) {
            mNativeAd.loadAd();
        } else {
            WdLog.loge("原生插屏广告加载失败，NativeAd为空");
        }
    }

    @Override
    public void destroyAd(Activity activity) {
        // The open dialog is dismissed before the ad it shows is destroyed.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
        }
    }

    /**
     * Counted and limited as InterstitialManager.showAd: the daily count under the day and mParam
     * rises only when the dialog opens; an ad not ready is loaded and "2" reported.
     */
    @Override
    public boolean showAd() {
        // Example: limit 3 with 2 shown and an ad ready stores 3 and opens the dialog; the next
        // show is refused with "3".
        if (!underLimit("_", isAdReady)) {
            return false;
        }
        if (isAdReady) {
            WdLog.loge("NativeAd 展示");
            // "1" is reported before the dialog is built, so the game hears success before
            // anything is drawn.
            showMsg(true, "1");
            showDialog(mActivity.get(), mAdData);
            return true;
        }
        // Not ready: a new load is asked for and the game hears "2"; the daily count is untouched.
        loadAd();
        WdLog.loge("原生插屏广告未准备好");
        showMsg(false, "2");
        return false;
    }

    @Override
    public void initAD() {
        // Without the activity no NativeAd is made and mNativeAd stays null, so later loads only
        // log.
        if (mActivity.get() == null) {
            WdLog.loge("activity对象为空，原生插屏广告初始化失败");
            return;
        }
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

    /**
     * Only close_iv closes the dialog: it reports onAdClose and loads the next ad.
     */
    private void showDialog(Activity activity, final INativeAdData adData) {
        // The view is inflated afresh on every show, with no parent, and set as the dialog content
        // below.
        View view = LayoutInflater.from(activity).inflate(getResId(activity, "activity_native_interstitial", "layout"), null);
        ((TextView) view.findViewById(getResId(activity, "title_tv", "id"))).setText(adData.getTitle());
        ((TextView) view.findViewById(getResId(activity, "desc_tv", "id"))).setText(adData.getDesc());
        loadImage(view.findViewById(getResId(activity, "img_1_iv", "id")), adData.getImgFiles().get(0).getUrl());
        view.findViewById(getResId(activity, "close_iv", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Cleared before loadAd, so a show while the next ad loads reports "2" instead of
                // reusing the closed one.
                isAdReady = false;
                loadAd();
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }
        });
        view.findViewById(getResId(activity, "rl_ad", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to the ad data first, then to the listener with mParam.
                adData.onAdClick(v);
                if (mListener != null) {
                    mListener.onAdClick(true, mParam);
                }
            }
        });
        mDialog = new Dialog(activity, getResId(activity, "Theme.Dialog.Custom", "style"));
        mDialog.setContentView(view);
        // Not cancelable, so back and outside taps leave it open.
        mDialog.setCancelable(false);
        mDialog.show();
        adData.onAdShow(view);
        if (mListener != null) {
            mListener.onAdShow(mParam);
        }
    }

    /**
     * The app's resource of this name and type; looked up by name as SplashAdActivity does.
     */
    static int getResId(Context context, String name, String type) {
        // Returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Loads the image at url off the main thread into imageView, or bg_load_ad_failed when it
     * cannot be loaded.
     */
    static void loadImage(final ImageView imageView, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // The stream is closed on every path; any failure, including a bad url, only logs
                // and leaves bitmap null.
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream can also give null for data that is not an image, which ends in
                    // the same fallback.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    WdLog.loge("loadImage--" + url, e);
                }
                final Bitmap image = bitmap;
                // Views may be touched only on the main thread, so the result is posted there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (image != null) {
                            imageView.setImageBitmap(image);
                        } else {
                            imageView.setImageResource(getResId(imageView.getContext(), "bg_load_ad_failed", "drawable"));
                        }
                    }
                });
            }
        }).start();
    }
}
