/*
 * Checks with MobclickAgent mocked that EventUtils.onEvent sends the event with qudao=huawei and
 * version 2.0.0 added to its key–value pairs, and that an odd number of extra arguments sends
 * nothing.
 */
package com.torlerio.utils;

import static org.mockito.Mockito.mockStatic;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventUtilsTest {
    @Test
    public void eventCarriesChannelVersionAndPairsAndAnOddCountSendsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> expected = new HashMap<>();
        expected.put("qudao", "huawei");
        expected.put("version", "2.0.0");
        expected.put("level", 3);
        try (MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class)) {
            EventUtils.onEvent(context, "win", "level", 3);
            agent.verify(() -> MobclickAgent.onEventObject(context, "win", expected));
            // A single argument after the event name leaves a key without a value, so nothing may
            // reach the agent.
            EventUtils.onEvent(context, "win", "level");
            agent.verifyNoMoreInteractions();
        }
    }
}
