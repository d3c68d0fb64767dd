// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): the splash listener.
package com.oppo.mobad.api.listener;

public interface ISplashAdListener extends IBaseAdListener {
    void onAdDismissed();
}
