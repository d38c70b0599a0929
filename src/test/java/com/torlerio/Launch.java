/*
 * Drives the launch chain in Robolectric, starting with the package's launcher activity. Each
 * activity is stepped in 100 ms turns of the main looper, answering any dialog or permission
 * request, until it finishes or the steps run out. The test then follows whatever activity it
 * started next, and stops when none was started.
 */
package com.torlerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

/**
 * The start command (see README): runs the app in Robolectric as Android would, playing the
 * system (granting what is asked) and the user (tapping 同意). It asserts nothing; the normal
 * test run skips it by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application created: " + app.getClass().getName());
        // Logs written while the application was created are printed first; from here on, new logs
        // stream straight to stdout.
        ShadowLog.getLogs().forEach(log -> System.out.println("log " + log.tag + ": " + log.msg));
        ShadowLog.stream = System.out;

        // Null when the package declares no launcher activity, in which case the loop never runs.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            System.out.println("activity started: " + next.getComponent().getClassName());
            // The component name is loaded as a class; asSubclass throws ClassCastException if it
            // is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Holds the last request answered, so the same request object is not granted again on
            // later steps.
            PermissionsRequest answered = null;
            // Up to 10 s of the app's time, until the activity finishes.
            for (int step = 0; step < 100 && !activity.isFinishing(); step++) {
                // getLatestDialog keeps returning a dialog after it is dismissed, so isShowing
                // guards against tapping it again.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog instanceof AlertDialog && dialog.isShowing()) {
                    System.out.println("dialog shown, tapping " + ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText());
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
                PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request != null && request != answered) {
                    answered = request;
                    System.out.println("granting " + Arrays.toString(request.requestedPermissions));
                    // Granting at the application level makes later permission checks pass, then
                    // the result is delivered to the activity as the system would.
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    int[] results = new int[request.requestedPermissions.length];
                    Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            System.out.println(type.getSimpleName() + (activity.isFinishing() ? " finished" : " is showing"));
            next = shadowOf(activity).getNextStartedActivity();
        }
    }
}
