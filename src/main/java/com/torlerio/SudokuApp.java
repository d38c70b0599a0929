/*
 * Application start-up: pre-initializes UMConfigure on every launch but fully initializes it only
 * once first_open is false, records the first install time once, turns on automatic page
 * collection in MobclickAgent and configures XUpdate with OKHttpUpdateHttpService as its HTTP
 * layer.
 */
package com.torlerio;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torlerio.utils.OKHttpUpdateHttpService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xuexiang.xupdate.XUpdate;

public class SudokuApp extends Application {
    /**
     * Shared channel tag passed to analytics, matched against showNoAdChannels in SplashActivity
     * and sent as qudao by EventUtils.
     */
    public final static String channel = "huawei";


    @Override
    public void onCreate() {
        super.onCreate();


        //友盟预初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", channel);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (!sharedPreferences.getBoolean("first_open", true)) {
            //非首次打开时正式初始化友盟
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        }

        // is_first_install flips to false after the first run, so first_install_time keeps the
        // earliest launch time; the two edits are applied separately.
        if (sharedPreferences.getBoolean("is_first_install", true)) {
            sharedPreferences.edit().putLong("first_install_time", System.currentTimeMillis()).apply();
            sharedPreferences.edit().putBoolean("is_first_install", false).apply();
        }


        //开启页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        XUpdate.get()
                .debug(false)
                .isWifiOnly(false)                                            //不限于wifi下检查版本更新
                .isGet(true)                                                  //使用get请求检查版本
                .isAutoMode(false)                                             //非自动模式
                .supportSilentInstall(false)                                   //不支持静默安装
                .setIUpdateHttpService(new OKHttpUpdateHttpService())           //实现网络请求功能
                .init(this);

    }
}
