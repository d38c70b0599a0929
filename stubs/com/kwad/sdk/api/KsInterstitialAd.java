package com.kwad.sdk.api;

import android.app.Activity;

import adstub.AdPlaceholder;

/**
 * Stand-in for the Kuaishou ad SDK's interstitial: one placeholder dialog, whose closing is
 * reported.
 */
public class KsInterstitialAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onSkippedAd();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The config is ignored and only onAdClosed is raised; the real SDK also reports showing and
     * clicks.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdPlaceholder.dialog(activity, AdPlaceholder.INTERSTITIAL, listener::onAdClosed);
    }
}
