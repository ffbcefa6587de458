/*
 * A Robolectric test of ViewAnimations, plus a helper that other tests call to finish an animation
 * without waiting. The test lays out a group inside a 400 by 400 parent and slides it down. It
 * then drives the animation to its end with runToEnd and reads the group's final bounds.
 */
package com.fenleza.common.anim;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimationsTest {

    /**
     * Runs a started view animation to its end, repeats included, as drawing frames every 100 ms
     * would.
     */
    public static void runToEnd(Animation animation) {
        Transformation transformation = new Transformation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        // getTransformation returns false once the animation is over; the cap of 1000 steps stops
        // the loop after 100 simulated seconds even if the animation repeats forever.
        for (int i = 0; i < 1000 && animation.getTransformation(now + i * 100L, transformation); i++) {
        }
    }

    @Test
    public void aGroupSlidDownAndKeptStaysWhereItWasLessTheOffset() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        LinearLayout group = new LinearLayout(RuntimeEnvironment.getApplication());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 80);
        params.setMargins(10, 20, 30, 40);
        parent.addView(group, params);
        int exactly = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        parent.measure(exactly, exactly);
        // Layout places the group by its margins, at left 10 and top 20, with a size of 200 by 80.
        parent.layout(0, 0, 400, 400);

        ViewAnimations.slideOutDown(group, 100, 0, 50, false);
        runToEnd(group.getAnimation());
        assertEquals(View.VISIBLE, group.getVisibility());
        assertEquals(10, group.getLeft());
        assertEquals(200, group.getWidth());
        // Top 70 is the margin top of 20 plus the 50 passed to slideOutDown; the width and height
        // are unchanged.
        assertEquals(70, group.getTop());
        assertEquals(80, group.getHeight());
    }
}
