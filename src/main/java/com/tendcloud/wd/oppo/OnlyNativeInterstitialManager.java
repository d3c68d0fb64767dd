/*
 * Builds a NativeInterstitialManager through the shared ManagerBuilder. It hands activity, ad id,
 * openId, limit and param straight to the superclass constructor and adds no field or behaviour of
 * its own.
 */
package com.tendcloud.wd.oppo;

/**
 * Native interstitial for the oppo SDK, built without a listener and without a first load: the
 * caller attaches the one and starts the other with initAD.
 */
public class OnlyNativeInterstitialManager extends NativeInterstitialManager {

    public static class Builder extends ManagerBuilder<Builder> {
        public OnlyNativeInterstitialManager build() {
            return new OnlyNativeInterstitialManager(this);
        }
    }

    private OnlyNativeInterstitialManager(Builder builder) {
        super(builder.activity, builder.adId, builder.openId, builder.limit, builder.param);
    }
}
