/*
 * Checks the push-message path from the messaging service to the notification it posts, and then
 * to MessagingActivity, which acts on the message's type and body. deliverAndTap starts the
 * service with the message as an intent extra and expects exactly one notification. It then opens
 * the activity with the intent saved in that notification's content PendingIntent, as a tap would.
 * Each test starts from 1000 gold, so changes are read against that figure.
 */
package com.torveren.doudizhu.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.torveren.doudizhu.config.ScoreManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private NotificationManager notifications;

    @Before
    public void setUp() {
        notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ScoreManager.saveGoldCoin(1000);
    }

    /**
     * A null notification makes a data-only message, which the last test expects to post nothing.
     */
    private static RemoteMessage message(String type, String body, boolean withNotification) {
        Map<String, String> data = new HashMap<String, String>();
        data.put(MessagingActivity.KEY_MSG_TYPE, type);
        data.put(MessagingActivity.KEY_MSG_BODY, body);
        return new RemoteMessage("sender", data,
                withNotification ? new RemoteMessage.Notification("奖励", "送你金币") : null);
    }

    /** Gives the message to the service as the messaging service does, and taps what it posts. */
    private Intent deliverAndTap(RemoteMessage message) {
        Intent start = new Intent().putExtra("message", message);
        // startCommand(0, 1) passes flags 0 and start id 1 to the created service.
        Robolectric.buildService(MyFirebaseMessagingService.class, start).create().startCommand(0, 1);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        // The saved intent is what a tap would open. Building the activity with it runs the award
        // or recommendation.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(MessagingActivity.class, tap).setup();
        return tap;
    }

    @Test
    public void awardNotificationAddsTheGold() {
        Intent tap = deliverAndTap(message("award", "300", true));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("奖励", shadowOf(shown).getContentTitle());
        assertEquals(MessagingActivity.class.getName(), tap.getComponent().getClassName());
        // 1000 plus the body's 300 gives 1300.
        assertEquals(1300, ScoreManager.getGoldCoin());
        assertEquals("金币成功领取,当前金币数：1300", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondPushBeforeTheTapOpensWithItsOwnPayload() {
        // The first push is posted but never tapped. Only the second's tap runs, so the gold is
        // 1000 + 500, and the first push's 300 is not added.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent().putExtra("message", message("award", "300", true))).create().startCommand(0, 1);
        deliverAndTap(message("award", "500", true));
        assertEquals(1500, ScoreManager.getGoldCoin());
    }

    @Test
    public void recommendationOpensTheAppsPage() {
        deliverAndTap(message("recom", "com.example.game", true));
        // A recommendation starts a VIEW intent on the store's details page for the package given
        // as the body.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.game"), view.getData());
    }

    @Test
    public void emptyNonNumericOrTypelessAwardChangesNothing() {
        // An empty body, a non-numeric body and a null type each leave the 1000 unchanged.
        deliverAndTap(message("award", "", true));
        Robolectric.buildActivity(MessagingActivity.class,
                new Intent().putExtra("message", message("award", "abc", false))).setup();
        Robolectric.buildActivity(MessagingActivity.class,
                new Intent().putExtra("message", message(null, "300", false))).setup();
        assertEquals(1000, ScoreManager.getGoldCoin());
    }

    @Test
    public void dataOnlyMessagePostsNoNotification() {
        Intent start = new Intent().putExtra("message", message("award", "300", false));
        // A data-only message is handled without a notification, and nothing is paid until a tap
        // opens the activity.
        Robolectric.buildService(MyFirebaseMessagingService.class, start).create().startCommand(0, 1);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(1000, ScoreManager.getGoldCoin());
    }
}
