/*
 * Binds the classic table's top controls to views already in the activity: the three bottom-card
 * slots, the exit, pause, robot and settings buttons, and the multiplier and base-point labels.
 * The constructor looks every view up at once, so the activity's layout must be set before it is
 * built. The bid multiplier goes both ways: setMultiplier writes it into the shared
 * ClassicGameState and shows it, while resetMultiplier reads the base point back from that state.
 * After release, the card methods and setRobotClickable cannot be used, though the label setters
 * still check for null.
 */
package com.torveren.doudizhu.classic.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveren.doudizhu.R;
import com.torveren.doudizhu.classic.model.ClassicGameState;
import com.torveren.doudizhu.config.GameSettings;
import com.torveren.doudizhu.listener.ExitClickListener;
import com.torveren.doudizhu.listener.PauseClickListener;
import com.fenleza.common.util.DisplayHelper;
import com.fenleza.common.util.DrawableUtil;
import com.fenleza.entity.Poker;
import com.fenleza.ui.view.dialog.SettingDialog;

import java.util.List;

public class GameTableView {
    private Activity activity;
    private View.OnClickListener clickListener;
    private Typeface typeface;
    private RelativeLayout cardLayout;
    private ImageButton exitButton;
    private ImageButton pauseButton;
    private TextView multiplierLabel; //倍数
    private TextView baseLabel;     //底分
    private ImageButton robotButton;
    private ImageButton settingButton;
    private SettingDialog settingDialog;

    /**
     * Shared with the pause listener and written by setMultiplier, so the table and the game logic
     * see the same bid point.
     */
    private ClassicGameState gameModel;


    public GameTableView(Activity activity, View.OnClickListener clickListener, Typeface typeface, ClassicGameState gameState) {
        this.activity = activity;
        this.clickListener = clickListener;
        this.typeface = typeface;
        this.gameModel = gameState;
        initViews();
    }

    private void initViews() {
        cardLayout = activity.findViewById(R.id.dizhucard);
        exitButton = activity.findViewById(R.id.ib_exit_game);
        exitButton.setOnClickListener(new ExitClickListener(activity));
        pauseButton = activity.findViewById(R.id.ib_pause_game);
        pauseButton.setOnClickListener(new PauseClickListener(activity, gameModel));
        multiplierLabel = activity.findViewById(R.id.beishunumber);
        multiplierLabel.setTypeface(typeface);
        baseLabel = activity.findViewById(R.id.dishunumber);
        baseLabel.setTypeface(typeface);
        robotButton = activity.findViewById(R.id.game_robot);
        robotButton.setOnClickListener(clickListener);
        settingButton = activity.findViewById(R.id.game_set);
        // setDismiss reaches the settingDialog field through the enclosing instance, which is
        // assigned before the button can open the dialog.
        settingDialog = new SettingDialog(activity) {
            @Override
            public void setDismiss() {
                super.setDismiss();
                settingDialog.dismiss();
            }

            @Override
            public void dismiss() {
                super.dismiss();
                // Gestures switched off take the table's guide marks with them.
                if (!GameSettings.isHandGesture()) {
                    activity.findViewById(R.id.main_game_guide_view).setVisibility(View.GONE);
                }
            }
        };
        // Each opening calls setVolumnProgress after show, so the volume control is refreshed
        // every time.
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingDialog != null) {
                    settingDialog.show();
                    settingDialog.setVolumnProgress();
                }
            }
        });
    }

    /**
     * Lays out three face-down cards, clearing the slot first so repeated calls never stack cards.
     * Each card is 50 by 68 scaled units and starts 13 units right of the previous one, so at
     * margins 0, 13 and 26 the cards overlap in a fan.
     */
    public void showBackCards(DisplayHelper displayHelper){
        cardLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            Poker poker = new Poker(activity);
            poker.getPokeImage().setImageDrawable(DrawableUtil.loadDrawable(R.drawable.poker_bg, true));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayHelper.scaleWidth(50), displayHelper.scaleHeight(68));
            params.leftMargin = displayHelper.scaleWidth(i * 13);
            cardLayout.addView(poker, params);
        }
    }

    /**
     * Same fan as showBackCards but face up: cardIndices must hold at least three entries, each a
     * valid index into pokers, and slot i shows pokers[cardIndices.get(i)], so indices [51, 52,
     * 53] show those three cards left to right.
     */
    public void showCards(DisplayHelper displayHelper, Poker[] pokers, List<Integer> cardIndices) {
        cardLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            Poker poker = new Poker(activity);
            int bitmapId = pokers[cardIndices.get(i)].getBitpamResID();
            poker.getPokeImage().setImageDrawable(DrawableUtil.loadDrawable(bitmapId, true));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayHelper.scaleWidth(50), displayHelper.scaleHeight(68));
            params.leftMargin = displayHelper.scaleWidth(i * 13);
            cardLayout.addView(poker, params);
        }
    }

    /**
     * Detaches the robot and settings listeners and drops the card slot; showBackCards and
     * showCards must not be called afterwards.
     */
    public void release() {
        robotButton.setOnClickListener(null);
        settingButton.setOnClickListener(null);
        multiplierLabel = null;
        cardLayout.removeAllViews();
        cardLayout = null;
    }

    public void dismissSettings() {
        if (settingDialog != null && settingDialog.isShowing()) {
            settingDialog.dismiss();
        }
    }

    /**
     * Shows multiplier 1 and the base point held by the game state; the null checks let this run
     * after release.
     */
    public void resetMultiplier(){
        if (multiplierLabel != null) {
            multiplierLabel.setText("1");
        }
        if (baseLabel != null) {
            baseLabel.setText(String.valueOf(gameModel.getBasePoint()));
        }
    }

    /**
     * The model is updated even when the label is gone, so the bid point stays correct after
     * release.
     */
    public void setMultiplier(int realPoint) {
        gameModel.setBidPoint(realPoint);
        if (multiplierLabel != null) {
            multiplierLabel.setText(String.valueOf(realPoint));
        }
    }

    /**
     * Only toggles clickability; the robot listener set in initViews stays attached.
     */
    public void setRobotClickable(boolean clickable){
        robotButton.setClickable(clickable);
    }
}
