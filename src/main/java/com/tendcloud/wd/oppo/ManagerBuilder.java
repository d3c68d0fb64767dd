/*
 * Collects the constructor values for an ad manager; a subclass adds build, which passes these
 * fields to the manager.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;

/**
 * The Builder calls that WdSDKWrapper makes, shared by the managers' Builders; B is the Builder
 * itself, so that the calls chain.
 */
abstract class ManagerBuilder<B extends ManagerBuilder<B>> {
    /**
     * Package-private fields read straight by the managers; any setter not called leaves null or
     * 0.
     */
    Activity activity;
    String adId;
    String openId;
    int limit;
    int param;
    int gravity;

    /**
     * The unchecked cast holds as long as each subclass names itself as B, as the shown Builders
     * do.
     */
    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setContext(Activity activity) {
        this.activity = activity;
        return self();
    }

    public B setAdId(String adId) {
        this.adId = adId;
        return self();
    }

    public B setOpenId(String openId) {
        this.openId = openId;
        return self();
    }

    public B setLimit(int limit) {
        this.limit = limit;
        return self();
    }

    public B setParam(int param) {
        this.param = param;
        return self();
    }

    public B setGravity(int gravity) {
        this.gravity = gravity;
        return self();
    }
}
