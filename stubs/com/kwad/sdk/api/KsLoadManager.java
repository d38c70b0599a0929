package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import adstub.AdPlaceholder;

/**
 * Stand-in for the Kuaishou ad SDK's loader: each load answers on the main thread with one
 * placeholder ad, or with onError while KsAdSDK.noAd is set.
 */
public class KsLoadManager {
    private static final int NO_AD_CODE = 404;
    private static final String NO_AD_MSG = "没有可展示的广告";

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    /**
     * The scene is ignored and nothing is requested: the answer comes on the next main-loop turn,
     * unlike the real SDK, which fetches ads over the network.
     */
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdPlaceholder.post(() -> {
            if (KsAdSDK.noAd) {
                listener.onError(NO_AD_CODE, NO_AD_MSG);
            } else {
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            }
        }, 0);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdPlaceholder.post(() -> {
            if (KsAdSDK.noAd) {
                listener.onError(NO_AD_CODE, NO_AD_MSG);
            } else {
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            }
        }, 0);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        AdPlaceholder.post(() -> {
            if (KsAdSDK.noAd) {
                listener.onError(NO_AD_CODE, NO_AD_MSG);
            } else {
                listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
            }
        }, 0);
    }
}
