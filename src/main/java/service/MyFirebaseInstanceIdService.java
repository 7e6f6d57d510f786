/*
 * Turns each incoming push message into a local notification titled with the app name, carrying
 * the message's notification body when there is one. On Android 8 and later it first registers a
 * high-importance channel with lights and vibration, and the builder posts to that channel.
 */
package service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lornetro.sahihmuslimurdu.R;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {

        Map<String,String> content = message.getData();

        JSONObject objContent = new JSONObject(content);
        String channelId = getString(R.string.channel_id);

        NotificationManager notificationManager=
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Vibration timings in milliseconds: no delay, buzz for 1000, pause for 500, then buzz for
        // 1000.
        long[] pattern = {0, 1000, 500, 1000};
        //setup oreo notification channel

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel =
                    new NotificationChannel(channelId,getString(com.karumi.dexter.R.string.app_name),importance);
            notificationChannel.setDescription("");
            notificationChannel.enableLights(true);
            notificationChannel.setVibrationPattern(pattern);
            notificationChannel.enableVibration(true);
            // Creating a channel whose id already exists does not add a second channel, so
            // repeating this for each message leaves just one.
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The notification is later posted under the fixed id 1000, so each new message replaces
        // the previous one instead of stacking.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setAutoCancel(true);
        builder.setContentTitle(getString(com.karumi.dexter.R.string.app_name));
        // A data-only message has no notification part, and so no body.
        RemoteMessage.Notification notification = message.getNotification();
        builder.setContentText(notification != null ? notification.getBody() : null);
        // This priority takes effect only below Android 8; from 8 on, the channel's high
        // importance decides instead.
        builder.setPriority(Notification.PRIORITY_LOW);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setColor(Color.BLUE);

        // send the notification
        notificationManager.notify(1000, builder.build());

    }
}
