/*
 * Adapts the WdWrapper base to two SDKs: GameCenterSDK for setup, exit and single payments, and
 * MobAdManager for ads. init reads an app secret from manifest meta-data, and initSDK later reads
 * an app id through the held activity, setting hasInitAdSDK only when that id is present and setup
 * does not throw. Most ad getters fill a manager builder from their arguments, attach the listener
 * and call initAD before returning, while the two "Only" getters return unstarted wrappers. The
 * multiple native interstitial methods share mAdIdMap and mNIMap, keyed by param, so init must run
 * before show or hide checks find anything, and onDestroy clears both maps.
 */
package com.tendcloud.wd.oppo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.oppo.mobad.api.InitParams;
import com.oppo.mobad.api.MobAdManager;
import com.tendcloud.wd.ad.BannerWrapper;
import com.tendcloud.wd.ad.InterstitialWrapper;
import com.tendcloud.wd.ad.OnlyInterstitialWrapper;
import com.tendcloud.wd.ad.RewardWrapper;
import com.tendcloud.wd.base.WdAdWrapper;
import com.tendcloud.wd.base.WdWrapper;
import com.tendcloud.wd.grant.PermissionsManager;
import com.tendcloud.wd.listener.WBannerListener;
import com.tendcloud.wd.listener.WDListener;
import com.tendcloud.wd.listener.WInterstitialAdListener;
import com.tendcloud.wd.util.AppMarketUtils;
import com.tendcloud.wd.util.WdLog;
import com.tendcloud.wd.util.WdUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * oppo--SDK
 */
public class WdSDKWrapper extends WdWrapper {
    /**
     * Maps a param, as a string (for example "1"), to the ad id list stored for it. The
     * first list stored for a param is kept until destroyMultipleNativeInterstitialAd
     * clears the map.
     */
    private Map<String, String[]> mAdIdMap = new HashMap<>();

    @Override
    public void init(Application application, boolean isDebug) {
        // Base setup runs before the meta-data lookup below, which reads through the inherited
        // mContext.
        super.init(application, isDebug);
        String appsecret = WdUtils.getMETA_Data(mContext.get(),
                "oppo_appSecret");
        // A missing or empty secret leaves GameCenterSDK uninitialised and only logs; unlike
        // initSDK, no listener is told and nothing is thrown.
        if (!TextUtils.isEmpty(appsecret)) {
            GameCenterSDK.init(appsecret, application);
            WdLog.loge("oppo单机SDK初始化成功");
        } else {
            WdLog.loge("请检查AndroidManifest.xml文件中的oppo_appSecret"
                    + "标签元素");
        }
    }

    @Override
    protected void getPermissions(Activity activity) {
        try {
            WdLog.loge("WdSDKWrapper--getPermissions");
            // Asks for the permissions from getPermissionsArrays; any exception is logged and
            // swallowed so startup goes on.
            PermissionsManager.getInstance()
                    .requestPermissionsIfNecessaryForResult(activity,
                            getPermissionsArrays(), mPermission);
        } catch (Exception e) {
            WdLog.loge("getPermissions", e);
        }
    }

    @Override
    public String[] getPermissionsArrays() {
        // Builds a new array of seven permissions on each call.
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not checked, so every result, whatever it came from, is passed to
        // PermissionsManager.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions,
                grantResults);
    }

    /**
     * Nothing is forwarded to either SDK on resume or pause.
     */
    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Runs every per-type destroy hook, then the multiple native interstitial cleanup, which
        // also empties mAdIdMap so a later init stores a fresh id list.
        onBannerDestroy(activity);
        onInterstitialAdDestroy(activity);
        onInterstitialAd2Destroy(activity);
        onRewardDestroy(activity);
        onNativeInterstitialAdDestroy(activity);
        onNativeInterstitialAd2Destroy(activity);
        onNativeBannerDestroy(activity);
        destroyMultipleNativeInterstitialAd(activity);
    }

    @Override
    public void onQuitGame(final Activity activity) {
        // The activity finishes only if GameCenterSDK calls exitGame; if the exit is not
        // confirmed, nothing here runs.
        GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
            @Override
            public void exitGame() {
                // A failure in the ad SDK's exit is printed and ignored so that finish() is still
                // reached.
                try {
                    MobAdManager.getInstance().exit(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.finish();
            }
        });
    }

    @Override
    public void initSDK() {
        try {
            // The ad SDK's debug flag follows WdLog.debug.
            InitParams initParams = new InitParams.Builder()
                    .setDebug(WdLog.debug)
                    .build();
            // The app id is read through mActivity, not mContext, so an activity must already be
            // held when this runs.
            String appkey = WdUtils.getMETA_Data(mActivity.get(),
                    "oppo_Appid");
            if (!TextUtils.isEmpty(appkey)) {
                MobAdManager.getInstance().init(mActivity.get().getApplicationContext(), appkey, initParams);
                // Set only after MobAdManager.init returns without throwing; the listener then
                // gets success with code -1 and an empty message.
                hasInitAdSDK = true;
                if (_Listener != null) {
                    _Listener.onShowMsg(true, -1, "");
                }
            } else {
                if (_Listener != null) {
                    _Listener.onShowMsg(false, -1, "请检查AndroidManifest.xml文件中的oppo_appid" + "标签元素");
                }

                WdLog.loge("请检查AndroidManifest.xml文件中的oppo_appid"
                        + "标签元素");
            }
        } catch (Throwable throwable) {
            // Catches Throwable, so errors as well as exceptions are reported as a failed start
            // with the throwable's message, which may be null.
            if (_Listener != null) {
                _Listener.onShowMsg(false, -1, throwable.getMessage());
            }
            WdLog.loge("WdManager-init", throwable);
        }
    }

    @Override
    public InterstitialWrapper getInterstitialWrapper(Activity activity, String adId, String openId, int param, int limit, WDListener listener) {
        InterstitialManager.Builder builder = new InterstitialManager.Builder()
                .setContext(activity).setAdId(adId)
                .setLimit(limit).setParam(param);

        // An empty or null openId only logs; the builder is still built without it.
        if (!TextUtils.isEmpty(openId)) {
            builder.setOpenId(openId);
        } else {
            WdLog.loge("请设置openId");
        }

        // The returned wrapper has already had initAD called, so the caller does not start it.
        InterstitialWrapper wrapper = builder.build();
        wrapper.setAdListener(listener);
        wrapper.initAD();
        return wrapper;
    }

    @Override
    public OnlyInterstitialWrapper getOnlyInterstitialWrapper(Activity activity, String adId, String openId, int param, int limit) {
        OnlyInterstitialManager.Builder builder = new OnlyInterstitialManager.Builder()
                .setContext(activity).setAdId(adId)
                .setLimit(limit).setParam(param);
        if (!TextUtils.isEmpty(openId)) {
            builder.setOpenId(openId);
        } else {
            WdLog.loge("请设置openId");
        }

        return builder.build();
    }

    @Override
    public InterstitialWrapper getNativeInterstitialWrapper(Activity activity, String adId, String openId, int param, int limit, WDListener listener) {

        NativeInterstitialManager.Builder builder = new NativeInterstitialManager.Builder()
                .setContext(activity).setAdId(adId)
                .setLimit(limit).setParam(param);

        if (!TextUtils.isEmpty(openId)) {
            builder.setOpenId(openId);
        } else {
            WdLog.loge("请设置openId");
        }


        InterstitialWrapper wrapper = builder.build();
        wrapper.setAdListener(listener);
        wrapper.initAD();
        return wrapper;
    }

    @Override
    public OnlyInterstitialWrapper getOnlyNativeInterstitialWrapper(Activity activity, String adId, String openId, int param, int limit) {
        // Same pattern as getOnlyInterstitialWrapper: no listener and no initAD.
        OnlyNativeInterstitialManager.Builder builder = new OnlyNativeInterstitialManager.Builder()
                .setContext(activity).setAdId(adId)
                .setLimit(limit).setParam(param);
        if (!TextUtils.isEmpty(openId)) {
            builder.setOpenId(openId);
        } else {
            WdLog.loge("请设置openId");
        }

        return builder.build();
    }

    @Override
    public BannerWrapper getBannerWrapper(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener) {
        // The raw gravity int is converted by WdUtils.getGravity before it reaches the builder;
        // banners take no param.
        BannerManager.Builder builder = new BannerManager.Builder()
                .setContext(activity).setAdId(adId)
                .setLimit(limit).setGravity(WdUtils.getGravity(gravity));

        if (!TextUtils.isEmpty(openId)) {
            builder.setOpenId(openId);
        } else {
            WdLog.loge("请设置openId");
        }

        BannerWrapper wrapper = builder.build();
        wrapper.setAdListener(listener);
        wrapper.initAD();
        return wrapper;
    }

    @Override
    public RewardWrapper getRewardWrapper(Activity activity, String adId, String openId, int count, int limit, WDListener listener) {
        // The count argument is passed to the builder as its param.
        RewardManager.Builder builder = new RewardManager.Builder()
                .setContext(activity).setAdId(adId)
                .setLimit(limit).setParam(count);
        if (!TextUtils.isEmpty(openId)) {
            builder.setOpenId(openId);
        } else {
            WdLog.loge("请设置openId");
        }

        RewardWrapper wrapper = builder.build();
        wrapper.setAdListener(listener);
        wrapper.initAD();
        return wrapper;
    }

    @Override
    public void showSplash() {
        // The splash runs in its own activity, built from mContext but started from mActivity,
        // with the invokeByUnity extra set to true.
        Intent intent = new Intent(mContext.get(), SplashAdActivity.class);
        intent.putExtra("invokeByUnity", true);
        mActivity.get().startActivity(intent);
    }

    @Override
    public void jump2Market() {
        // Opens the market page for this app's own package name.
        AppMarketUtils.toOppoMarket(mContext.get(), mContext.get().getPackageName());
    }

    public void initMultipleNativeInterstitialAd(Activity activity, String[] adIds, String openId, int param, int limit, WInterstitialAdListener listener) {

        String headKey = param + "";
        String[] ads;
        // If a list is already stored for this param, the adIds passed in are ignored and
        // the stored list is used instead.
        if (!mAdIdMap.containsKey(headKey) || mAdIdMap.get(headKey) == null) {
            WdLog.loge("多原生adIds_" + param + "存储");
            mAdIdMap.put(headKey, adIds);
            ads = adIds;
        } else {
            WdLog.loge("多原生adIds_" + param + " 已经存在");
            ads = mAdIdMap.get(headKey);
        }

        // A wrapper is built only for a key that is missing or null in mNIMap, so repeating a call
        // with the same param adds nothing. For param 2 and ids {"a","b"}, the keys are "2_a" and
        // "2_b".
        for (int i = 0; i < ads.length; i++) {
            // A wrapper key joins the param and the ad id, so param 1 with ad id "abc"
            // gives "1_abc". The same id under two params gets two wrappers.
            String key = param + "_" + ads[i];
            if (!mNIMap.containsKey(key) || mNIMap.get(key) == null) {
                // Every id in the list gets the same openId, param, limit and listener, so one
                // listener hears from all of them.
                WdAdWrapper adWrapper = getNativeInterstitialWrapper(
                        activity, ads[i], openId, param,
                        limit, listener);

                if (adWrapper != null) {
                    WdLog.loge("多原生mNIMap.size:" + mNIMap.size() + "，当前是第" + i + "个adId:" + ads[i]);
                    mNIMap.put(key, adWrapper);
                } else {
                    WdLog.loge("多原生getNativeInterstitialWrapper 返回的对象为空" +
                            "，当前是第" + i + "个adId:" + ads[i]);
                }
            } else {
                WdLog.loge("多原生InterstitialWrapper_" + key + " 已经存在" +
                        "，当前是第" + i + "个adId:" + ads[i]);
            }
        }
    }

    /**
     * Walks the stored ids in order, shows the first ready wrapper and stops; each wrapper before
     * it that is not ready is asked to load. With ids {"a","b","c"} where only b is ready,
     * a.loadAd and b.showAd run and c is left alone; if none is ready, each present one loads and
     * nothing shows.
     */
    public void showMultipleNativeInterstitialAd(int param) {
        String headKey = param + "";

        // An unknown param returns silently; initMultipleNativeInterstitialAd must have run for it
        // first.
        if (!mAdIdMap.containsKey(headKey) || mAdIdMap.get(headKey) == null) {
            WdLog.loge("多原生adIds_" + param + "不存在或被回收了");
            return;
        }

        WdLog.loge("多原生adIds_" + param + " 已经存在");
        String[] ads = mAdIdMap.get(headKey);
        for (int i = 0; i < ads.length; i++) {
            String key = param + "_" + ads[i];
            WdLog.loge("mIMap.size:" + mNIMap.size() + "，当前是第" + i + "个adId:" + ads[i]);
            // Missing or null wrappers are skipped so the next id can still be tried.
            if (!mNIMap.containsKey(key) || mNIMap.get(key) == null) {
                WdLog.loge("多原生showMultipleNativeInterstitialAd--" + param + "_" + ads[i] + " 不存在或被回收了" +
                        ",当前是第" + i + "个adId:" + ads[i]);
                continue;
            }
            if (mNIMap.get(key).isAdReady()) {
                mNIMap.get(key).showAd();
                WdLog.loge("多原生showMultipleNativeInterstitialAd--isAdReady:" + true +
                        "，当前是第" + i + "个adId:" + ads[i]);
                break;
            } else {
                mNIMap.get(key).loadAd();
                WdLog.loge("多原生showMultipleNativeInterstitialAd--isAdReady:" + false +
                        "，当前是第" + i + "个adId:" + ads[i]);
            }
        }
    }

    /**
     * Returns false when the param or its wrapper is unknown; otherwise only the wrapper of the
     * first stored id is checked, so later ids in the list do not affect the result.
     */
    public boolean isMultipleNativeInterstitialAdHide(int param) {
        String headKey = param + "";
        if (!mAdIdMap.containsKey(headKey) || mAdIdMap.get(headKey) == null) {
            WdLog.loge("多原生adIds_" + param + "不存在或被回收了");
            return false;
        }
        WdLog.loge("多原生adIds_" + param + " 已经存在");
        String[] ads = mAdIdMap.get(headKey);
        String key = param + "_" + ads[0];

        if (!mNIMap.containsKey(key) || mNIMap.get(key) == null) {
            WdLog.loge("多原生isMultipleNativeInterstitialAdHide()--InterstitialWrapper-" +
                    param + " 不存在或被回收了");
            return false;
        }

        return mNIMap.get(key).isHide();
    }

    /**
     * Both the mNIMap clean and the mAdIdMap clear share one try, so if onClean throws, mAdIdMap
     * keeps its lists and a later init reuses them.
     */
    public void destroyMultipleNativeInterstitialAd(Activity activity) {
        try {
            WdUtils.onClean(activity, mNIMap);
            if (mAdIdMap != null) {
                mAdIdMap.clear();
            } else {
                WdLog.loge("onDestroy--mAdIdMap is null");
            }

        } catch (Exception e) {
            WdLog.loge("onDestroy--Clean mNIMap", e);
        }
    }

    /**
     * The native templet banner lives under the fixed key "1" in mBMap, so only one exists at a
     * time; a second call with another adId is ignored while the first entry is present.
     */
    public void initNativeTempletBanner(Activity activity, String adId, String openId, int gravity, int limit, WBannerListener listener) {
        WdLog.loge("initNativeTempletBanner() adId:" + adId + "-- openId:" + openId + "-- gravity:" + gravity);
        if (!mBMap.containsKey("1") || mBMap.get("1") == null) {
            WdAdWrapper adWrapper = getNativeTempletBannerWrapper(
                    activity, adId, openId, gravity,
                    limit, listener);
            if (adWrapper != null) {
                mBMap.put("1", adWrapper);
            } else {
                WdLog.loge("getNativeTempletBannerWrapper 返回的对象为空");
            }
        } else {
            WdLog.loge("BannerWrapper 已经存在");
        }
    }

    /**
     * Does nothing but log when initNativeTempletBanner has not stored a wrapper.
     */
    public void showNativeTempletBanner() {
        if (!mBMap.containsKey("1") || mBMap.get("1") == null) {
            WdLog.loge("showNativeTempletBanner()--BannerWrapper 不存在或被回收了");
        } else {
            mBMap.get("1").showAd();
        }
    }

    /**
     * The cast to BannerWrapper relies on the "1" entry being a BannerWrapper, as
     * initNativeTempletBanner stores it.
     */
    public void closeNativeTempletBanner() {
        if (!mBMap.containsKey("1") || mBMap.get("1") == null) {
            WdLog.loge("closeNativeTempletBanner()--BannerWrapper 不存在或被回收了");
        } else {
            ((BannerWrapper) mBMap.get("1")).closeBanner();
        }
    }

    /**
     * Matches getNativeBannerWrapper except for the manager type; the returned wrapper is already
     * started.
     */
    public BannerWrapper getNativeTempletBannerWrapper(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener) {
        NativeTempletBannerManager.Builder builder = new NativeTempletBannerManager.Builder()
                .setContext(activity).setAdId(adId)
                .setLimit(limit).setGravity(WdUtils.getGravity(gravity));

        if (!TextUtils.isEmpty(openId)) {
            builder.setOpenId(openId);
        } else {
            WdLog.loge("请设置openId");
        }

        BannerWrapper wrapper = builder.build();
        wrapper.setAdListener(listener);
        wrapper.initAD();
        return wrapper;
    }

    /**
     * Passes the whole of mBMap to WdUtils.onClean, not just the "1" entry; exceptions are logged
     * and swallowed.
     */
    public void destroyNativeTempletBanner(Activity activity) {
        try {
            WdUtils.onClean(activity, mBMap);
        } catch (Exception e) {
            WdLog.loge("onDestroy--Clean mBMap", e);
        }
    }

    @Override
    public BannerWrapper getNativeBannerWrapper(Activity activity, String adId, String openId, int gravity, int limit, WDListener listener) {
        // Converts gravity through WdUtils.getGravity and returns a wrapper that is already
        // started, as the other banner getter does.
        NativeBannerManager.Builder builder = new NativeBannerManager.Builder()
                .setContext(activity).setAdId(adId)
                .setLimit(limit).setGravity(WdUtils.getGravity(gravity));

        if (!TextUtils.isEmpty(openId)) {
            builder.setOpenId(openId);
        } else {
            WdLog.loge("请设置openId");
        }

        BannerWrapper wrapper = builder.build();
        wrapper.setAdListener(listener);
        wrapper.initAD();
        return wrapper;
    }

    @Override
    public void pay(final Activity activity, final String name, String desc, int amount, final int productid) {
        WdLog.loge("---pay---name:" + name + ", desc:" + desc + ", amount:" + amount + ", param:" + productid);
        // The order number is the current time in milliseconds plus a random value from 0 to 999,
        // written in decimal: a time of 5000 and a draw of 42 give "5042".
        String out_trade_no = "" + (System.currentTimeMillis() + (new Random()).nextInt(1000));
        // amount is passed to PayInfo unchanged; the second argument is the same fixed text for
        // every order.
        PayInfo payInfo = new PayInfo(out_trade_no, "自定义回调字段", amount);
        payInfo.setProductName(name);
        payInfo.setProductDesc(desc);
        payInfo.setUseCachedChannel(false);
        // 支付结果回调
        SinglePayCallback singlePayCallback = new SinglePayCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                // Success reports the productid given to pay, not the order number, together with
                // the SDK's message.
                mWPayListener.paySuccess(productid, "支付成功---" + resultMsg);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                WdLog.loge("---onFailure:" + productid + ", code:" + resultCode + ", msg:" + resultMsg);
                // 1004: the user cancelled the payment
                if (1004 != resultCode) {
                    // Every code other than 1004 counts as a failure; both paths include the code
                    // and message in the text.
                    mWPayListener.payFailed(productid, "支付失败---code:" + resultCode + ", msg:" + resultMsg);
                } else {
                    mWPayListener.payCancel(productid, "支付取消---code:" + resultCode + ", msg:" + resultMsg);
                }
            }

            @Override
            public void onCallCarrierPay(PayInfo payInfo, boolean bySelectSMSPay) {
                WdLog.loge("---onCallCarrierPay");
            }
        };

        // pay returns after this call; results reach mWPayListener only through singlePayCallback.
        GameCenterSDK.getInstance().doSinglePay(activity, payInfo, singlePayCallback);
    }
}
