package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for the GDT ad SDK's entry point. Ads are placeholders from adstub.AdPlaceholder.
 */
public class GDTAdSdk {
    /** Set only by tests: every load then answers with no ad. */
    public static boolean noAd = false;

    public static void init(Context context, String appId) {
    }
}
