package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstub.AdPlaceholder;

/**
 * Stand-in for the Kuaishou ad SDK's splash ad: its view is the placeholder; the show starts at
 * once and ends after 3 s.
 */
public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        AdPlaceholder.post(listener::onAdShowStart, 0);
        AdPlaceholder.post(listener::onAdShowEnd, 3000);
        return AdPlaceholder.view(context, AdPlaceholder.SPLASH);
    }
}
