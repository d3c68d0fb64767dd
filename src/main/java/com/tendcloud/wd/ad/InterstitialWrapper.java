package com.tendcloud.wd.ad;

/**
 * An interstitial that the SDK builds with its listener and starts loading.
 */
public abstract class InterstitialWrapper extends OnlyInterstitialWrapper {
}
