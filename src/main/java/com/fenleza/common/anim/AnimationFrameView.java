/*
 * A view that plays a list of bitmaps as a frame animation in its background. Each frame shows for
 * the same duration, and the frames loop unless one-shot is set. setFrames fills the frames,
 * drawing starts them playing, and releaseFrames stops them and recycles them.
 */
package com.fenleza.common.anim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenleza.common.util.DrawableUtil;

@SuppressLint("ViewConstructor")
public class AnimationFrameView extends View {

	/**
	 * Created once in the constructor and shared by every call to setFrames and releaseFrames.
	 * Subclasses can reach it because it is protected.
	 */
	protected AnimationDrawable animation;
	private int frameDuration;
	
	/**
	 * Every frame added later gets frameDuration. oneShot is passed to the drawable right away, so
	 * a one-shot view stops on its last frame.
	 */
	public AnimationFrameView(Context context, int frameDuration, boolean oneShot) {
		super(context);
		animation = new AnimationDrawable();
		animation.setOneShot(oneShot);
		this.frameDuration = frameDuration;
	}
	
	/**
	 * Frames are appended, so calling this twice plays both sets one after the other. The drawable
	 * becomes the background only after all frames are added.
	 */
	public void setFrames(Bitmap[] frames) {
		for (int i=0; i<frames.length; i++) {
			animation.addFrame(new BitmapDrawable(frames[i]), frameDuration);
		}
		setBackgroundDrawable(animation);
	}
	
	/**
	 * Playback stops first, and then each frame is passed to DrawableUtil.recycle. The frames stay
	 * in the drawable, so setFrames would add new ones after them.
	 */
	public void releaseFrames() {
		animation.stop();
		for (int i=0; i<animation.getNumberOfFrames(); i++) {
			DrawableUtil.recycle(animation.getFrame(i));
		}
	}
	
	@Override
	protected void onAnimationEnd() {
        super.onAnimationEnd();
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	// Playback is started from onDraw, so the animation begins only once the view is first
    	// drawn.
    	animation.start();
	}
	
}
