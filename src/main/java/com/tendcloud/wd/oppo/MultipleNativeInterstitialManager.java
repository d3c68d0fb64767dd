/*
 * Process-wide singleton, marked deprecated, that forwards multi-id native interstitial init, show
 * and hide-state queries to a single WdSDKWrapper created along with it. Each method logs, checks
 * the wrapper for null and delegates to it. The hide query answers false when there is no wrapper.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;

import com.tendcloud.wd.listener.WInterstitialAdListener;
import com.tendcloud.wd.util.WdLog;

@Deprecated
public class MultipleNativeInterstitialManager {
    /**
     * volatile, together with the second null check inside the lock, keeps concurrent first calls
     * to $() from creating two instances or seeing a partly built one.
     */
    private static volatile MultipleNativeInterstitialManager mInstance;
    /**
     * Zero-length array used only as the monitor for creating the instance.
     */
    private static final byte[] LOCK = new byte[0];

    private WdSDKWrapper mWdSDKWrapper;

    public static MultipleNativeInterstitialManager $() {
        if (mInstance == null) {
            synchronized (LOCK) {
                if (mInstance == null) {
                    mInstance = new MultipleNativeInterstitialManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Protected, so code outside the package and its subclasses has to go through $(). The wrapper
     * is created here, once per instance.
     */
    protected MultipleNativeInterstitialManager() {

        WdLog.loge("MultipleNativeInterstitialManager 初始化");
        if (mWdSDKWrapper == null) {
            mWdSDKWrapper = new WdSDKWrapper();
        }

    }

    /**
     * 初始化插屏广告
     *
     * @param adIds    广告id数组
     * @param openId   配置的openId
     * @param param    参数 用以给回调方法作为标识符
     * @param listener 监听事件
     */
    public void initMultipleNativeInterstitialAd(Activity activity, String[] adIds, String openId, int param, int limit,
                                                 WInterstitialAdListener listener) {
        // adIds must not be null, because its length is read before any check.
        WdLog.loge("MultipleNativeInterstitialManager--initMultipleNativeInterstitialAd--adIds.length:" + adIds.length);
        if (mWdSDKWrapper != null) {
            mWdSDKWrapper.initMultipleNativeInterstitialAd(activity, adIds, openId, param, limit, listener);
        } else {
            WdLog.loge("initMultipleNativeInterstitialAd()--mWdSDKWrapper not be null");
        }
    }

    /**
     * 展示插屏广告
     *
     * @param param 外部id标识符，重复调用
     */
    public void showMultipleNativeInterstitialAd(int param) {
        WdLog.loge("MultipleNativeInterstitialManager--showMultipleNativeInterstitialAd");
        if (mWdSDKWrapper != null) {
            mWdSDKWrapper.showMultipleNativeInterstitialAd(param);
        } else {
            WdLog.loge("showMultipleNativeInterstitialAd()--mWdSDKWrapper not be null");
        }
    }

    /**
     * 获取插屏开关状态
     */
    public boolean isMultipleNativeInterstitialAdHide(int param) {
        WdLog.loge("MultipleNativeInterstitialManager--isMultipleNativeInterstitialAdHide");
        if (mWdSDKWrapper != null) {
            return mWdSDKWrapper.isMultipleNativeInterstitialAdHide(param);
        } else {
            WdLog.loge("isMultipleNativeInterstitialAdHide()--mWdSDKWrapper not be null");
        }
        return false;
    }

}
