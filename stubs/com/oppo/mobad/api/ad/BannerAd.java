// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): a banner, a plain view naming its posId,
// shown once loaded.
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.oppo.mobad.api.listener.IBannerAdListener;

public class BannerAd extends BaseAd {
    private IBannerAdListener mListener;
    private final TextView mView;

    public BannerAd(Activity activity, String posId) {
        super(activity, posId);
        mView = new TextView(activity);
        mView.setText("banner " + posId);
        mView.setOnClickListener(v -> mListener.onAdClick());
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    public View getAdView() {
        return mView;
    }

    @Override
    void onLoaded() {
        mListener.onAdReady();
        mListener.onAdShow();
    }

    @Override
    void onFailed(String msg) {
        mListener.onAdFailed(msg);
    }
}
