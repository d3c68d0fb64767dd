// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): a native ad that the SDK draws.
package com.oppo.mobad.api.params;

import android.view.View;

public interface INativeTempletAdView {
    View getAdView();

    void render();

    void destroy();
}
