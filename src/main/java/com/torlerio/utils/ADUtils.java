/*
 * Chooses, per request, between two ad SDKs, initialized through GDTAdSdk and KsAdSDK, and shows a
 * splash, rewarded video or interstitial ad from the chosen one. Each public method first makes
 * sure both SDKs are initialized, reads its own weight from the default shared preferences, draws
 * the source from that weight and then loads and shows the ad, translating each SDK's listener
 * into SplashCallBack or RewardCallBack. The GDTAdSdk reward and interstitial ads sit in static
 * fields while loading, because their listeners read them back when the load finishes.
 */
package com.torlerio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 广告工具类：按配置的快手权重，在广点通和快手之间随机选择广告来源
 **/
public class ADUtils {

    /**
     * Kept in static fields so the load listeners can reach the ad object when the result arrives;
     * cleared once the ad closes or its SDK reports an error, so that it does not keep the Activity
     * alive.
     */
    private static UnifiedInterstitialAD iad;
    private static RewardVideoAD rewardVideoAD;

    /**
     * Events a splash caller reacts to; both SDK paths map their own callbacks onto these three.
     */
    public interface SplashCallBack {
        void onADDismissed();

        void onNoAD(int errorCode, String errorMsg);

        void onADPresent();
    }

    /**
     * Result of a rewarded ad: onReward when the reward is granted, onADClose when the ad page
     * goes away, onError with an SDK code or 0 for checks made in this class.
     */
    public interface RewardCallBack {
        void onReward();

        void onADClose();

        void onError(int errorCode, String errorMsg);
    }

    //初始化广告sdk管理者
    public static boolean isAdInit = false;

    /**
     * Takes any Context; both SDK init calls receive it as given.
     */
    private static void initAdManager(Context context) {
        if (!isAdInit) {
            GDTAdSdk.init(context, "YOUR_GDT_APP_ID");
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId("YOUR_KS_APP_ID")
                    .appName("数独2021")
                    .showNotification(true)
                    .debug(false)
                    .build());
            isAdInit = true;
        }
    }

    public static void showSplash(Activity activity, ViewGroup adContainer, final SplashCallBack splashCallBack) {

        initAdManager(activity);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // Weight out of 10 for picking KsAdSDK, default 5.
        int splashKuaishouWeight = sharedPreferences.getInt("splashKuaishouWeight", 5);

        //随机得到是否请求快手开屏
        boolean is_kuaishou = false;
        // 0 and 10 are fixed choices; any other value draws r in 0..9 and picks KsAdSDK when r <
        // weight, so weight 3 succeeds for r = 0, 1, 2, about 30% of requests. A value above 10
        // always picks KsAdSDK and a negative one never does.
        switch (splashKuaishouWeight) {
            case 0:
                is_kuaishou = false;
                break;
            case 10:
                is_kuaishou = true;
                break;
            default:
                int randomNum = new Random().nextInt(10);
                is_kuaishou = randomNum < splashKuaishouWeight;
                break;
        }

        if (!is_kuaishou) {
            SplashADListener splashADListener = new SplashADListener() {
                @Override
                public void onADDismissed() {
                    splashCallBack.onADDismissed();
                }

                @Override
                public void onNoAD(AdError adError) {
                    // SplashCallBack takes plain values, so the AdError is unpacked into its code
                    // and message here.
                    splashCallBack.onNoAD(adError.getErrorCode(), adError.getErrorMsg());
                }

                @Override
                public void onADPresent() {
                    splashCallBack.onADPresent();
                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADLoaded(long l) {

                }

                @Override
                public void onADTick(long l) {

                }
            };
            SplashAD splashAD = new SplashAD(activity, "YOUR_GDT_SPLASH_POS_ID", splashADListener, 3000);
            // fetchAndShowIn both loads and places the ad in adContainer; results arrive only
            // through the listener above.
            splashAD.fetchAndShowIn(adContainer);
        } else {
            KsScene scene = new KsScene.Builder(8653000007L)
                    .build();
            // Unlike the GDTAdSdk path, this call only loads; the view is created and added to
            // adContainer in onSplashScreenAdLoad.
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // A load failure reaches the caller as onNoAD, the same as a failed GDTAdSdk
                    // fetch.
                    splashCallBack.onNoAD(code, msg);
                }

                @Override
                public void onRequestResult(int adNumber) {

                }

                @Override
                public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
                    // Both a normal end and a skip count as dismissal, and a show error is
                    // reported as onNoAD, so SplashActivity sees the same three events from either
                    // SDK.
                    View view = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdShowError(int code, String msg) {
                            splashCallBack.onNoAD(code, msg);
                        }

                        @Override
                        public void onAdShowEnd() {
                            splashCallBack.onADDismissed();
                        }

                        @Override
                        public void onAdShowStart() {
                            splashCallBack.onADPresent();
                        }

                        @Override
                        public void onSkippedAd() {
                            splashCallBack.onADDismissed();
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                    });

                    //activity已关闭时才加载完成，则不再添加广告view
                    if (activity.isFinishing()) {
                        return;
                    }
                    // Clears whatever the container held so the ad view is its only child, sized
                    // to fill it.
                    adContainer.removeAllViews();
                    view.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    adContainer.addView(view);
                }
            });

        }
    }

    /**
     * The KsAdSDK path casts context to Activity, so callers must pass an Activity whenever that
     * SDK can be drawn.
     */
    public static void showReward(Context context, RewardCallBack rewardCallBack) {
        initAdManager(context);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        int rewardKuaishouWeight = sharedPreferences.getInt("rewardKuaishouWeight", 5);

        //随机得到是否请求快手激励
        boolean is_kuaishou = false;
        // Same 0..10 draw as showSplash, using rewardKuaishouWeight.
        switch (rewardKuaishouWeight) {
            case 0:
                is_kuaishou = false;
                break;
            case 10:
                is_kuaishou = true;
                break;
            default:
                int randomNum = new Random().nextInt(10);
                is_kuaishou = randomNum < rewardKuaishouWeight;
                break;
        }

        if (!is_kuaishou) {
            // The field is assigned before loadAD runs, which onADLoad relies on to read the ad
            // back.
            rewardVideoAD = new RewardVideoAD(context, "YOUR_GDT_REWARD_POS_ID", new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    // Shows the ad only if it has not been shown yet and is still valid; otherwise
                    // reports onError.
                    if (!rewardVideoAD.hasShown()) {
                        // 此处展示激励视频广告
                        if (rewardVideoAD.isValid()) {
                            rewardVideoAD.showAD();
                        } else {
                            rewardCallBack.onError(0, "广告已失效");
                        }
                    } else {
                        rewardCallBack.onError(0, "广告已展示");
                    }
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onReward(Map<String, Object> map) {
                    // The reward map from the SDK is not passed on; callers only learn that a
                    // reward happened.
                    rewardCallBack.onReward();
                }

                @Override
                public void onADShow() {

                }

                @Override
                public void onADExpose() {

                }

                @Override
                public void onADClick() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onADClose() {
                    // Cleared before the callback, so if the caller starts another reward ad from
                    // onADClose, the new ad stored in the field is not wiped afterwards.
                    rewardVideoAD = null;
                    rewardCallBack.onADClose();

                }

                @Override
                public void onError(AdError adError) {
                    // Cleared before notifying, for the same reason as in onADClose.
                    rewardVideoAD = null;
                    rewardCallBack.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            });
            rewardVideoAD.loadAD();
        } else {
            KsScene scene = new KsScene.Builder(8653000008L)
                    .screenOrientation(1)
                    .build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    rewardCallBack.onError(code, msg);
                }

                @Override
                public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                    // A null or empty list, or a first ad that is not enabled, reports onError with
                    // code 0. Only the first ad in the list is used.
                    if (adList != null && adList.size() > 0) {
                        KsRewardVideoAd ad = adList.get(0);
                        if (ad.isAdEnable()) {// 确保广告对象有效
                            ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onPageDismiss() {
                                    // Dismissing the ad page is this SDK's counterpart of
                                    // onADClose.
                                    rewardCallBack.onADClose();
                                }

                                @Override
                                public void onVideoPlayStart() {

                                }

                                @Override
                                public void onVideoPlayEnd() {
                                }

                                @Override
                                public void onVideoPlayError(int code, int extra) {
                                    // The extra code goes out as the message text, so extra 5
                                    // becomes "5".
                                    rewardCallBack.onError(code, extra + "");

                                }

                                @Override
                                public void onVideoSkipToEnd(long playDuration) {

                                }

                                @Override
                                public void onRewardVerify() {
                                    // Reward verification is reported as onReward, matching the
                                    // GDTAdSdk onReward.
                                    rewardCallBack.onReward();
                                }

                                @Override
                                public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                                }
                            });
                            ad.showRewardVideoAd((Activity) context, null);
                        } else {
                            rewardCallBack.onError(0, "广告不可用");
                        }
                    } else {
                        rewardCallBack.onError(0, "未返回广告数据");
                    }
                }

                @Override
                public void onRewardVideoResult(List<KsRewardVideoAd> adList) {

                }
            });
        }
    }

    /**
     * Nothing reaches the caller: load failures are only logged, and a KsAdSDK load with no ads
     * ends silently. Both paths cast context to Activity.
     */
    public static void showInterstitial(Context context) {
        initAdManager(context);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        int interstitialKuaishouWeight = sharedPreferences.getInt("interstitialKuaishouWeight", 5);

        //随机得到是否请求快手插屏
        boolean is_kuaishou = false;
        // Same 0..10 draw as showSplash, using interstitialKuaishouWeight.
        switch (interstitialKuaishouWeight) {
            case 0:
                is_kuaishou = false;
                break;
            case 10:
                is_kuaishou = true;
                break;
            default:
                int randomNum = new Random().nextInt(10);
                is_kuaishou = randomNum < interstitialKuaishouWeight;
                break;
        }

        if (!is_kuaishou) {
            // iad is set before loadAD so onADReceive can show it; the null check there skips
            // showing once onNoAD or onADClosed has cleared the field.
            iad = new UnifiedInterstitialAD((Activity) context, "YOUR_GDT_INTERSTITIAL_POS_ID", new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    if (iad != null) {
                        iad.show();
                    }
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    iad = null;
                    Log.e("showInterstitial", "onNoAD: " + adError.getErrorMsg());
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    iad = null;
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {
                }
            });
            VideoOption videoOption = new VideoOption.Builder()
                    .build();
            iad.setVideoOption(videoOption);
            iad.loadAD();
        } else {
            KsScene scene = new KsScene.Builder(8653000011L)
                    .build();

            KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.e("showInterstitial", "onError: " + msg);
                }

                @Override
                public void onRequestResult(int adNumber) {

                }

                @Override
                public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                    // No ad returned: nothing is shown and nothing is reported.
                    if (adList == null || adList.size() <= 0) {
                        return;
                    }
                    // Only the first ad in the list is shown.
                    KsInterstitialAd ksInterstitialAd = adList.get(0);
                    KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().build();
                    // The interaction listener handles no event; it is attached before
                    // showInterstitialAd is called.
                    ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onPageDismiss() {
                        }

                        @Override
                        public void onSkippedAd() {
                        }

                        @Override
                        public void onVideoPlayStart() {
                        }

                        @Override
                        public void onVideoPlayEnd() {
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                        }

                    });
                    ksInterstitialAd.showInterstitialAd((Activity) context, playConfig);
                }
            });
        }
    }
}
