/*
 * Entry points called from the Unity side for the channel-specific ads. Each init method posts to
 * the UI thread, asks WdManager4Oppo to set up a multiple native interstitial or a native template
 * banner, and relays every listener event back through sendUnityCallBack as an event name plus a
 * string payload. Show and close calls are likewise posted to the UI thread, while
 * isMultipleNativeInterstitialAdHide and UPopularize call the manager on the caller's thread. The
 * interstitial listener sets mMultipleNativeInterstitialShowing on onAdShow and clears it on
 * onAdClose, and the show method checks it to block a new show while one is on screen.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;

import com.tendcloud.wd.UWD;
import com.tendcloud.wd.listener.WBannerListener;
import com.tendcloud.wd.listener.WInterstitialAdListener;
import com.tendcloud.wd.util.WdLog;

/**
 * WD更新SDK -> Unity 端调用主要的接口
 */

public class UWD4Oppo extends UWD {
    /**
     * volatile because it is written from the ad listener callbacks and read by whichever thread
     * calls UShowMultipleNativeInterstitialAd.
     */
    private volatile boolean mMultipleNativeInterstitialShowing = false;

    public void UInitMultipleNativeInterstitialAd(final Activity activity,
                                                  final String[] adIds,
                                                  final String openId, final int param,
                                                  final int limit) {
        WdLog.loge("UInitMultipleNativeInterstitialAd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // adIds, openId, param and limit are passed through unchanged. The listener below
                // is the only place the showing flag changes.
                WdManager4Oppo.$().initMultipleNativeInterstitialAd(activity, adIds, openId, param, limit, new WInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        WdLog.loge("UInitMultipleNativeInterstitialAd--onAdReady:"+param);
                        // onAdReady reports the param given at init, while onAdShow and onAdClick
                        // report the p supplied by the callback.
                        sendUnityCallBack("onAdReady", param + "");
                    }

                    @Override
                    public void onAdClose() {
                        // Cleared on close, which lets the next UShowMultipleNativeInterstitialAd
                        // through.
                        mMultipleNativeInterstitialShowing = false;
                        WdLog.loge("UInitMultipleNativeInterstitialAd--onAdClose:"+param);
                        sendUnityCallBack("onAdClose", param + "");

                    }

                    @Override
                    public void onAdShow(int p) {
                        // Set on show. Until onAdClose arrives, UShowMultipleNativeInterstitialAd
                        // only logs.
                        mMultipleNativeInterstitialShowing = true;
                        WdLog.loge("UInitMultipleNativeInterstitialAd--onAdShow- p:" + p);
                        sendUnityCallBack("onAdShow", p + "");
                    }

                    @Override
                    public void onAdFailed(String errMsg) {
                        WdLog.loge("UInitMultipleNativeInterstitialAd--onAdFailed:"+errMsg);
                        sendUnityCallBack("onAdFailed", errMsg);
                    }

                    @Override
                    public void onAdClick(boolean hasClick, int p) {
                        WdLog.loge("UInitMultipleNativeInterstitialAd--onAdClick- hasClick:" + hasClick + "- p:" + p);
                        sendUnityCallBack("onAdClick", p + "");
                    }

                    @Override
                    public void onShowMsg(boolean showSuccess, int param, String msg) {
                        WdLog.loge("UInitMultipleNativeInterstitialAd--onShowMsg");
                        // The callback's own param shadows the outer one. The payload is
                        // param_msg; for example, 2 and ok give 2_ok.
                        sendUnityCallBack("onShowMsg", param + "_" + msg);
                    }
                });
            }
        });
    }

    public void UShowMultipleNativeInterstitialAd(final int param) {
        WdLog.loge("UShowMultipleNativeInterstitialAd");

        // Checked before posting. While an interstitial is showing, the request is dropped, not
        // queued.
        if(mMultipleNativeInterstitialShowing){
            WdLog.loge("UShowMultipleNativeInterstitialAd---mMultipleNativeInterstitialShowing=true");
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WdManager4Oppo.$().showMultipleNativeInterstitialAd(param);
                }
            });
        }

    }

    public boolean isMultipleNativeInterstitialAdHide(int param) {
        WdLog.loge("UShowMultipleNativeInterstitialAd");
        // Not posted to the UI thread, since the result must be returned directly.
        return WdManager4Oppo.$().isMultipleNativeInterstitialAdHide(param);
    }

    public void UInitNativeTempletBanner(final Activity activity,
                                         final String adId,
                                         final String openId,
                                         final int gravity,
                                         final int limit) {
        WdLog.loge("UInitNativeTempletBanner--adId:"+adId+"--gravity:"+gravity);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Banner events carry an empty payload, except onAdFailed, which sends the error
                // message, and onShowMsg, which sends param_msg.
                WdManager4Oppo.$().initNativeTempletBanner(activity,adId,openId, gravity, limit, new WBannerListener() {
                    @Override
                    public void onAdReady() {
                        sendUnityCallBack("onAdReady", "");
                    }

                    @Override
                    public void onAdClose() {
                        sendUnityCallBack("onAdClose", "");
                    }

                    @Override
                    public void onAdShow() {
                        sendUnityCallBack("onAdShow", "");
                    }

                    @Override
                    public void onAdFailed(String errMsg) {
                        sendUnityCallBack("onAdFailed", errMsg);
                    }

                    @Override
                    public void onAdClick(boolean hasClick) {
                        sendUnityCallBack("onAdClick", "");
                    }

                    @Override
                    public void onShowMsg(boolean showSuccess, int param, String msg) {
                        sendUnityCallBack("onShowMsg", param + "_" + msg);
                    }
                });
            }
        });
    }

    public void UShowNativeTempletBanner() {
        WdLog.loge("UShowNativeTempletBanner");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdManager4Oppo.$().showNativeTempletBanner();
            }
        });
    }


    public void UCloseNativeTempletBanner() {
        WdLog.loge("UCloseNativeTempletBanner");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdManager4Oppo.$().closeNativeTempletBanner();
            }
        });
    }

    public void UPopularize() {
        // Called directly on the caller's thread without runOnUiThread.
        WdManager4Oppo.$().popularize();
    }
}
