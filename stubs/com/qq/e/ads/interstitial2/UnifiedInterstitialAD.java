package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import adstub.AdPlaceholder;

/**
 * Stand-in for the GDT ad SDK's interstitial: one placeholder dialog, whose closing is reported.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            if (GDTAdSdk.noAd) {
                listener.onNoAD(AdError.NO_AD);
            } else {
                listener.onADReceive();
            }
        }, 0);
    }

    /**
     * Only onADClosed is raised, on dismissal; the real SDK also reports opening and exposure.
     */
    public void show() {
        AdPlaceholder.dialog(activity, AdPlaceholder.INTERSTITIAL, listener::onADClosed);
    }
}
