/*
 * Drives SplashActivity through Robolectric with the main looper paused, so each delay is stepped
 * explicitly with idle. It covers the consent dialog, the 800 ms wait before NativeActivity opens,
 * splash ads from both networks (picked by splashKuaishouWeight) and their failure, a launch held
 * over a pause, and the preference rules that decide whether a splash ad is requested at all.
 */
package com.torlerio;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTAdSdk;
import com.torlerio.sudoku.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ee.dustland.android.dustlandsudoku.NativeActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * The stub noAd flags are static and would otherwise carry over into later tests.
     */
    @After
    public void adsAnswerAgain() {
        GDTAdSdk.noAd = false;
        KsAdSDK.noAd = false;
    }

    /**
     * taskRoot is set before setup so onCreate already sees it; false is used for a warm start.
     */
    private static ActivityController<SplashActivity> start(boolean taskRoot) {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        return controller.setup();
    }

    /**
     * Moves the paused main looper's clock on by millis, running each task due by then; idle(0)
     * runs only what is due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertOpensGame(SplashActivity splash) {
        assertTrue(splash.isFinishing());
        assertEquals(NativeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Stores consent and the ad settings, starts a cold splash and answers its permission request. */
    private SplashActivity answeredAdSplash(int splashKuaishouWeight) {
        prefs.edit().putBoolean("first_open", false).putBoolean("showSplashAd", true)
                .putInt("splashKuaishouWeight", splashKuaishouWeight).commit();
        SplashActivity splash = start(true).get();
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE}, request.requestedPermissions);
        // 0 is PERMISSION_GRANTED, so both permissions are granted and the ad load can go ahead.
        splash.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{0, 0});
        return splash;
    }

    @Test
    public void firstColdStartAgreesToPrivacyThenOpensGame() {
        SplashActivity splash = start(true).get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs.getBoolean("first_open", true));
        // The game opens 800 ms after agreeing: at 799 ms the splash is still open, and one more
        // millisecond launches it.
        idle(799);
        assertFalse(splash.isFinishing());
        idle(1);
        assertOpensGame(splash);
    }

    @Test
    public void disagreeClosesSplashAndStoresNothing() {
        SplashActivity splash = start(true).get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(splash.isFinishing());
        // contains is false because disagreeing writes no key at all.
        assertFalse(prefs.contains("first_open"));
        // Even 5 s later nothing has been started, so no launch was left scheduled.
        idle(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashAdOfEitherNetworkCancelsTheWaitAndLeavesWhenDismissed() {
        // Weights 0 and 10 make the splash pick each ad network once.
        for (int weight : new int[]{0, 10}) {
            SplashActivity splash = answeredAdSplash(weight);
            long answered = SystemClock.uptimeMillis();
            // idle(0) runs the zero-delay posts, so the ad loads and its view lands in the
            // container.
            idle(0);
            ViewGroup container = splash.findViewById(R.id.splash_ad_container);
            assertEquals(1, container.getChildCount());
            // Only the ad's dismissal, 3 s on, is left: the 3500 ms wait is gone.
            assertTrue(shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() < answered + 3500);
            // The stub dismisses its ad after 3000 ms, and the splash opens the game right then.
            idle(3000);
            assertOpensGame(splash);
        }
    }

    @Test
    public void noSplashAdFromEitherNetworkLeavesAfter800ms() {
        GDTAdSdk.noAd = true;
        KsAdSDK.noAd = true;
        for (int weight : new int[]{0, 10}) {
            SplashActivity splash = answeredAdSplash(weight);
            // A failed load falls back to the 800 ms wait: 799 ms is not enough, 800 ms is.
            idle(799);
            assertFalse(splash.isFinishing());
            idle(1);
            assertOpensGame(splash);
        }
    }

    @Test
    public void launchWhilePausedIsReplayedOnResume() {
        prefs.edit().putBoolean("first_open", false).commit();
        ActivityController<SplashActivity> controller = start(true);
        controller.pause();
        // The 800 ms launch falls due while the activity is paused and is held rather than run.
        idle(800);
        assertFalse(controller.get().isFinishing());
        controller.resume();
        // After resume the held launch runs at once, with no new 800 ms wait.
        idle(0);
        assertOpensGame(controller.get());
    }

    @Test
    public void needShowSplashAdRules() {
        // The build's version and channel, as SudokuAppTest and EventUtilsTest show, are 2.0.0 and
        // huawei, so this pair matches and no ad is requested.
        prefs.edit().putBoolean("first_open", false).putBoolean("showSplashAd", true)
                .putString("showNoAdVersion", "2.0.0").putString("showNoAdChannels", "xiaomi,huawei").commit();
        // This version on a listed channel skips the ad.
        assertNull(shadowOf(start(true).get()).getLastRequestedPermission());
        // Another version does not.
        prefs.edit().putString("showNoAdVersion", "1.9.0").commit();
        assertEquals(100, shadowOf(start(true).get()).getLastRequestedPermission().requestCode);

        // A warm start within the interval only closes the splash.
        long now = System.currentTimeMillis();
        // 45 s ago counts as within the interval and 61 s ago as past it, so the interval lies
        // between 45 and 61 s.
        prefs.edit().putLong("last_show_splash_time", now - 45_000).commit();
        SplashActivity warm = start(false).get();
        assertTrue(warm.isFinishing());
        assertNull(shadowOf(warm).getLastRequestedPermission());
        // Past the interval it shows the ad, and the display time is stored.
        prefs.edit().putLong("last_show_splash_time", now - 61_000).commit();
        warm = start(false).get();
        assertEquals(100, shadowOf(warm).getLastRequestedPermission().requestCode);
        // The stored time is no earlier than now, read before this start, so showing the ad
        // stamped a fresh time.
        assertTrue(prefs.getLong("last_show_splash_time", 0) >= now);
    }
}
