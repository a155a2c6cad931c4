/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into a system
 * notification that opens HomeActivity when tapped. onMessageReceived reads the title and body. It
 * picks showChannelNotification on Android 8.0 (API 26) and later, where notifications belong to a
 * channel, and showNotification on older versions. Both paths build the same look from the
 * launcher icon and accent colour, use channel id "OKAN" and post with notification id 0, so a new
 * message replaces the one still shown. Only showChannelNotification keeps its builder and manager
 * in fields.
 */
package com.privedex.okan;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.privedex.okan.view.activity.HomeActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Set on each showChannelNotification call and null until that method first runs.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public MyFirebaseMessagingService() {
    }

    private void showNotification(String titulo, String texto) {

        Intent i = new Intent(this, HomeActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one PendingIntent
        // for HomeActivity, updated in place rather than duplicated.
        PendingIntent intent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "OKAN")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setColor(this.getResources().getColor(R.color.colorAccent))
                .setContentTitle(titulo)
                .setContentText(texto)
                .setAutoCancel(true)
                .setContentIntent(intent);

        String NOTIFICATION_CHANNEL_ID = "OKAN";
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            int importance = NotificationManager.IMPORTANCE_HIGH;

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();

            // Registering a channel id that already exists does not change the settings the system
            // kept for it, so the first registration of "OKAN" fixes its importance.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Id 0 is shared by both paths, so posting replaces any notification from this service
        // still on screen.
        notificationManager.notify(0, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages have no notification part and are ignored here; title or body can
        // still be null if the payload leaves them out.
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showChannelNotification(title, body);
            } else {
                showNotification(title, body);
            }
        }
    }


    public void showChannelNotification(String titulo, String texto) {

        Intent i = new Intent(this, HomeActivity.class);
        PendingIntent intent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        // This constructor takes no channel id, so on API 26 and later the id is set below before
        // building.
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setColor(this.getResources().getColor(R.color.colorAccent))
                .setContentTitle(titulo)
                .setContentText(texto)
                .setAutoCancel(true)
                .setContentIntent(intent);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            NotificationChannel mChannel = new NotificationChannel("OKAN", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Durations alternate off and on in milliseconds: wait 0, vibrate 100, pause 200,
            // vibrate 300.
            mChannel.setVibrationPattern(new long[]{0, 100, 200, 300});
            // Ties the notification to the channel registered next, since both use the id "OKAN".
            notificationBuilder.setChannelId("OKAN");
            notificationManager.createNotificationChannel(mChannel);
        }
        notificationManager.notify(0, notificationBuilder.build());
    }

}
