/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * NavigationActivity when tapped. Firebase calls onMessageReceived for data messages, and for
 * notification messages only while the app is in the foreground. The data payload decides whether
 * the launch intent carries EXTRA_DAILY, and the notification payload supplies the title and text.
 * On Android 8.0 and later the notification channel is created before the notification is posted.
 */
package com.gartenia.lrpresets.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.gartenia.lrpresets.R;
import com.gartenia.lrpresets.ui.activities.NavigationActivity;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    /**
     * Every notification posted here uses this one ID, so a new message replaces the one still
     * shown instead of adding another.
     */
    public static final int NOTIFICATION_ID = 404;

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        remoteMessage.getData();
        String daily = remoteMessage.getData().get("daily");
        Intent intent = new Intent(this, NavigationActivity.class);
        // Any non-empty value counts: "daily" set to "1" or to "false" both add the extra, while a
        // missing or empty key leaves it out.
        if (daily != null && !daily.equals("")) {
            intent.putExtra("EXTRA_DAILY", true);
        }

        // A data-only message has no notification part, so its notification has no title or text.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String channelId = getString(R.string.notification_channel_id);
        // Android 12 and later require every PendingIntent to declare its mutability. Immutable is
        // enough because the extras are set before wrapping; updating the current one carries this
        // message's extras rather than the previous message's.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setColorized(true)
                        .setSmallIcon(R.mipmap.ic_launcher_foreground)
                        .setContentTitle(notification == null ? null : notification.getTitle())
                        .setContentText(notification == null ? null : notification.getBody())
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android 8.0 (API 26). Re-creating a channel with the same ID on
        // each message keeps any settings the user has changed for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Lightroom Presets notifications",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setVibrationPattern(new long[]{});
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(NOTIFICATION_ID /* ID of notification */,
                notificationBuilder.build());
        super.onMessageReceived(remoteMessage);


    }

    /**
     * The new token is only passed to the superclass; nothing in this class stores it or sends it
     * elsewhere.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }
}
