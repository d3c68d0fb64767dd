package com.tendcloud.wd.ad;

import com.tendcloud.wd.base.WdAdWrapper;
import com.tendcloud.wd.listener.WInterstitialAdListener;

/**
 * An interstitial whose caller attaches the listener and calls initAD itself.
 */
public abstract class OnlyInterstitialWrapper extends WdAdWrapper<WInterstitialAdListener> {
}
