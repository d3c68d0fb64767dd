/*
 * Holds the state every ad kind shares and the daily show limit that all of them check. A factory
 * calls init first, the listener is attached, then initAD creates the network ad and loads it;
 * showAd consults underLimit before anything is drawn. The activity is kept weakly, so every use
 * must allow it to be gone.
 */
package com.tendcloud.wd.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.tendcloud.wd.listener.WDListener;
import com.tendcloud.wd.util.WdLog;
import com.tendcloud.wd.util.WdUtils;

import java.lang.ref.WeakReference;

/**
 * One ad of one kind: its id, the caller's param and daily limit, and the caller's listener of
 * type L.
 */
public abstract class WdAdWrapper<L extends WDListener> {
    public WeakReference<Activity> mActivity;
    protected String mAdId;
    protected String mOpenId;
    protected int mParam;
    protected AdBean mAdBean;
    protected L mListener;
    /**
     * True once init ran.
     */
    protected boolean canShow;
    /**
     * Set by the subclass's load callbacks; nothing here changes it.
     */
    protected boolean isAdReady;

    public void init(Activity activity, String adId, String openId, int limit, int param) {
        mActivity = new WeakReference<>(activity);
        mAdId = adId;
        mOpenId = openId;
        mParam = param;
        mAdBean = new AdBean(limit);
        canShow = true;
    }

    /**
     * The cast is unchecked: a listener of another type passes here and fails only where a
     * subclass calls an L method on it.
     */
    @SuppressWarnings("unchecked")
    public void setAdListener(WDListener listener) {
        mListener = (L) listener;
    }

    public void showMsg(boolean showSuccess, String msg) {
        if (mListener != null) {
            mListener.onShowMsg(showSuccess, mParam, msg);
        }
    }

    public boolean isAdReady() {
        return isAdReady;
    }

    /**
     * True while no ad is ready.
     */
    public boolean isHide() {
        return !isAdReady;
    }

    /**
     * The daily limit in wd_share: false, with "3" reported, when today's shows under the day,
     * kind and mParam reached the caller's limit (-1 is none), or with the failure reported when
     * the activity is gone; otherwise true, and with count one more show is counted.
     */
    protected boolean underLimit(String kind, boolean count) {
        // The key mixes day, kind and mParam, so each param has its own count that starts from
        // zero on a new day.
        String today = WdUtils.getCurrentDay() + kind + mParam;
        Activity activity = mActivity.get();
        if (activity == null) {
            WdLog.loge("activity对象为空，广告展示失败");
            showMsg(false, "activity对象为空，广告展示失败");
            return false;
        }
        SharedPreferences preferences = activity.getSharedPreferences("wd_share", Context.MODE_PRIVATE);
        int shown = preferences.getInt(today, 0);
        int api_limit = mAdBean.getLimit();
        WdLog.loge("oppo-showAd--openid:" + mOpenId + "--limit:" + api_limit + "---adCount:" + shown);
        // Example: limit 3 and shown 3 block the show; limit -1 never blocks, however high shown
        // is.
        if (shown >= api_limit && api_limit != -1) {
            WdLog.loge("展示次数已达上限-次数:" + shown);
            showMsg(false, "3");
            return false;
        }
        // Callers pass count false when no ad will be drawn, so a failed attempt uses up nothing.
        if (count) {
            preferences.edit().putInt(today, shown + 1).apply();
        }
        return true;
    }

    public abstract void initAD();

    public abstract void loadAd();

    public abstract boolean showAd();

    public abstract void destroyAd(Activity activity);

    /**
     * The caller's settings for an ad: its daily limit (-1 is none). The other settings have no
     * source here and keep their defaults.
     */
    public static class AdBean {
        private final int limit;

        public AdBean(int limit) {
            this.limit = limit;
        }

        public int getLimit() {
            return limit;
        }

        public boolean isFree() {
            return false;
        }

        public boolean isCanOpen() {
            return false;
        }

        public int getRate() {
            return 0;
        }
    }
}
