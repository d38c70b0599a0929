package adstub;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shared by the GDT and Kuaishou stand-ins in stubs/: the plain placeholder that every stand-in
 * ad shows, and delivery of their callbacks on the main thread. No ad is fetched.
 */
public final class AdPlaceholder {
    public static final int SPLASH = 0xFF1565C0;
    public static final int REWARD = 0xFF2E7D32;
    public static final int INTERSTITIAL = 0xFFC62828;

    public static void post(Runnable callback, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, delayMillis);
    }

    /** A solid block in the given colour with the word 广告. */
    public static TextView view(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }

    /** Shows the placeholder in a dialog; a tap on it, or back, closes it and runs onClose. */
    public static void dialog(Context context, int color, Runnable onClose) {
        Dialog dialog = new Dialog(context);
        TextView view = view(context, color);
        view.setMinimumHeight(600);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
