/*
 * Exposes the multi-id native interstitial and the popularize call to a script runtime by
 * registering named external interfaces on mNativeandroid. Each call is forwarded to the
 * WdManager4Oppo object returned by $(). Requests arrive as strings and are parsed here. Init and
 * show are posted to the UI thread, while the hide query runs on the calling thread and answers
 * through a separate outgoing interface. Listener events go back to the script through
 * callExternalInterface. A volatile flag, set on show and cleared on close, stops further show
 * requests while an ad is on screen.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;
import android.text.TextUtils;

import com.tendcloud.wd.EWD;
import com.tendcloud.wd.listener.WInterstitialAdListener;
import com.tendcloud.wd.util.WdLog;

import org.egret.runtime.launcherInterface.INativePlayer;

public class EWD4Oppo extends EWD {

    /**
     * Written from the ad listener and read from the script callback thread, hence volatile. It
     * starts false, and only onAdShow and onAdClose change it.
     */
    private volatile boolean mMultipleNativeInterstitialShowing=false;

    @Override
    protected void setChannelExternalInterfaces() {
        setMultipleNativeInterstitialInterface();
        setPopularizeInterface();
    }

    private void setMultipleNativeInterstitialInterface() {
        mNativeandroid.setExternalInterface("EInitMultipleNativeInterstitialAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String params) {
                // Expects ids-openId-param, with the ids joined by underscores. For example,
                // a_b-xyz-5 yields ids {a, b}, openId xyz, param 5 and limit -1. A single id with
                // no underscore is rejected, and a non-numeric param makes Integer.parseInt throw
                // NumberFormatException.
                String[] strs = params.split("-");
                if (strs.length != 3) {
                    WdLog.loge("EInitMultipleNativeInterstitialAd 参数错误，请检查");
                } else {
                    String adIdArrayStr = strs[0];
                    if (!adIdArrayStr.contains("_")) {
                        WdLog.loge("EInitMultipleNativeInterstitialAd 广告id 数组格式不正确，没有'_'分隔");
                    } else {
                        String[] adIdArray=adIdArrayStr.split("_");
                        if(adIdArray.length<=0){
                            WdLog.loge("EInitMultipleNativeInterstitialAd 广告id 数组错误");
                        }else{
                            EInitMultipleNativeInterstitialAd(EWD4Oppo.this, adIdArray, strs[1], Integer.parseInt(strs[2]), -1);
                        }
                    }
                }

            }
        });
        mNativeandroid.setExternalInterface("EShowMultipleNativeInterstitialAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String param) {
                if(TextUtils.isEmpty(param)){
                    WdLog.loge("EShowMultipleNativeInterstitialAd 参数错误，请检查");
                }else{
                    EShowMultipleNativeInterstitialAd(Integer.parseInt(param));
                }
            }
        });
        mNativeandroid.setExternalInterface("isMultipleNativeInterstitialAdHide", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String param) {
                if(TextUtils.isEmpty(param)){
                    WdLog.loge("isMultipleNativeInterstitialAdHide 参数错误，请检查");
                }else{
                    // The callback returns nothing, so the boolean answer goes back as the string
                    // true or false through hideMultipleNativeInterstitialAdBtn.
                    mNativeandroid.callExternalInterface("hideMultipleNativeInterstitialAdBtn",
                            String.valueOf(isMultipleNativeInterstitialAdHide(Integer.parseInt(param))));
                }
            }
        });
    }

    private void setPopularizeInterface(){
        mNativeandroid.setExternalInterface("EPopularize", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String p) {
                EPopularize();
            }
        });
    }

    /**
     * Posts initialization to the UI thread. onAdReady, onAdClose and onAdShow report the param
     * given here, onAdClick and onShowMsg report the p the manager supplies, and onAdFailed
     * reports only the error text.
     */
    public void EInitMultipleNativeInterstitialAd(final Activity activity, final String[] adIds, final String openId, final int param, final int limit) {
        WdLog.loge("EInitMultipleNativeInterstitialAd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdManager4Oppo.$().initMultipleNativeInterstitialAd(activity, adIds, openId, param, limit,
                        new WInterstitialAdListener() {
                            @Override
                            public void onAdReady() {
                                WdLog.loge("EInitMultipleNativeInterstitialAd--onAdReady:" + param);
                                mNativeandroid.callExternalInterface("onAdReady",param+"");
                            }

                            @Override
                            public void onAdClose() {
                                mMultipleNativeInterstitialShowing=false;
                                WdLog.loge("EInitMultipleNativeInterstitialAd--onAdClose:" + param);
                                mNativeandroid.callExternalInterface("onAdClose",param+"");

                            }

                            @Override
                            public void onAdShow(int p) {
                                mMultipleNativeInterstitialShowing=true;
                                WdLog.loge("EInitMultipleNativeInterstitialAd--onAdShow-"+" p:"+p);
                                mNativeandroid.callExternalInterface("onAdShow",param+"");
                            }

                            @Override
                            public void onAdFailed(String errMsg) {
                                WdLog.loge("EInitMultipleNativeInterstitialAd--onAdFailed:" + errMsg);
                                mNativeandroid.callExternalInterface("onAdFailed",errMsg);
                            }

                            @Override
                            public void onAdClick(boolean isCanOpen, int p) {
                                WdLog.loge("EInitMultipleNativeInterstitialAd--onAdClick-" + " hasClick:" + isCanOpen + "- p:" + p);
                                mNativeandroid.callExternalInterface("onAdClick",p+"");
                            }

                            @Override
                            public void onShowMsg(boolean isAdShow, int p, String msg) {
                                WdLog.loge("EInitMultipleNativeInterstitialAd--onShowMsg");
                                // Packs tag and message as p_msg, so tag 5 with message 3 is sent
                                // as 5_3.
                                mNativeandroid.callExternalInterface("onShowMsg",p + "_" + msg);

                            }

                        });
            }
        });
    }


    /**
     * Drops the request while an ad is showing. The flag is checked before the show is posted, so
     * it blocks only requests made after onAdShow has fired and before onAdClose.
     */
    public void EShowMultipleNativeInterstitialAd(final int param) {
        WdLog.loge("EShowMultipleNativeInterstitialAd");
        if(mMultipleNativeInterstitialShowing){
            WdLog.loge("EShowMultipleNativeInterstitialAd---mMultipleNativeInterstitialShowing=true");
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdManager4Oppo.$().showMultipleNativeInterstitialAd(param);

            }
        });


    }

    /**
     * Runs synchronously on the caller's thread and returns the manager's answer directly.
     */
    public boolean isMultipleNativeInterstitialAdHide(final int param){
        WdLog.loge("isMultipleNativeInterstitialAdHide");
        return WdManager4Oppo.$().isMultipleNativeInterstitialAdHide(param);
    }

    /**
     * Ignores the script's argument and delegates straight to the manager.
     */
    public void EPopularize(){
        WdManager4Oppo.$().popularize();
    }
}
