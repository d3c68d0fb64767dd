// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): what every ad listener hears.
package com.oppo.mobad.api.listener;

public interface IBaseAdListener {
    void onAdShow();

    void onAdFailed(String msg);

    void onAdClick();
}
