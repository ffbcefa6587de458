/*
 * Receives Firebase Cloud Messaging messages and turns each one that carries a notification part
 * into a system notification. onMessageReceived logs the title and body, records a "push_show_"
 * statistic keyed by the payload's msg_type, then calls showNotification, with any exception
 * caught and printed. The notification's tap intent opens MessagingActivity with the whole
 * RemoteMessage under the extra "message", and that activity reads it back to act on the data
 * payload. Messages with only a data part are counted but never shown.
 */
package com.torveren.doudizhu.java;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.aigame.ad.stat.StatTracker;
import com.aigame.debuglog.GameLog;
import com.torveren.doudizhu.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onCreate() {
        super.onCreate();
        GameLog.info(TAG, "firebase messaging service onCreate");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        GameLog.debug(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();
            GameLog.info(TAG, "title:" + title);
            GameLog.info(TAG, "content:" + body);
        }

        try {
            String type = remoteMessage.getData().get(MessagingActivity.KEY_MSG_TYPE);
            // The statistic is recorded before showNotification, so it also counts messages for
            // which no notification gets built.
            StatTracker.onEvent(this, "push_show_" + type);
            showNotification(remoteMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        // Only logs that a token arrived; the token itself is neither logged nor stored here.
        GameLog.debug(TAG, "Refreshed token received");
    }

    private void showNotification(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() == null) {
            // 通知为空,不做处理
            GameLog.info(TAG, "notification is null,return");
            return;
        }

        //action-intent
        Intent msgIntent = new Intent(this, MessagingActivity.class);
        // If MessagingActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP clears the
        // activities above it rather than stacking another copy on top.
        msgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        msgIntent.putExtra("message",remoteMessage);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once, so one notification tap delivers
        // the payload once. FLAG_UPDATE_CURRENT gives it this message's payload, not an earlier
        // message's.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, msgIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        //设置通知声音
        String channelId = getString(R.string.default_notification_channel_id);
        // The notification uses the system's default notification sound. The channel id comes from
        // a string resource and is also reused below as the channel's visible name.
        Uri deAlarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        //创建notification object
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,channelId)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(remoteMessage.getNotification().getTitle())
                        .setContentText(remoteMessage.getNotification().getBody())
                        .setAutoCancel(true)
                        .setSound(deAlarmSound)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager the built notification is dropped and nothing is shown.
        if (notificationManager == null){
            return;
        }
        //安卓版本号大于等于26(Oreo)时需要添加一个通知渠道
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // Creating a channel whose id already exists changes nothing on Android, so this can
            // run for every notification. Both the id and the user-visible name are channelId.
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        //同一个通知发给安卓系统，如果id相同就会覆盖之前的通知
        notificationManager.notify(0,notificationBuilder.build());
    }
}
