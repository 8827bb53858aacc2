/*
 * Turns incoming Firebase data messages into one big-picture notification, and keeps the device's
 * registration token in preferences. onMessageReceived passes the "message" data value to
 * handleDataMessage. That method splits the value into text, title, target URL and two image URLs,
 * downloads both images, builds the notification and posts it under a fixed id, then plays a
 * sound. onNewToken saves the token and broadcasts a local completion event. The static helpers
 * fromHtml and clearNotifications need no service instance.
 */
package com.lanvenex.firebase;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.lanvenex.mylibrary.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

@SuppressLint("Registered")
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // When the "message" key is absent, params.get yields null, so the split inside
        // handleDataMessage throws; its catch absorbs that and no notification appears.
        if (remoteMessage.getData() != null) {

            Map<String, String> params = remoteMessage.getData();
            Log.w("sbg1", "" + params.get("message"));

            Log.w("sbg1", "MessagingService :"+params.get("message"));
            handleDataMessage(params.get("message"));

        }

    }

    /**
     * Stores the new registration id where ExitActivity.displayFirebaseRegId reads it, and tells
     * ExitActivity's receiver that registration is complete.
     */
    @Override
    public void onNewToken(String token) {
        getSharedPreferences("ah_firebase", MODE_PRIVATE).edit().putString("regId", token).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    // Payload format: message#title#appURL#iconURL#bannerURL
    private void handleDataMessage(String message) {

        try {
            // The payload needs at least five '#'-separated fields; with fewer, the index reads
            // below throw and the catch posts nothing. A '#' inside the text shifts every later
            // field. For example, "Sale#New#A#I#B" gives message "Sale", title "New", target "A",
            // icon "I" and banner "B".
            String[] parts = message.split("#");
            String title = parts[1];
            String message1 = parts[0];
            String appURL = parts[2];
            String iconURL = parts[3];
            String bannerURL = parts[4];

            Log.w("robin", "title  :  "+title);

            Log.w("robin", "message  :  "+message1);
            Log.w("robin", "appURL  :  "+appURL);
            Log.w("robin", "iconURL  :  "+iconURL);
            Log.w("robin", "bannerURL  :  "+bannerURL);

            // Tapping the notification opens appURL with ACTION_VIEW, so any app that handles that
            // URI can respond.
            Intent resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appURL));
            resultIntent.putExtra("message", message1);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());

            // FLAG_CANCEL_CURRENT with request code 0 cancels the intent from any earlier
            // notification, so only the newest tap target stays live.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    0,
                    resultIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT
            );

            Uri notificationSound = Uri.parse("android.resource://" +getApplicationContext().getPackageName() + "/raw/notification");

            Bitmap icon;
            Bitmap banner;

            URL url;
            URLConnection connection;
            InputStream input;

            // Both images are fetched synchronously in this method; a bad URL or failed download
            // throws into the catch, and the notification is skipped entirely.
            url = new URL(iconURL);
            connection = url.openConnection();
            input = connection.getInputStream();
            icon = BitmapFactory.decodeStream(input);
            input.close();

            url = new URL(bannerURL);
            connection = url.openConnection();
            input = connection.getInputStream();
            banner = BitmapFactory.decodeStream(input);
            input.close();

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(banner);
            bigPictureStyle.setBigContentTitle(title);
            // The summary line shows the message with its HTML markup parsed away, while the
            // content text set below keeps the raw string.
            bigPictureStyle.setSummaryText(fromHtml(message1).toString());

            Notification notification = mBuilder.setSmallIcon(R.drawable.bell).setTicker(title)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setSound(notificationSound)
                    .setStyle(bigPictureStyle)
                    .setLargeIcon(icon)
                    .setContentText(message1).setContentIntent(resultPendingIntent).build();

            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Because the id is always 101, each new message replaces the notification left by the
            // previous one.
            notificationManager.notify(101, notification);
            playNotificationSound();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    private void playNotificationSound() {
        try {
            Uri alarmSound = Uri.parse("android.resource://"+getApplicationContext().getPackageName() + "/raw/notification");
            // Plays the app's raw 'notification' resource through a Ringtone; any failure is
            // printed and ignored.
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void clearNotifications(Context context) {
        // Removes every notification this app has posted, including the one with id 101.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

}
