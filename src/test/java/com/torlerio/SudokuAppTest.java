/*
 * Runs SudokuApp.onCreate twice on the same application with the Umeng and XUpdate statics mocked.
 * Before consent, only Umeng's preInit runs, page collection is set to AUTO and XUpdate is set up.
 * Once first_open is false, a second onCreate runs the full init with the phone device type, and
 * first_install_time must come through both runs unchanged.
 */
package com.torlerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.isA;
import static org.mockito.Mockito.RETURNS_SELF;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torlerio.utils.OKHttpUpdateHttpService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xuexiang.xupdate.XUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SudokuAppTest {
    @Test
    public void launchesInitialiseUmengAfterConsentAndKeepInstallTime() throws InterruptedException {
        SudokuApp app = (SudokuApp) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Robolectric already ran onCreate once, so the install time is stored before the test
        // starts.
        long installTime = prefs.getLong("first_install_time", 0);
        assertTrue(installTime > 0);
        // RETURNS_SELF makes each call on the mock return the mock itself, so chained setup calls
        // keep working.
        XUpdate xUpdate = mock(XUpdate.class, RETURNS_SELF);
        try (MockedStatic<UMConfigure> umeng = mockStatic(UMConfigure.class);
             MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class);
             MockedStatic<XUpdate> update = mockStatic(XUpdate.class)) {
            update.when(XUpdate::get).thenReturn(xUpdate);
            // The 5 ms pause moves the clock, so an onCreate that rewrote first_install_time would
            // store a different value and fail the last assertion.
            Thread.sleep(5);
            app.onCreate();
            umeng.verify(() -> UMConfigure.preInit(app, "YOUR_UMENG_APP_KEY", "huawei"));
            umeng.verify(() -> UMConfigure.init(any(), anyString(), anyString(), anyInt(), any()), never());
            agent.verify(() -> MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO));
            verify(xUpdate).setIUpdateHttpService(isA(OKHttpUpdateHttpService.class));
            verify(xUpdate).init(app);

            prefs.edit().putBoolean("first_open", false).commit();
            app.onCreate();
            umeng.verify(() -> UMConfigure.init(app, "YOUR_UMENG_APP_KEY", "huawei", UMConfigure.DEVICE_TYPE_PHONE, null));
        }
        assertEquals(installTime, prefs.getLong("first_install_time", 0));
    }
}
