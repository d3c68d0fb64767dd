/*
 * Adds a screen gravity and closeBanner to the shared ad state; its init sets the common fields
 * first, then mGravity, which a subclass reads to place the banner.
 */
package com.tendcloud.wd.ad;

import android.app.Activity;

import com.tendcloud.wd.base.WdAdWrapper;
import com.tendcloud.wd.listener.WBannerListener;

public abstract class BannerWrapper extends WdAdWrapper<WBannerListener> {
    /**
     * Where the banner stands on the screen, an Android gravity.
     */
    protected int mGravity;

    public void init(Activity activity, String adId, String openId, int limit, int param, int gravity) {
        init(activity, adId, openId, limit, param);
        mGravity = gravity;
    }

    public abstract void closeBanner();
}
