/*
 * Shows each seat's win or loss for a hand as a signed number that counts up to the full amount.
 * The three seat labels start hidden and use the supplied typeface. showPayment picks a label by
 * seat and starts the count on a background thread, which posts each step back to the UI thread
 * through the activity.
 */
package com.torveren.doudizhu.classic.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.torveren.doudizhu.R;
import com.fenleza.ui.personal.logic.PlayAlone;

public class PaymentLabelView {

    private Activity activity;
    private TextView seat1Label;
    private TextView seat2Label;
    private TextView seat3Label;
    private Typeface typeface;

    public PaymentLabelView(Activity activity, Typeface typeface) {
        this.activity = activity;
        this.typeface = typeface;
        initViews();
    }

    private void initViews() {
        seat1Label = activity.findViewById(R.id.play1_winners_or_losers_tv);
        seat2Label = activity.findViewById(R.id.play2_winners_or_losers_tv);
        seat3Label = activity.findViewById(R.id.play3_winners_or_losers_tv);
        seat1Label.setVisibility(View.GONE);
        seat2Label.setVisibility(View.GONE);
        seat3Label.setVisibility(View.GONE);
        seat1Label.setTypeface(typeface);
        seat2Label.setTypeface(typeface);
        seat3Label.setTypeface(typeface);
    }

    /**
     * Hides all three labels; showPayment only ever makes a label visible, so this is what clears
     * them between hands.
     */
    public void hideLabels(){
        seat1Label.setVisibility(View.GONE);
        seat2Label.setVisibility(View.GONE);
        seat3Label.setVisibility(View.GONE);
    }

    /**
     * Sets the final signed amount and colour at once, chestnut red for a loss and gold otherwise,
     * then animates the number.
     */
    private void showPaymentAnimation(final TextView label, final PlayAlone alone) {
        label.setVisibility(View.VISIBLE);
        if (alone.getPayment() < 0) {
            label.setText("-" + Math.abs(alone.getPayment()));
            label.setTextColor(activity.getResources().getColor(R.color.chestnut_red));
        } else {
            label.setTextColor(activity.getResources().getColor(R.color.gold));
            label.setText("+" + Math.abs(alone.getPayment()));
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Caps the animation at 200 steps: for a payment of 1050, step is 5 and value
                    // starts at 50, and 200 steps later it reaches 50 + 1000 = 1050. Below 200 it
                    // counts by 1, so 37 goes from 0 to 37 in 37 steps. Either way the last value
                    // equals the full amount, and the run lasts at most about two seconds of
                    // sleeps.
                    int count, step, value = 0;
                    step = 1;
                    count = Math.abs(alone.getPayment());
                    if (count >= 200) {
                        step = count / 200; //递增
                        value = count % 200;  //余数
                        count = 200;
                    }

                    // Tick 0 shows the start; every tick sets the text on the UI thread.
                    for (int i = 0; i <= count; i++) {
                        if (i > 0) {
                            Thread.sleep(10);
                            value += step;
                        }
                        // Copied into a final local because the Runnable may run after value has
                        // moved on.
                        final int shown = value;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (alone.getPayment() > 0) {
                                    label.setText("+" + shown);
                                } else {
                                    label.setText("-" + shown);
                                }
                            }
                        });
                    }
                } catch (Exception e) {

                }
            }
        }.start();
    }

    /**
     * Seats are 1 to 3; any other number falls back to the seat 1 label.
     */
    public void showPayment(int playerSeat, PlayAlone playAlone){
        TextView textView = null;
        switch (playerSeat){
            case 1:
                textView = seat1Label;
                break;
            case 2:
                textView = seat2Label;
                break;
            case 3:
                textView = seat3Label;
                break;
            default:
                textView = seat1Label;
        }
        showPaymentAnimation(textView, playAlone);
    }

    public void onDestroy(){

    }
}
