/*
 * A runnable entry point that runs the app under Robolectric through JUnitCore; main runs the
 * single test and exits with its result. The test starts the loopback server, launches the home
 * screen, and waits for the version check and the picture load. It then prints the visible text,
 * the background, the loader state, the requested permissions and any open dialog.
 */
package mdm.mobileapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import portal.StandInServer;

/**
 * README's start, not a test: runs the app in its host, Robolectric, against the stand-in server,
 * opens the launcher's activity as Android does and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // The exit code gives the JUnit result, 0 for success and 1 otherwise, so a script can
        // check it.
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StandInServer server = AppHost.start();
        MainActivity activity = AppHost.launchHome();
        // The version check has answered once it logged the published version, or an error.
        AppHost.waitUntil(() -> activity.loader.getVisibility() == View.GONE
                && !(ShadowLog.getLogsForTag("AppVersion").isEmpty() && ShadowLog.getLogsForTag("error").isEmpty()));
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // Only the default picture's resource id is recognised; any other drawable is reported as
        // the downloaded picture.
        System.out.println("background: " + (shadowOf(activity.bgToChange.getBackground()).getCreatedFromResId() == R.mipmap.normal_day_bg
                ? "normal_day_bg" : "picture from " + Controller.Dynamic_Image));
        System.out.println("loader: " + (activity.loader.getVisibility() == View.VISIBLE ? "showing" : "hidden"));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        System.out.println("permissions requested: " + (asked == null ? "none" : String.join(", ", asked.requestedPermissions)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        server.stop();
    }

    /**
     * A depth-first walk that skips a hidden view together with everything under it and prints
     * only non-empty text.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
