/*
 * Builds an InterstitialManager through the shared ManagerBuilder. It passes activity, ad id,
 * openId, limit and param to the superclass constructor and adds no field or behaviour of its own.
 */
package com.tendcloud.wd.oppo;

/**
 * Interstitial for the oppo SDK, built without a listener and without a first load: the caller
 * attaches the one and starts the other with initAD.
 */
public class OnlyInterstitialManager extends InterstitialManager {

    public static class Builder extends ManagerBuilder<Builder> {
        public OnlyInterstitialManager build() {
            return new OnlyInterstitialManager(this);
        }
    }

    private OnlyInterstitialManager(Builder builder) {
        super(builder.activity, builder.adId, builder.openId, builder.limit, builder.param);
    }
}
