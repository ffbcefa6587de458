/*
 * Handles a tap on a push notification without showing any screen. It reads the RemoteMessage that
 * MyFirebaseMessagingService put into the launching intent under "message", records a click
 * statistic, and acts on the payload's msg_type. An "award" body is parsed as a gold-coin amount
 * and added to the balance, while a "recom" body is passed to RecommendLauncher. The activity
 * finishes within the same onCreate call.
 */
package com.torveren.doudizhu.java;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.aigame.ad.stat.RecommendLauncher;
import com.aigame.ad.stat.StatTracker;
import com.aigame.debuglog.GameLog;
import com.aigame.toolkit.utils.calc.NumberUtils;
import com.aigame.toolkit.utils.ui.ToastUtil;
import com.torveren.doudizhu.model.RewardModel;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MessagingActivity extends Activity {
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Keys into RemoteMessage.getData(); MyFirebaseMessagingService reads KEY_MSG_TYPE from the
     * same map for its show statistic.
     */
    public static final String KEY_MSG_TYPE = "msg_type";
    public static final String KEY_MSG_BODY = "msg_body";
    public static final String TYPE_AWARD = "award";
    public static final String TYPE_RECOM = "recom";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
        // finish() runs right after handling, so the activity never stays on screen, and the award
        // toast uses the application context rather than this activity.
        finish();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        try {
            // The key must match the one MyFirebaseMessagingService.showNotification passes to
            // putExtra, or no message is found and nothing happens.
            RemoteMessage message = intent.getParcelableExtra("message");
            if (message != null) {
                dispatchMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchMessage(RemoteMessage msg) {
        Map<String, String> map = msg.getData();
        String type = map.get(KEY_MSG_TYPE);
        // The click is counted before the switch, so types that reach the empty default branch are
        // counted too.
        StatTracker.onEvent(this, "push_click_" + type);
        String msgBody = map.get(KEY_MSG_BODY);
        switch (type) {
            case TYPE_AWARD:
                handleAward(msgBody);
                break;
            case TYPE_RECOM:
                handleRecommend(msgBody);
                break;
            default:
                break;
        }
    }

    private void handleAward(String msgBody) {
        if (TextUtils.isEmpty(msgBody)) {
            GameLog.info(TAG, "msgBody is empty");
            return;
        }
        // Only a positive parsed amount is credited: a body of "500" logs push_click_award_500,
        // raises the gold-coin balance by 500, and the toast shows the new total.
        int award = NumberUtils.parseInt(msgBody);
        if (award > 0) {
            StatTracker.onEvent(this, "push_click_award_" + award);
            int total = RewardModel.addBonus(award);
            ToastUtil.show(getApplicationContext(), "金币成功领取,当前金币数：" + total);
        }
    }

    private void handleRecommend(String msgBody) {
        if (TextUtils.isEmpty(msgBody)) {
            GameLog.info(TAG, "msgBody is empty");
            return;
        }

        RecommendLauncher.launch(this, msgBody);
        StatTracker.onEvent(this, "push_click_recom_" + msgBody);

    }

}
