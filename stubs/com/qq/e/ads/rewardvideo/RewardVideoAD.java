package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

import adstub.AdPlaceholder;

/**
 * Stand-in for the GDT ad SDK's reward video: the placeholder in a dialog, the reward on show and
 * the close when the dialog closes.
 */
public class RewardVideoAD {
    private final Context context;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            if (GDTAdSdk.noAd) {
                listener.onError(AdError.NO_AD);
            } else {
                listener.onADLoad();
            }
        }, 0);
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return true;
    }

    public void showAD() {
        shown = true;
        AdPlaceholder.dialog(context, AdPlaceholder.REWARD, listener::onADClose);
        AdPlaceholder.post(() -> listener.onReward(Collections.emptyMap()), 0);
    }
}
