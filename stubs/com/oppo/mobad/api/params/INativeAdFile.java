// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): an image of a native ad.
package com.oppo.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
