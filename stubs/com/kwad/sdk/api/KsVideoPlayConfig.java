package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's play settings: the placeholders play no video.
 */
public class KsVideoPlayConfig {
    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
