package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's ad slot.
 */
public class KsScene {
    public static class Builder {
        public Builder(long posId) {
        }

        public Builder screenOrientation(int orientation) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
