/*
 * Sends a MobclickAgent event whose attribute map always holds the channel as qudao and the app
 * version name, plus optional key/value pairs.
 */
package com.torlerio.utils;

import android.content.Context;

import com.torlerio.SudokuApp;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xupdate.utils.UpdateUtils;

import java.util.HashMap;

public class EventUtils {
    /**
     * params alternate String key and value: onEvent(ctx, "win", "level", 3) adds level=3. An odd
     * count sends nothing; a non-String key throws ClassCastException.
     */
    public static void onEvent(Context context, String eventId, Object... params) {
        int length = params.length;

        HashMap<String, Object> map = new HashMap<>();
        map.put("qudao", SudokuApp.channel);
        map.put("version", UpdateUtils.getVersionName(context));
        if (params.length == 0) {
            MobclickAgent.onEventObject(context, eventId, map);
        } else if (length % 2 == 0) {
            // params 为 key, value 交替排列
            for (int i = 0; i < length; i += 2) {
                map.put((String) params[i], params[i + 1]);
            }
            MobclickAgent.onEventObject(context, eventId, map);
        }
    }
}
