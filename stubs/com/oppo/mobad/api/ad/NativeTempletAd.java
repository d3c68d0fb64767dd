// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): a native template ad, delivered as a
// plain view naming its posId; rendering reports rendered and shown, a click on it clicked.
package com.oppo.mobad.api.ad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.oppo.mobad.api.listener.INativeTempletAdListener;
import com.oppo.mobad.api.params.INativeTempletAdView;
import com.oppo.mobad.api.params.NativeAdError;

import java.util.Collections;

public class NativeTempletAd extends BaseAd {
    private final INativeTempletAdListener mListener;

    public NativeTempletAd(Context context, String posId, INativeTempletAdListener listener) {
        super(context, posId);
        mListener = listener;
    }

    @Override
    void onLoaded() {
        final TextView view = new TextView(mContext);
        view.setText("template " + mPosId);
        INativeTempletAdView adView = new INativeTempletAdView() {
            @Override
            public View getAdView() {
                return view;
            }

            @Override
            public void render() {
                post(() -> {
                    mListener.onRenderSuccess(this);
                    mListener.onAdShow(this);
                });
            }

            @Override
            public void destroy() {
                view.setOnClickListener(null);
            }
        };
        view.setOnClickListener(v -> mListener.onAdClick(adView));
        mListener.onAdSuccess(Collections.singletonList(adView));
    }

    @Override
    void onFailed(String msg) {
        mListener.onAdFailed(new NativeAdError(-1, msg));
    }
}
