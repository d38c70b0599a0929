/*
 * Keeps one shared instance that shows the app's consent dialog and wires its buttons after show()
 * so custom code runs on each choice; the caller's listener runs only after consent is stored and
 * the dialog is gone.
 */
package com.torlerio;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.torlerio.sudoku.R;

/**
 * 应用级弹窗管理
 */
public class AppManager {
    /**
     * Built when the class loads, so getInstance needs no locking and never returns null.
     */
    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * 隐私协议弹窗：同意后记录 first_open=false 并继续，不同意则关闭当前页面
     */
    public void showPrivacyAgreeDialog(Activity activity, View.OnClickListener agreeListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setPositiveButton(R.string.privacy_agree, null)
                .setNegativeButton(R.string.privacy_disagree, null)
                .setCancelable(false)
                .show();
        // Set after show so the buttons hand their own view to the listener.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // apply() changes the in-memory value at once and writes to disk later, so the next
            // read already sees false.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("first_open", false).apply();
            dialog.dismiss();
            agreeListener.onClick(v);
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
            dialog.dismiss();
            activity.finish();
        });
    }
}
