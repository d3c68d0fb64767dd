/*
 * Gives the game one shared object that owns the channel's WdWrapper and passes every call, with
 * its arguments unchanged, straight to it. It holds no state of its own beyond that wrapper, so
 * the ordering rules are the wrapper's: init from the Application first, then initAdSDK from the
 * activity, then each ad's init before its show. Lifecycle and payment calls go the same way.
 */
package com.tendcloud.wd;

import android.app.Activity;
import android.app.Application;

import com.tendcloud.wd.base.WdWrapper;
import com.tendcloud.wd.listener.WBannerListener;
import com.tendcloud.wd.listener.WDListener;
import com.tendcloud.wd.listener.WInterstitialAdListener;
import com.tendcloud.wd.listener.WPayListener;
import com.tendcloud.wd.listener.WRewardListener;
import com.tendcloud.wd.oppo.WdSDKWrapper;
import com.tendcloud.wd.util.WdLog;

/**
 * The SDK's entry for the game: a singleton that forwards each call to the channel's WdSDKWrapper.
 */
public class WdManager {
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built instance.
     */
    private static volatile WdManager mInstance = null;
    /**
     * A private monitor, so no outside code can block creation by locking on it.
     */
    private static final byte[] LOCK = new byte[0];
    private final WdWrapper mWdSDKWrapper;

    private WdManager() {
        WdLog.loge("WdManager 初始化");
        // The only place the channel is chosen: every call below reaches this one WdSDKWrapper
        // instance.
        mWdSDKWrapper = new WdSDKWrapper();
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the second
     * null test keeps two racing threads from building two managers.
     */
    public static WdManager $() {
        if (mInstance == null) {
            synchronized (LOCK) {
                if (mInstance == null) {
                    mInstance = new WdManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Application application, boolean isDebug) {
        mWdSDKWrapper.init(application, isDebug);
    }

    /**
     * With requestPermissions true, initialising the ad SDK waits on the wrapper's permission
     * request instead of starting at once.
     */
    public void initAdSDK(Activity activity, boolean requestPermissions, WDListener listener) {
        mWdSDKWrapper.initAdSDK(activity, requestPermissions, listener);
    }

    public String[] getPermissionsArrays() {
        return mWdSDKWrapper.getPermissionsArrays();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mWdSDKWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Keyed by param: a second call with the same param is ignored, listener included, and
     * showInterstitialAd must later pass that same param.
     */
    public void initInterstitialAd(Activity activity, String adId, String openId, int param, int limit, WInterstitialAdListener listener) {
        mWdSDKWrapper.initInterstitialAd(activity, adId, openId, param, limit, listener);
    }

    public void showInterstitialAd(int param) {
        mWdSDKWrapper.showInterstitialAd(param);
    }

    /**
     * Same keying as initInterstitialAd, but in a separate table, so the same param may be used by
     * both kinds at once.
     */
    public void initInterstitialAd2(Activity activity, String adId, String openId, int param, int limit, WInterstitialAdListener listener) {
        mWdSDKWrapper.initInterstitialAd2(activity, adId, openId, param, limit, listener);
    }

    public void showInterstitialAd2(int param) {
        mWdSDKWrapper.showInterstitialAd2(param);
    }

    public void initNativeInterstitialAd(Activity activity, String adId, String openId, int param, int limit, WInterstitialAdListener listener) {
        mWdSDKWrapper.initNativeInterstitialAd(activity, adId, openId, param, limit, listener);
    }

    public void showNativeInterstitialAd(int param) {
        mWdSDKWrapper.showNativeInterstitialAd(param);
    }

    public void initNativeInterstitialAd2(Activity activity, String adId, String openId, int param, int limit, WInterstitialAdListener listener) {
        mWdSDKWrapper.initNativeInterstitialAd2(activity, adId, openId, param, limit, listener);
    }

    public void showNativeInterstitialAd2(int param) {
        mWdSDKWrapper.showNativeInterstitialAd2(param);
    }

    /**
     * Only the first banner init counts; later calls are ignored whatever adId they pass.
     */
    public void initBanner(Activity activity, String adId, String openId, int gravity, int limit, WBannerListener listener) {
        mWdSDKWrapper.initBanner(activity, adId, openId, gravity, limit, listener);
    }

    public void showBanner() {
        mWdSDKWrapper.showBanner();
    }

    public void closeBanner() {
        mWdSDKWrapper.closeBanner();
    }

    public void initNativeBanner(Activity activity, String adId, String openId, int gravity, int limit, WBannerListener listener) {
        mWdSDKWrapper.initNativeBanner(activity, adId, openId, gravity, limit, listener);
    }

    public void showNativeBanner() {
        mWdSDKWrapper.showNativeBanner();
    }

    public void closeNativeBanner() {
        mWdSDKWrapper.closeNativeBanner();
    }

    /**
     * Rewards are keyed by count, so count here and in showReward must match.
     */
    public void initReward(Activity activity, String adId, String openId, int count, int limit, WRewardListener listener) {
        mWdSDKWrapper.initReward(activity, adId, openId, count, limit, listener);
    }

    public void showReward(int count) {
        mWdSDKWrapper.showReward(count);
    }

    /**
     * Splash, market and payment keep no state on this side; their behaviour is the channel's.
     */
    public void showSplash() {
        mWdSDKWrapper.showSplash();
    }

    public void jump2Market() {
        mWdSDKWrapper.jump2Market();
    }

    public void setPayListener(WPayListener listener) {
        mWdSDKWrapper.setPayListener(listener);
    }

    public void pay(Activity activity, String name, String desc, int amount, int productId) {
        mWdSDKWrapper.pay(activity, name, desc, amount, productId);
    }

    public void onQuitGame(Activity activity) {
        mWdSDKWrapper.onQuitGame(activity);
    }

    public void onResume(Activity activity) {
        mWdSDKWrapper.onResume(activity);
    }

    public void onPause(Activity activity) {
        mWdSDKWrapper.onPause(activity);
    }

    public void onDestroy(Activity activity) {
        mWdSDKWrapper.onDestroy(activity);
    }
}
