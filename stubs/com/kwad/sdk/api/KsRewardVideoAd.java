package com.kwad.sdk.api;

import android.app.Activity;

import adstub.AdPlaceholder;

/**
 * Stand-in for the Kuaishou ad SDK's reward video: the placeholder in a dialog, the reward on
 * show and the page dismissal when the dialog closes.
 */
public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }

    private RewardAdInteractionListener listener;

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdPlaceholder.dialog(activity, AdPlaceholder.REWARD, listener::onPageDismiss);
        AdPlaceholder.post(listener::onRewardVerify, 0);
    }
}
