/*
 * Process-wide singleton that holds one WdSDKWrapper and forwards the channel's interstitial and
 * banner calls to it, logging each call. The instance is created lazily in $() with double-checked
 * locking. Each forwarding method checks the wrapper for null and, when it is absent, logs and
 * does nothing or returns false. popularize alone bypasses the wrapper and calls GameCenterSDK
 * directly.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;

import com.nearme.game.sdk.GameCenterSDK;
import com.tendcloud.wd.listener.WBannerListener;
import com.tendcloud.wd.listener.WInterstitialAdListener;
import com.tendcloud.wd.util.WdLog;

/**
 * Oppo渠道特有广告功能的单例管理类，调用转发给 WdSDKWrapper。
 */

public class WdManager4Oppo {

    /**
     * volatile so the unlocked read in $() sees a fully constructed instance once another thread
     * has published it.
     */
    private static volatile WdManager4Oppo mInstance = null;
    /**
     * Assigned only in the constructor.
     */
    private WdSDKWrapper mWdSDKWrapper;
    /**
     * Zero-length array used only as the monitor for $(); any object would serve.
     */
    private static final byte[]LOCK = new byte[0];
    private WdManager4Oppo(){
        WdLog.loge("WdManager4Oppo 初始化");
        if (mWdSDKWrapper == null ){
            mWdSDKWrapper = new WdSDKWrapper();
        }
    }
    /**
     * The first check avoids locking after initialization. The second, under LOCK, stops two
     * threads that both saw null from creating two instances.
     */
    public static WdManager4Oppo $(){
        if (mInstance == null){
            synchronized (LOCK){
                if (mInstance == null){
                    mInstance = new WdManager4Oppo();
                }
            }
        }
        return mInstance;
    }

    /**
     * 多原生插屏
     */
    public void initMultipleNativeInterstitialAd(final Activity activity, String[] adIds,
                                                 final String openId, int param, int limit, WInterstitialAdListener listener) {
        // adIds.length is read for the log, so a null adIds throws here before reaching the
        // wrapper.
        WdLog.loge("WdManager4Oppo--initMultipleNativeInterstitialAd--adIds.length:"+adIds.length +", param:"+param);
        if (mWdSDKWrapper != null) {
            mWdSDKWrapper.initMultipleNativeInterstitialAd(activity,adIds,openId,param,limit,listener);
        }else{
            WdLog.loge("initMultipleNativeInterstitialAd()--mWdSDKWrapper not be null");
        }
    }

    public void showMultipleNativeInterstitialAd(int param) {
        WdLog.loge("WdManager4Oppo--showMultipleNativeInterstitialAd--param:"+param);
        if (mWdSDKWrapper != null) {
            mWdSDKWrapper.showMultipleNativeInterstitialAd(param);
        }else{
            WdLog.loge("showMultipleNativeInterstitialAd()--mWdSDKWrapper not be null");
        }
    }

    public boolean isMultipleNativeInterstitialAdHide(int param) {
        WdLog.loge("WdManager4Oppo--isMultipleNativeInterstitialAdHide--param:"+param);
        if (mWdSDKWrapper != null) {
            return mWdSDKWrapper.isMultipleNativeInterstitialAdHide(param);
        }else{
            WdLog.loge("isMultipleNativeInterstitialAdHide()--mWdSDKWrapper not be null");
            // Without a wrapper, the ad is reported as not hidden.
            return false;
        }
    }

    /**
     * Releases the multiple native interstitial for the given activity through the wrapper.
     */
    public void destroyMultipleNativeInterstitialAd(Activity activity) {
        WdLog.loge("WdManager4Oppo--destroyMultipleNativeInterstitial");
        if (mWdSDKWrapper != null) {
            mWdSDKWrapper.destroyMultipleNativeInterstitialAd(activity);
        }else{
            WdLog.loge("destroyMultipleNativeInterstitialAd()--mWdSDKWrapper not be null");
        }
    }

    public void initNativeTempletBanner(Activity activity, String adId, String openId, int gravity, int limit,
                                        WBannerListener listener){
        WdLog.loge("WdManager4Oppo--initNativeTempletBanner");
        if (mWdSDKWrapper != null) {
            mWdSDKWrapper.initNativeTempletBanner(activity,adId,openId, gravity, limit, listener);
        }else{
            WdLog.loge("initNativeTempletBanner()--mWdSDKWrapper not be null");
        }
    }

    public void showNativeTempletBanner() {
        WdLog.loge("WdManager4Oppo--showNativeTempletBanner");
        if (mWdSDKWrapper != null) {
            mWdSDKWrapper.showNativeTempletBanner();
        }else{
            WdLog.loge("showNativeTempletBanner()--mWdSDKWrapper not be null");
        }
    }


    public void closeNativeTempletBanner() {
        WdLog.loge("WdManager4Oppo--closeNativeTempletBanner");
        if (mWdSDKWrapper != null) {
            mWdSDKWrapper.closeNativeTempletBanner();
        }else{
            WdLog.loge("closeNativeTempletBanner()--mWdSDKWrapper not be null");
        }
    }

    /**
     * Goes straight to the game center SDK instance rather than through mWdSDKWrapper, so none of
     * the wrapper null checks apply.
     */
    public void popularize() {
        GameCenterSDK.getInstance().jumpGameRecommend("","");
    }

}
