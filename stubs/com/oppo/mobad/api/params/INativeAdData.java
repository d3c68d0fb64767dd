// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): a native ad that the app draws itself.
package com.oppo.mobad.api.params;

import android.view.View;

import java.util.List;

public interface INativeAdData {
    String getTitle();

    String getDesc();

    String getClickBnText();

    List<INativeAdFile> getImgFiles();

    List<INativeAdFile> getIconFiles();

    void onAdShow(View view);

    void onAdClick(View view);
}
