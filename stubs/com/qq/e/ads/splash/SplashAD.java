package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import adstub.AdPlaceholder;

/**
 * Stand-in for the GDT ad SDK's splash ad: shows the placeholder, presents at once and is
 * dismissed after 3 s.
 */
public class SplashAD {
    private final Activity activity;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (GDTAdSdk.noAd) {
            AdPlaceholder.post(() -> listener.onNoAD(AdError.NO_AD), 0);
            return;
        }
        container.addView(AdPlaceholder.view(activity, AdPlaceholder.SPLASH));
        AdPlaceholder.post(listener::onADPresent, 0);
        AdPlaceholder.post(listener::onADDismissed, 3000);
    }
}
