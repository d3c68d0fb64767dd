// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): a native ad whose title and description
// name its posId; its image is a solid square written to the app's cache as a PNG file.
package com.oppo.mobad.api.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.INativeAdFile;
import com.oppo.mobad.api.params.NativeAdError;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

public class NativeAd extends BaseAd {
    private final INativeAdListener mListener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        super(context, posId);
        mListener = listener;
    }

    @Override
    void onLoaded() {
        File file = new File(mContext.getCacheDir(), "native_" + mPosId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(0x1e, 0x88, 0xe5));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            onFailed(e.toString());
            return;
        }
        // The image link points at a local file here, while the real SDK gives web addresses of
        // hosted images.
        final List<INativeAdFile> files = Collections.singletonList(() -> file.toURI().toString());
        mListener.onAdSuccess(Collections.singletonList(new INativeAdData() {
            @Override
            public String getTitle() {
                return "Native ad " + mPosId;
            }

            @Override
            public String getDesc() {
                return "Description of native ad " + mPosId;
            }

            @Override
            public String getClickBnText() {
                return "Open";
            }

            @Override
            public List<INativeAdFile> getImgFiles() {
                return files;
            }

            @Override
            public List<INativeAdFile> getIconFiles() {
                return files;
            }

            @Override
            public void onAdShow(View view) {
                // Only logged here; the real SDK reports the impression to its ad server.
                Log.i("NativeAd", "shown " + mPosId);
            }

            @Override
            public void onAdClick(View view) {
                Log.i("NativeAd", "clicked " + mPosId);
            }
        }));
    }

    @Override
    void onFailed(String msg) {
        mListener.onAdFailed(new NativeAdError(-1, msg));
    }
}
