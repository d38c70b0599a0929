/*
 * Runs the launch sequence: a first-launch privacy dialog, a check whether a splash ad is due, a
 * permission request, then the ad, and finally the hand-off to the next screen. Apart from the
 * early finish in onCreate, the flow ends when a MESSAGE_LAUNCH_NEXT_ACTIVITY message reaches
 * handleMessage, the one place that finishes this screen. The canJump flag, shared by onPause,
 * onResume and handleMessage, holds a launch back while the activity is paused and replays it on
 * resume. A fallback launch message is queued when the ad starts loading and cleared once the ad
 * is on screen.
 */
package com.torlerio;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;

import com.torlerio.sudoku.R;
import com.torlerio.utils.ADUtils;
import com.xuexiang.xupdate.utils.UpdateUtils;

import ee.dustland.android.dustlandsudoku.NativeActivity;

/**
 * 启动页：隐私协议确认 -> 申请权限 -> 显示开屏广告（带最长等待时间）-> 进入真正的入口页面
 */
public class SplashActivity extends AppCompatActivity implements Handler.Callback {
    /**
     * Upper bound in milliseconds on the wait after the permission result; if the ad code never
     * reports back, the delayed launch message sent with this value still moves the user on.
     */
    protected static final long MAX_WAIT_TIME_BEFORE_AD_LOADED = 3500;

    /**
     * The only message code handleMessage acts on; any other code returns false.
     */
    private static final int MESSAGE_LAUNCH_NEXT_ACTIVITY = 1;

    private FrameLayout containerView;
    /**
     * Built with this activity as its Callback, so every message it delivers lands in
     * handleMessage on the thread that ran onCreate.
     */
    private Handler handler;

    /**
     * 是否可以跳过Splash页，如果可以跳过，就finishAndLaunchRealActivityIfNecessary
     **/
    public boolean canJump = false;

    private SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        transparentStatusBar();

        handler = new Handler(this);

        containerView = findViewById(R.id.splash_ad_container);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // A task-root start always continues; any other start stays only when an ad is due, and
        // otherwise the screen closes at once, leaving the screen beneath it in front.
        if (isTaskRoot() || needShowSplashAd()) {
            showPrivacyAgree();
        } else {
            Log.e("isTaskRoot", "finish");
            finish();
        }
    }

    private void checkNeedApplyPermissionAndShowAd() {
        if (needShowSplashAd()) {
            // The timestamp is written before the permission dialog, so the interval in
            // needShowSplashAd is measured from this request, not from the ad actually appearing.
            sharedPreferences.edit().putLong("last_show_splash_time", System.currentTimeMillis()).apply();
            Log.e("isTaskRoot", "show ad");
            // Request code 100 must match the check in onRequestPermissionsResult, where the ad is
            // tried whatever the user grants.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            }, 100);
        } else {
            Log.e("isTaskRoot", "no need show ad");
            // No ad due: a short 800 ms pause, then the same launch path as after an ad.
            handler.sendEmptyMessageDelayed(MESSAGE_LAUNCH_NEXT_ACTIVITY, 800);
        }

    }

    /**
     * Checks in order: the showSplashAd switch (off by default), a per-version channel exemption,
     * a task-root start, then the minimum gap between ads. Example: adShowInterval left at 60000
     * and the last splash 45000 ms ago gives 45000 < 60000, so a start that is not task root shows
     * no ad.
     */
    private boolean needShowSplashAd() {
        if (!sharedPreferences.getBoolean("showSplashAd", false)) {
            Log.e("isTaskRoot", "检查 不需要显示广告");
            return false;
        }
        String showNoAdVersion = sharedPreferences.getString("showNoAdVersion", "default");
        String showNoAdChannels = sharedPreferences.getString("showNoAdChannels", "");

        // Skips only when both hold; contains is a substring check, so SudokuApp.channel may sit
        // anywhere in the stored channel string.
        if (showNoAdVersion.equals(UpdateUtils.getVersionName(this)) && showNoAdChannels.contains(SudokuApp.channel)) {
            Log.e("isTaskRoot", "检查 版本且渠道包含跳过 不需要显示广告");
            return false;
        }

        Log.e("isTaskRoot", "检查 需要显示广告");
        // A task-root start ignores the interval check below.
        if (isTaskRoot()) {
            Log.e("isTaskRoot", "冷启动 需要显示广告");
            return true;
        }

        long lastShowSplashTime = sharedPreferences.getLong("last_show_splash_time", 0L);
        long adShowInterval = sharedPreferences.getLong("adShowInterval", 60 * 1000);
        if (System.currentTimeMillis() - lastShowSplashTime < adShowInterval) {
            Log.e("isTaskRoot", "检查 未过广告间隔 不需要显示广告");
            return false;
        }

        return true;

    }

    /**
     * first_open defaults to true, so the dialog shows until that preference is stored as false;
     * its click listener continues into the same check as the direct path.
     */
    private void showPrivacyAgree() {
        //是否首次打开
        boolean isFirstOpen = sharedPreferences.getBoolean("first_open", true);
        if (!isFirstOpen) {
            //非首次打开，直接检测是否需要申请权限并显示广告
            checkNeedApplyPermissionAndShowAd();
        } else {
            AppManager.getInstance().showPrivacyAgreeDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNeedApplyPermissionAndShowAd();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            //最长等待时间，防止异常情况下无法跳过
            handler.sendEmptyMessageDelayed(MESSAGE_LAUNCH_NEXT_ACTIVITY, MAX_WAIT_TIME_BEFORE_AD_LOADED);
            // The fallback is queued before the ad starts, so an ad SDK that never calls back
            // cannot keep the user here; onADPresent removes it once the ad shows.
            tryShowAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so a launch message arriving while paused, for example after the user opens the
        // ad, does not navigate away in the background.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here means a launch message came in while paused and handleMessage set the flag, so
        // the launch is resent now; on the first resume the flag is still false and nothing is
        // sent.
        if (canJump) {
            handler.sendEmptyMessage(MESSAGE_LAUNCH_NEXT_ACTIVITY);
        }
        // Stays true while resumed, so the next launch message acts at once.
        canJump = true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_LAUNCH_NEXT_ACTIVITY:
                // When a jump is not allowed, the message is consumed and only recorded in canJump
                // for onResume to replay.
                if (canJump) {
                    // Drops the fallback and any other pending launch message, so the next screen
                    // is started only once.
                    handler.removeCallbacksAndMessages(null);
                    finishAndLaunchRealActivityIfNecessary();
                } else {
                    canJump = true;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        // 启动页屏蔽返回键
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending launch messages so none is handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    //-------------------------------------SDK显示广告-------------------------------------
    private void tryShowAd() {
        showSplashAD();
    }

    private void showSplashAD() {
        ADUtils.showSplash(this, containerView, new ADUtils.SplashCallBack() {
            @Override
            public void onADDismissed() {
                // Ad closed or skipped: launch right away, still subject to canJump.
                handler.sendEmptyMessage(MESSAGE_LAUNCH_NEXT_ACTIVITY);
            }

            @Override
            public void onNoAD(int errorCode, String errorMsg) {
                Log.e("isTaskRoot", "no ad: " + errorCode + ", " + errorMsg);
                //失败时在接下来的等待时间，直接跳转到下个页面
                handler.sendEmptyMessageDelayed(MESSAGE_LAUNCH_NEXT_ACTIVITY, 800);
            }

            @Override
            public void onADPresent() {
                //清除最长等待时间
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    //-------------------------------------跳转页面-------------------------------------

    /**
     * 完成全部工作并启动程序的真正入口页面
     **/
    private void finishAndLaunchRealActivityIfNecessary() {
        // Only a task-root splash starts NativeActivity; when it sits above an existing task it
        // just finishes, returning to the screen beneath.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, NativeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    private void transparentStatusBar() {
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏半透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 设置刘海屏时侵入刘海区域
            handleDisplayCutoutMode(getWindow());
        }
    }

    /**
     * Callers must check SDK_INT >= P before calling this.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static void handleDisplayCutoutMode(Window window) {
        // Cutout data comes from the root window insets, which are only available once the decor
        // view is attached, so the work waits for attachment when needed.
        View decorView = window.getDecorView();
        if (decorView != null) {
            if (ViewCompat.isAttachedToWindow(decorView)) {
                realHandleDisplayCutoutMode(window, decorView);
            } else {
                decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Removes itself first so the cutout setting is applied once.
                        v.removeOnAttachStateChangeListener(this);
                        realHandleDisplayCutoutMode(window, v);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static void realHandleDisplayCutoutMode(Window window, View v) {
        // Short-edges mode is set only when the device reports a cutout; otherwise the window
        // attributes are left unchanged.
        if (v.getRootWindowInsets() != null && v.getRootWindowInsets().getDisplayCutout() != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

}
