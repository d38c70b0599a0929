/*
 * Tests ADUtils' reward and interstitial ads against the GDT and Kuaishou stubs, running each case
 * with Kuaishou weight 0 and 10 so that both networks answer. The stubs post their answers on the
 * main looper, so each call is followed by idle() before checking. The static noAd flags make
 * loads fail and are reset after each test.
 */
package com.torlerio.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InOrder;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ADUtilsTest {
    /**
     * JUnit builds a new test instance per test, so each test gets a fresh plain activity that
     * hosts the ads and supplies the preferences.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

    @After
    public void adsAnswerAgain() {
        GDTAdSdk.noAd = false;
        KsAdSDK.noAd = false;
    }

    private static void idle() {
        // Runs every task already due on the main looper, including the stubs' zero-delay posts,
        // without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardOfEitherNetworkRewardsThenCloses() {
        for (int weight : new int[]{0, 10}) {
            prefs.edit().putInt("rewardKuaishouWeight", weight).commit();
            ADUtils.RewardCallBack callBack = mock(ADUtils.RewardCallBack.class);
            ADUtils.showReward(activity, callBack);
            idle();
            // Dismissing the placeholder dialog acts as the user closing the ad, which makes the
            // stubs report the close.
            ShadowDialog.getLatestDialog().dismiss();
            idle();
            // The stubs post the reward when the ad shows and report the close only on dismissal,
            // so the reward must come first.
            InOrder order = inOrder(callBack);
            order.verify(callBack).onReward();
            order.verify(callBack).onADClose();
            verify(callBack, never()).onError(anyInt(), anyString());
        }
    }

    @Test
    public void failedRewardLoadOfEitherNetworkReachesOnError() {
        GDTAdSdk.noAd = true;
        KsAdSDK.noAd = true;
        for (int weight : new int[]{0, 10}) {
            prefs.edit().putInt("rewardKuaishouWeight", weight).commit();
            ADUtils.RewardCallBack callBack = mock(ADUtils.RewardCallBack.class);
            ADUtils.showReward(activity, callBack);
            idle();
            verify(callBack).onError(eq(404), anyString());
            verify(callBack, never()).onReward();
        }
        // No ad dialog was ever created, since both loads failed.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialOfEitherNetworkShows() {
        for (int weight : new int[]{0, 10}) {
            prefs.edit().putInt("interstitialKuaishouWeight", weight).commit();
            ADUtils.showInterstitial(activity);
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
    }

    @Test
    public void failedInterstitialLoadIsOnlyLogged() {
        GDTAdSdk.noAd = true;
        KsAdSDK.noAd = true;
        for (int weight : new int[]{0, 10}) {
            prefs.edit().putInt("interstitialKuaishouWeight", weight).commit();
            ADUtils.showInterstitial(activity);
            idle();
        }
        assertNull(ShadowDialog.getLatestDialog());
        // Each of the two failed loads, one per weight, logs once under this tag.
        assertTrue(ShadowLog.getLogsForTag("showInterstitial").size() == 2);
    }
}
