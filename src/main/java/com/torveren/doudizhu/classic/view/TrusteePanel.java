/*
 * Shows and hides the auto-play panel and tracks whether it is on. Both the panel and its button
 * report to the one click listener passed in.
 */
package com.torveren.doudizhu.classic.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.torveren.doudizhu.R;
import com.fenleza.common.anim.ViewAnimations;

public class TrusteePanel {

    private Activity activity;
    private View.OnClickListener clickListener;
    private RelativeLayout trusteeLayout;
    ImageButton trusteeButton;
    private boolean trusteeOn = false;

    public TrusteePanel(Activity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        initViews();
    }

    private void initViews() {
        trusteeLayout = activity.findViewById(R.id.tuo_guan_layout);
        trusteeLayout.setOnClickListener(clickListener);
        trusteeButton = activity.findViewById(R.id.tuo_guan_btn);
        trusteeButton.setOnClickListener(clickListener);
    }

    public void reset(){}

    /**
     * Makes the button clickable and marks the panel on before the scale-in animation starts.
     */
    public void showTrustee() {
        trusteeButton.setClickable(true);
        trusteeOn = true;
        trusteeLayout.setVisibility(View.VISIBLE);
        ViewAnimations.showHostingScaleIn(trusteeLayout, activity);
    }

    /**
     * Unlike showTrustee, no visibility is set here; the button stops taking clicks at once.
     */
    public void hideTrustee() {
        trusteeButton.setClickable(false);
        trusteeOn = false;
        ViewAnimations.hideHostingScaleOut(trusteeLayout, activity);
    }

    /**
     * Only the button's listener is cleared; show and hide must not be called afterwards, since
     * the layout reference is dropped.
     */
    public void release(){
        trusteeButton.setOnClickListener(null);
        trusteeLayout.removeAllViews();
        trusteeLayout = null;
    }

    public boolean isTrusteeOn() {
        return trusteeOn;
    }

    /**
     * Changes the flag alone, leaving the panel's views as they are.
     */
    public void setTrusteeOn(boolean trusteeOn) {
        this.trusteeOn = trusteeOn;
    }

}
