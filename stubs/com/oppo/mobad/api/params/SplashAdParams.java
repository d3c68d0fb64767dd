// Stand-in for Oppo's ad SDK (an ad service, not rebuilt): the splash parameters, kept as given.
package com.oppo.mobad.api.params;

public class SplashAdParams {
    public static class Builder {
        public Builder setFetchTimeout(long timeout) {
            return this;
        }

        public Builder setShowPreLoadPage(boolean show) {
            return this;
        }

        /**
         * The setters above ignore their values here, unlike the SDK's builder, which keeps them.
         */
        public SplashAdParams build() {
            return new SplashAdParams();
        }
    }
}
