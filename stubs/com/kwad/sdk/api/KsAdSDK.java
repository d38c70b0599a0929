package com.kwad.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Kuaishou ad SDK's entry point. Ads are placeholders from adstub.AdPlaceholder.
 */
public class KsAdSDK {
    /** Set only by tests: every load then answers onError with no ad. */
    public static boolean noAd = false;

    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
