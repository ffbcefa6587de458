/*
 * Shows each seat's remaining card count and warns once the count drops to 3 or fewer. The warning
 * plays a sound, turns the count red while a scale animation runs, and turns it gold when the
 * animation ends. A per-view flag map limits the warning to once per seat until resetFlags clears
 * it. resetFlags must run before any warning can fire, because a new instance starts with an empty
 * map.
 */
package com.torveren.doudizhu.classic.model;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.torveren.doudizhu.R;
import com.fenleza.common.util.AudioPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 牌数闪红警告逻辑。
 * 3 张及以下时触发闪烁 + 音效。
 */
public class CardCountWarner {

    /**
     * Keyed by view ID, which is the seat plus 1100. A warning fires only for a key that is
     * present and holds false, so only the three keys put by resetFlags can ever warn.
     */
    private Map<Integer, Boolean> warnedFlags = null;
    private Activity activity;

    public CardCountWarner(Activity activity) {
        this.activity = activity;
        initFlags();
    }

    private void initFlags() {
        warnedFlags = new HashMap<Integer, Boolean>();
    }

    /**
     * 释放所有标志位。
     */
    public void release() {
        // After release the map is null, so updateCount still sets the text but never warns until
        // resetFlags builds a new map.
        if (warnedFlags != null) {
            warnedFlags.clear();
            warnedFlags = null;
        }
    }

    /**
     * 重置所有警告标志为 false。
     */
    public void resetFlags() {
        if (warnedFlags != null) {
            warnedFlags.clear();
        } else {
            initFlags();
        }
        warnedFlags.put(1101, false);
        warnedFlags.put(1102, false);
        warnedFlags.put(1103, false);
    }

    /**
     * 更新某座位的剩余牌数显示，并在 ≤3 时触发警告。
     * 座位对应的视图 ID 为座位号加 1100。
     */
    public void updateCount(final int seat, int count) {
        final int viewId = seat + 1100;
        final TextView warningText = activity.findViewById(viewId);
        warningText.setText(String.valueOf(count));
        if (count > 3) return;
        // Example: seat 2 at 3 cards checks key 1102. Once that first warning's animation ends,
        // the key holds true, so later counts of 2 or 1 only update the text.
        if (null != warnedFlags && warnedFlags.containsKey(viewId) && !warnedFlags.get(viewId)) {
            AudioPlayer.getInstance().play(R.raw.audio_warn);
            // The end callback writes into the map that the warning started with, which a release
            // or reset may since have replaced.
            final Map<Integer, Boolean> flags = warnedFlags;
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.set_scale_action);
            warningText.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    warningText.setTextColor(activity.getResources().getColor(R.color.gold));
                    flags.put(viewId, true);
                }
            });
            warningText.setTextColor(activity.getResources().getColor(R.color.red));
        }
    }
}
