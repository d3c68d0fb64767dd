/*
 * Keeps, for each ad kind, a table from key to the one wrapper built for it, and routes the game's
 * init, show and close calls through those tables. An init builds a wrapper through the channel's
 * factory only when its key is still free; a show looks the key up and calls showAd, logging when
 * nothing is there. The interstitial and reward key is the caller's param or count as a string,
 * while banners always use "1". Init must therefore come before show, and ad SDK start-up goes
 * either straight to initSDK or through a permission request first.
 */
package com.tendcloud.wd.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tendcloud.wd.ad.BannerWrapper;
import com.tendcloud.wd.ad.InterstitialWrapper;
import com.tendcloud.wd.ad.OnlyInterstitialWrapper;
import com.tendcloud.wd.ad.RewardWrapper;
import com.tendcloud.wd.grant.PermissionsResultAction;
import com.tendcloud.wd.listener.WBannerListener;
import com.tendcloud.wd.listener.WDListener;
import com.tendcloud.wd.listener.WInterstitialAdListener;
import com.tendcloud.wd.listener.WPayListener;
import com.tendcloud.wd.listener.WRewardListener;
import com.tendcloud.wd.util.WdLog;
import com.tendcloud.wd.util.WdUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK as a channel fills it: the channel builds each kind of ad, this class keeps one per key
 * (interstitials and rewards under the caller's param, banners under "1") and shows it.
 */
public abstract class WdWrapper {
    /**
     * Held weakly, so this long-lived object never keeps the Application or activity alive.
     */
    protected WeakReference<Context> mContext;
    protected WeakReference<Activity> mActivity;
    protected WDListener _Listener;
    protected boolean hasInitAdSDK;
    protected WPayListener mWPayListener;
    /**
     * One table per ad kind; since they are separate, the same param can hold a wrapper in each at
     * once.
     */
    protected Map<String, WdAdWrapper<?>> mIMap = new HashMap<>();
    protected Map<String, WdAdWrapper<?>> mIMap2 = new HashMap<>();
    protected Map<String, WdAdWrapper<?>> mNIMap = new HashMap<>();
    protected Map<String, WdAdWrapper<?>> mNIMap2 = new HashMap<>();
    protected Map<String, WdAdWrapper<?>> mBMap = new HashMap<>();
    protected Map<String, WdAdWrapper<?>> mNBMap = new HashMap<>();
    protected Map<String, WdAdWrapper<?>> mRMap = new HashMap<>();
    /**
     * The answer to getPermissions: the ad SDK is initialised whether the player granted or not.
     */
    protected PermissionsResultAction mPermission = new PermissionsResultAction() {
        @Override
        public void onGranted() {
            initSDK();
        }

        @Override
        public void onDenied(String permission) {
            WdLog.loge("WdWrapper--onDenied:" + permission);
            initSDK();
        }
    };

    /**
     * Only records the context and the debug flag; no ad work starts here.
     */
    public void init(Application application, boolean isDebug) {
        mContext = new WeakReference<Context>(application);
        WdLog.debug = isDebug;
    }

    /**
     * The listener is stored before branching, so it is already in place when initSDK runs on
     * either path.
     */
    public void initAdSDK(Activity activity, boolean requestPermissions, WDListener listener) {
        mActivity = new WeakReference<>(activity);
        _Listener = listener;
        if (requestPermissions) {
            getPermissions(activity);
        } else {
            initSDK();
        }
    }

    public void setPayListener(WPayListener listener) {
        mWPayListener = listener;
    }

    public void initInterstitialAd(Activity activity, String adId, String openId, int param, int limit, WInterstitialAdListener listener) {
        // param + "" turns the number into the key, e.g. param 5 is stored under "5".
        if (absent(mIMap, param + "")) {
            // Whatever the factory returns is stored; a null leaves the key free, since absent
            // tests the value, not the key.
            mIMap.put(param + "", getInterstitialWrapper(activity, adId, openId, param, limit, listener));
        }
    }

    public void initInterstitialAd2(Activity activity, String adId, String openId, int param, int limit, WInterstitialAdListener listener) {
        if (absent(mIMap2, param + "")) {
            // Unlike initInterstitialAd, the wrapper is built without a listener, and startOnly
            // attaches it and starts loading before it is stored.
            mIMap2.put(param + "", startOnly(getOnlyInterstitialWrapper(activity, adId, openId, param, limit), listener));
        }
    }

    public void initNativeInterstitialAd(Activity activity, String adId, String openId, int param, int limit, WInterstitialAdListener listener) {
        if (absent(mNIMap, param + "")) {
            mNIMap.put(param + "", getNativeInterstitialWrapper(activity, adId, openId, param, limit, listener));
        }
    }

    public void initNativeInterstitialAd2(Activity activity, String adId, String openId, int param, int limit, WInterstitialAdListener listener) {
        if (absent(mNIMap2, param + "")) {
            mNIMap2.put(param + "", startOnly(getOnlyNativeInterstitialWrapper(activity, adId, openId, param, limit), listener));
        }
    }

    public void initBanner(Activity activity, String adId, String openId, int gravity, int limit, WBannerListener listener) {
        // Banners ignore any id: the key is always "1", so only one banner of each kind exists and
        // later inits are dropped.
        if (absent(mBMap, "1")) {
            mBMap.put("1", getBannerWrapper(activity, adId, openId, gravity, limit, listener));
        }
    }

    public void initNativeBanner(Activity activity, String adId, String openId, int gravity, int limit, WBannerListener listener) {
        if (absent(mNBMap, "1")) {
            mNBMap.put("1", getNativeBannerWrapper(activity, adId, openId, gravity, limit, listener));
        }
    }

    public void initReward(Activity activity, String adId, String openId, int count, int limit, WRewardListener listener) {
        // Rewards use count as key, so one reward wrapper exists per count value.
        if (absent(mRMap, count + "")) {
            mRMap.put(count + "", getRewardWrapper(activity, adId, openId, count, limit, listener));
        }
    }

    public void showInterstitialAd(int param) {
        // With no init for this param, the show is only logged and the listener hears nothing.
        show(mIMap, param + "");
    }

    public void showInterstitialAd2(int param) {
        show(mIMap2, param + "");
    }

    public void showNativeInterstitialAd(int param) {
        show(mNIMap, param + "");
    }

    public void showNativeInterstitialAd2(int param) {
        show(mNIMap2, param + "");
    }

    public void showBanner() {
        show(mBMap, "1");
    }

    public void showNativeBanner() {
        show(mNBMap, "1");
    }

    /**
     * count must match the count given to initReward.
     */
    public void showReward(int count) {
        show(mRMap, count + "");
    }

    /**
     * Closes only the banner under "1"; with none, it is logged.
     */
    public void closeBanner() {
        close(mBMap);
    }

    public void closeNativeBanner() {
        close(mNBMap);
    }

    /**
     * An only-wrapper leaves its listener and its first load to the caller.
     */
    private OnlyInterstitialWrapper startOnly(OnlyInterstitialWrapper wrapper, WInterstitialAdListener listener) {
        // The listener goes on before initAD, so any callback during initAD already finds it.
        wrapper.setAdListener(listener);
        wrapper.initAD();
        return wrapper;
    }

    /**
     * Treats a key mapped to null like a missing one; a key in use is logged and left untouched.
     */
    private boolean absent(Map<String, WdAdWrapper<?>> map, String key) {
        if (map.get(key) != null) {
            WdLog.loge("AdWrapper_" + key + " 已经存在");
            return false;
        }
        return true;
    }

    /**
     * The boolean from showAd is dropped; success and failure reach the game only through the
     * wrapper's listener.
     */
    private void show(Map<String, WdAdWrapper<?>> map, String key) {
        if (map.get(key) == null) {
            WdLog.loge("showAd()--AdWrapper_" + key + " 不存在或被回收了");
        } else {
            map.get(key).showAd();
        }
    }

    /**
     * The cast holds while key "1" carries what getBannerWrapper or getNativeBannerWrapper
     * returned, as the init methods store.
     */
    private void close(Map<String, WdAdWrapper<?>> map) {
        if (map.get("1") == null) {
            WdLog.loge("closeBanner()--BannerWrapper 不存在或被回收了");
        } else {
            ((BannerWrapper) map.get("1")).closeBanner();
        }
    }

    /**
     * Passes the whole table and the activity to WdUtils.onClean; this class removes no entries
     * itself.
     */
    public void onBannerDestroy(Activity activity) {
        WdUtils.onClean(activity, mBMap);
    }

    public void onInterstitialAdDestroy(Activity activity) {
        WdUtils.onClean(activity, mIMap);
    }

    public void onInterstitialAd2Destroy(Activity activity) {
        WdUtils.onClean(activity, mIMap2);
    }

    public void onRewardDestroy(Activity activity) {
        WdUtils.onClean(activity, mRMap);
    }

    public void onNativeInterstitialAdDestroy(Activity activity) {
        WdUtils.onClean(activity, mNIMap);
    }

    public void onNativeInterstitialAd2Destroy(Activity activity) {
        WdUtils.onClean(activity, mNIMap2);
    }

    public void onNativeBannerDestroy(Activity activity) {
        WdUtils.onClean(activity, mNBMap);
    }

    /**
     * With requestPermissions true, initSDK is called in this class only from mPermission, so the
     * subclass's request has to report back to it.
     */
    protected abstract void getPermissions(Activity activity);

    public abstract String[] getPermissionsArrays();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onQuitGame(Activity activity);

    public abstract void initSDK();

    /**
     * Factories the init methods call: the full ones take the listener, the Only ones do not and
     * are finished by startOnly.
     */
    public abstract InterstitialWrapper getInterstitialWrapper(Activity activity, String adId, String openId, int param, int limit, WDListener listener);

    public abstract OnlyInterstitialWrapper getOnlyInterstitialWrapper(Activity activity, String adId, String openId, int param, int limit);

    public abstract InterstitialWrapper getNativeInterstitialWrapper(Activity activity, String adId, String openId, int param, int limit, WDListener listener);

    public abstract OnlyInterstitialWrapper getOnlyNativeInterstitialWrapper(Activity activity, String adId, String openId, int param, int limit);

    public abstract BannerWrapper getBannerWrapper(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener);

    public abstract BannerWrapper getNativeBannerWrapper(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener);

    public abstract RewardWrapper getRewardWrapper(Activity activity, String adId, String openId, int count, int limit, WDListener listener);

    public abstract void showSplash();

    public abstract void jump2Market();

    public abstract void pay(Activity activity, String name, String desc, int amount, int productid);
}
