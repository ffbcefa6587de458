/*
 * Manages the card-counter panel: two turn plates for the left and right players, a record view
 * for the user's own plays, and a CardCounter showing how many copies of each value are still
 * unseen. addPlayedCards sends each play to one of the three records based on its seat relative to
 * the user. updateRemainingCounts reads all three records back, together with the caller's hand,
 * to refresh the counter. The whole panel is shown or hidden together with the top avatars, which
 * it replaces while shown.
 */
package com.torveren.doudizhu.classic.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ads.ClickStats;
import counter.CardCounter;
import game.SeatRoles;
import com.torveren.doudizhu.R;
import com.fenleza.common.util.DrawableUtil;
import com.fenleza.entity.Poker;
import com.fenleza.ui.view.JiPaiQiTurnPlateView;
import com.fenleza.ui.view.RecordPorkerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 记牌器面板，管理各座位的已出牌记录和剩余牌计数。
 * 包含左侧、右侧两个记录转台和自己的出牌记录视图。
 */
public class CardRecorderPanel {

    /**
     * toggleRecordPanel reads this view's visibility to decide whether the panel is open, so it
     * must stay in step with the other panel views.
     */
    private View jipaiqiLeftLayout;
    private View rightLayout;
    private Button jipaiqiButton;

    private CardCounter cardCounter;

    private Activity activity;
    private View.OnClickListener clickListener;

    // JiPaiQi 转台
    private JiPaiQiTurnPlateView leftPlate;
    private JiPaiQiTurnPlateView rightPlate;
    private RecordPorkerView recordView;

    private TextView recordTimesText;
    private View topLeftHead;
    private View topRightHead;
    private View jipaiqiPanel;

    public CardRecorderPanel(Activity activity, View.OnClickListener clickListener) {

        this.activity = activity;
        this.clickListener = clickListener;
        initViews();
    }

    /**
     * Runs from the constructor, so the activity's layout must already be set. The plates get
     * their fixed corners here, and the record-times text starts hidden.
     */
    private void initViews() {

        jipaiqiLeftLayout = activity.findViewById(R.id.jipaiqi_layout_left);
        rightLayout = activity.findViewById(R.id.jipaiqi_layout_right);
        jipaiqiButton = activity.findViewById(R.id.btn_jipaiqi);
        jipaiqiButton.setOnClickListener(clickListener);

        cardCounter = new CardCounter(activity);

        jipaiqiPanel = activity.findViewById(R.id.layout_jipaiqi);

        recordView = activity.findViewById(R.id.jipaiqi_record_view);

        leftPlate = activity.findViewById(R.id.jipaiqi_left);
        leftPlate.setLocation(JiPaiQiTurnPlateView.Location.Top_Left);
        rightPlate = activity.findViewById(R.id.jipaiqi_right);
        rightPlate.setLocation(JiPaiQiTurnPlateView.Location.Top_Right);

        topLeftHead = activity.findViewById(R.id.top_left_head);
        topRightHead = activity.findViewById(R.id.top_right_head);

        recordTimesText = activity.findViewById(R.id.tv_card_record_times);
        recordTimesText.setVisibility(View.GONE);

        afterInit();
    }

    /**
     * Empty hook, called as the last step of initViews.
     */
    public void afterInit() {
    }

    /**
     * 清除所有玩家出牌记录。
     */
    public void clearAllRecords() {
        rightPlate.clearCardList();
        leftPlate.clearCardList();
        recordView.clearCardList();
    }

    /**
     * 切换计牌器面板显示/隐藏。
     */
    public void toggleRecordPanel(int myRcdSeat) {
        // A seat of 0 makes the button do nothing. The click is logged only when the panel is
        // being opened.
        if (myRcdSeat != 0) {
            if (jipaiqiLeftLayout.getVisibility() == View.VISIBLE) {
                setPanelVisible(false);
            } else {
                setPanelVisible(true);
                ClickStats.logJipaiqiClick(activity);
            }
        }
    }

    /**
     * 添加某座位的出牌到计牌器。
     */
    public void addPlayedCards(int seat, List<Poker> cards, int myRcdSeat) {
        // Only seats 1 to 3 are recorded. The play is copied into a new list, so each record holds
        // its own list of the same Poker objects.
        if (cards == null || seat > 3 || seat < 1) {
            return;
        }
        List<Poker> cardList = new ArrayList<Poker>();
        for (Poker card : cards) {
            cardList.add(card);
        }

        int pos;
        // The seat two places after the user goes to the left plate and the next seat goes to the
        // right plate. Every other seat, including the user's own, goes to the record view.
        if (seat == SeatRoles.secondNextRole(myRcdSeat)) {
            pos = 3;
        } else if (seat == SeatRoles.nextRole(myRcdSeat)) {
            pos = 2;
        } else {
            pos = 1;
        }
        switch (pos) {
            case 1:  // self
                recordView.addCardList(cardList);
                break;
            case 2:  // right
                rightPlate.addCardList(cardList);
                break;
            case 3:  // left
                leftPlate.addCardList(cardList);
                break;
        }
    }

    /**
     * 设置转台头像。
     */
    public void setAvatars(PlayerSeatViews seats) {
        // Avatar 3 belongs to the left plate and avatar 2 to the right plate, matching the routing
        // in addPlayedCards. A null bitmap leaves the plate's current avatar in place.
        Bitmap leftAvatar = DrawableUtil.toBitmap(seats.getPlayerAvatar(3).getDrawable());
        if (leftAvatar != null) {
            leftPlate.setAvatar(leftAvatar);
        }
        Bitmap rightAvatar = DrawableUtil.toBitmap(seats.getPlayerAvatar(2).getDrawable());
        if (rightAvatar != null) {
            rightPlate.setAvatar(rightAvatar);
        }
    }

    /**
     * 根据从 3 到 17 遍历计算剩余牌数。
     */
    public void updateRemainingCounts(List<Poker> handCards) {
        // Each value starts at 4 copies, and 16 and 17 at 1. Every copy seen in the three records
        // and in handCards is subtracted. For example, two 9s on the left plate and one 9 in
        // handCards leave 9 at 1.
        for (int value = 3; value <= 17; value++) {
            int remaining = (value == 16 || value == 17) ? 1 : 4;
            // 左侧出的牌
            List<List<Poker>> leftCards = leftPlate.getCardList();
            for (List<Poker> group : leftCards) {
                for (Poker card : group) {
                    if (card.getValue() == value) {
                        --remaining;
                    }
                }
            }
            // 右侧出的牌
            List<List<Poker>> rightCards = rightPlate.getCardList();
            for (List<Poker> group : rightCards) {
                for (Poker card : group) {
                    if (card.getValue() == value) {
                        --remaining;
                    }
                }
            }
            // 自己出的牌
            List<List<Poker>> sameCards = recordView.getCardList();
            for (List<Poker> group : sameCards) {
                for (Poker card : group) {
                    if (card.getValue() == value) {
                        --remaining;
                    }
                }
            }
            // 传入的牌
            for (Poker card : handCards) {
                if (card.getValue() == value) {
                    --remaining;
                }
            }
            // 更新计数器布局
            cardCounter.setRemaining(value, remaining);
        }
    }

    /**
     * 设置计牌器按钮可点击性。
     */
    public void setButtonClickable(boolean clickable) {
        jipaiqiButton.setClickable(clickable);
    }

    /**
     * 控制计牌器面板显示/隐藏。
     */
    public void setPanelVisible(boolean visible) {
        // When shown, the plates and record view are invalidated so they redraw with their current
        // records. Hiding uses INVISIBLE rather than GONE, so the layout keeps its space.
        if (visible) {
            jipaiqiLeftLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.VISIBLE);
            topLeftHead.setVisibility(View.INVISIBLE);
            topRightHead.setVisibility(View.INVISIBLE);
            leftPlate.invalidate();
            rightPlate.invalidate();
            recordView.setVisibility(View.VISIBLE);
            recordView.invalidate();
            jipaiqiPanel.setVisibility(View.VISIBLE);
        } else {
            jipaiqiLeftLayout.setVisibility(View.INVISIBLE);
            rightLayout.setVisibility(View.INVISIBLE);
            recordView.setVisibility(View.INVISIBLE);
            jipaiqiPanel.setVisibility(View.INVISIBLE);
            topLeftHead.setVisibility(View.VISIBLE);
            topRightHead.setVisibility(View.VISIBLE);
        }
    }
}
