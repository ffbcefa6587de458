/*
 * onCreate fills the dialog from the list of settlement lines, whose first entry is taken as this
 * player's. That entry's payment sign picks the win or loss title, and its ratio is printed on
 * every row. Rows 1 to 3 take results 0 to 2 in list order. Either button dismisses the dialog;
 * "next round" then sends GameEvents.NEXT_ROUND to the table's handler, and "leave" finishes the
 * activity.
 */
package com.fenleza.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.torveren.doudizhu.R;
import com.torveren.doudizhu.config.ScoreManager;
import com.fenleza.ui.personal.logic.PlayAlone;

import java.util.LinkedList;

import game.GameEvents;

/**
 * The end of a round: each seat's name, landlord or farmer, multiplier and payment, and the gold
 * now held. Its content view is set by whoever shows it (GameOverTask).
 */
public class GameOverDialog extends Dialog implements View.OnClickListener {

    /**
     * Each row holds four view ids: name, role, multiplier and payment. results must therefore
     * hold at least three lines.
     */
    private static final int[][] ROW_IDS = {
            {R.id.tv_name1, R.id.tv_role1, R.id.tv_ratio1, R.id.tv_payment1},
            {R.id.tv_name2, R.id.tv_role2, R.id.tv_ratio2, R.id.tv_payment2},
            {R.id.tv_name3, R.id.tv_role3, R.id.tv_ratio3, R.id.tv_payment3}};

    private final Activity activity;
    private final LinkedList<PlayAlone> results;
    /**
     * 1 when this player was the landlord, else 0.
     */
    private final int mode;
    private final Handler handler;
    private final int basePoint;

    public GameOverDialog(Activity activity, LinkedList<PlayAlone> results, int mode, Handler handler, int basePoint) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.results = results;
        this.mode = mode;
        this.handler = handler;
        this.basePoint = basePoint;
        // Not cancelable, so the back key cannot close it; only its two buttons do.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A payment of zero counts as a loss in the title.
        boolean won = results.getFirst().getPayment() > 0;
        ((TextView) findViewById(R.id.tv_gameover_title)).setText(
                (mode == 1 ? "地主" : "农民") + (won ? "胜利" : "失败"));
        ((TextView) findViewById(R.id.tv_gameover_info)).setText(
                "底分 " + basePoint + "    当前金币 " + ScoreManager.getGoldCoin());
        // The round's multiplier, the same for every seat, stands on this player's line.
        int ratio = results.getFirst().getRatio();
        for (int i = 0; i < ROW_IDS.length; i++) {
            // The name comes from nickMap by the line's seat and the role from isCall. Only a
            // positive payment gets a "+": 30 shows "+30", -15 shows "-15", and 0 shows "0".
            PlayAlone result = results.get(i);
            ((TextView) findViewById(ROW_IDS[i][0])).setText(result.getNickMap().get(result.getOrder()));
            ((TextView) findViewById(ROW_IDS[i][1])).setText(result.isCall() ? "地主" : "农民");
            ((TextView) findViewById(ROW_IDS[i][2])).setText("x" + ratio);
            ((TextView) findViewById(ROW_IDS[i][3])).setText((result.getPayment() > 0 ? "+" : "") + result.getPayment());
        }
        findViewById(R.id.btn_next_round).setOnClickListener(this);
        findViewById(R.id.btn_leave).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, whichever button was pressed.
        dismiss();
        if (v.getId() == R.id.btn_next_round) {
            handler.sendEmptyMessage(GameEvents.NEXT_ROUND);
        } else {
            activity.finish();
        }
    }
}
