/*
 * Turns each incoming Firebase push into a system notification and a launcher badge.
 * onMessageReceived takes title and body from the notification part, or else from the data map,
 * checks the badge value, and hands all three to sendNotification. That method builds a
 * notification that opens MainActivity when tapped, creates a high-importance channel on Android
 * 8.0 and later, updates the launcher badge through ShortcutBadger, and posts the notification.
 */
package mdm.mobileapp.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.ExecutionException;

import mdm.mobileapp.MainActivity;
import mdm.mobileapp.R;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Log.e("remotemsg",remoteMessage.getData()+"");
        // A data-only push has no notification part; its title and body then come with its data.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String body = notification != null ? notification.getBody() : remoteMessage.getData().get("body");
        String title = notification != null ? notification.getTitle() : remoteMessage.getData().get("title");
        // The badge value arrives as a string in the data map and may be absent, so it is checked
        // before use below.
        String badgecount = remoteMessage.getData().get("badge");

        Log.e("badge",body+"..");

        //title is the headline of the pushed message
        //body is the description of the pushed message
        try {
            // The badge count from the data, or 1 when the data holds no decimal count.
            sendNotification(body,title,badgecount != null && badgecount.matches("\\d{1,9}") ? badgecount : "1");
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * badgeCount must be a decimal string that Integer.parseInt accepts; the caller allows at most
     * nine digits, so the largest value, 999999999, stays under Integer.MAX_VALUE (2147483647) and
     * no parse below can overflow.
     */
    private void sendNotification(String body, String title, String  badgeCount) throws ExecutionException, InterruptedException {
        // The cast keeps only the low 32 bits of the clock, so the id may be negative; messages
        // posted in different milliseconds get separate notifications and separate pending
        // intents, since the same value is the request code.
        int id = (int) System.currentTimeMillis(); // contains an ID for the current instance of the notification

        //tapping the notification opens MainActivity
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP hands the tap to a MainActivity already on top instead of
        // stacking a new copy, and NO_HISTORY keeps the opened activity out of the back stack once
        // the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //on API 26 (oreo) and above we need to create the notification channel, else we can send the notification directly
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap  icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.app_logo);
        // Both branches build the same notification; only the API 26+ branch creates a channel and
        // clears the badge before setting it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            final String CHANNEL_ID = "my_channel_mdm_mobileapp2018_";
            CharSequence name = getString(R.string.OreoNotificationChannelName);

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);

            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setColor(0xFFFFFF)
                    .setLargeIcon(icon)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setNumber(Integer.parseInt(badgeCount))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);

            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel has to exist before notify, because on API 26 and later a notification
            // posted to an unknown channel is not shown.
            manager.createNotificationChannel(channel);

            ShortcutBadger.applyNotification(getApplicationContext(),
                    notification.build(),Integer.parseInt(badgeCount));

            // Removing the count and then applying the parsed value sets the badge to exactly the
            // pushed number, e.g. a badge of "5" shows 5.
            ShortcutBadger.removeCount(getApplicationContext());
            ShortcutBadger.applyCount(getApplicationContext(), Integer.parseInt(badgeCount));


            manager.notify(id, notification.build());
        } else {
            // Below API 26 the builder ignores the channel id, so no channel is created here.
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "my_channel_mdm_mobileapp2018_")
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setColor(0xFFFFFF)
                    .setLargeIcon(icon)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setNumber(Integer.parseInt(badgeCount))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);

            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            ShortcutBadger.applyNotification(getApplicationContext(),
                    notification.build(),Integer.parseInt(badgeCount));

            ShortcutBadger.applyCount(getApplicationContext(), Integer.parseInt(badgeCount));


            manager.notify(id, notification.build());
        }
    }

}
