/*
 * Robolectric tests that start the two Firebase services with the intents the platform delivers
 * and inspect the results through shadows. A notification push must post exactly one notification
 * on the app's channel, with title, text and number taken from the message and a tap intent for
 * MainActivity. It must then broadcast the badge count to a launcher registered in the shadow
 * package manager. A data-only push must take its title and body from plain data keys, and a token
 * refresh must log the current token.
 */
package mdm.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import mdm.mobileapp.Firebase.MyFirebaseInstanceIDService;
import mdm.mobileapp.Firebase.MyFirebaseMessagingService;

/** Push notifications and token refresh through the Firebase stand-in: jobs 13 and 14. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {

    @Test
    public void deliveredPushPostsANotificationThatOpensTheHomeScreenAndBadgesTheLauncher() {
        // The device's home launcher, which takes badge counts by broadcast.
        ResolveInfo launcher = new ResolveInfo();
        // The launcher is registered for both the home intent and the badge action, so a badge
        // broadcast has a launcher to reach.
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Home";
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        shadowOf(packageManager).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);

        // The gcm.notification prefix marks a notification title and body. "badge" is a plain data
        // key whose string "4" must come back as the int 4.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "Payslip").putExtra("gcm.notification.body", "Your payslip is ready")
                .putExtra("badge", "4");
        // The push is handled within startCommand, so the assertions can follow immediately.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("my_channel_mdm_mobileapp2018_", notification.getChannelId());
        assertEquals("Payslip", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your payslip is ready", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification number and the broadcast badge count both come from the same badge
        // value.
        assertEquals(4, notification.number);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        List<Intent> badges = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The badge update must be the last broadcast sent.
        Intent badge = badges.get(badges.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(4, badge.getIntExtra("badge_count", -1));
    }

    @Test
    public void dataOnlyPushTakesItsTitleAndBodyFromTheData() {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Payslip").putExtra("body", "Your payslip is ready");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Payslip", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your payslip is ready", notification.extras.getString(Notification.EXTRA_TEXT));
        // Without a badge key the number is 1.
        assertEquals(1, notification.number);
    }

    @Test
    public void tokenRefreshLogsTheCurrentToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        // The token is read through the same API, so the logged line can be compared with it.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(ShadowLog.getLogsForTag("MyFireBaseIDService").stream()
                .anyMatch(log -> log.msg.equals("Refreshed token: " + token)));
    }
}
