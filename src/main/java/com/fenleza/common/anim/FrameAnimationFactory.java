package com.fenleza.common.anim;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.fenleza.common.util.DrawableUtil;
import com.fenleza.constant.GameConstants;

/**
 * Builds the game's frame animations from numbered drawables, named by a GameConstants prefix plus
 * an index, with a fixed time per frame. Each loader makes a new AnimationDrawable, stores it in
 * currentAnimation and returns it, so the field always holds the last one built. If a frame throws
 * while being added, the trace is printed and that frame is left out, so a returned animation can
 * have fewer frames than its loop counts.
 */
public class FrameAnimationFactory {
	
	/**
	 * Replaced by every load method, and only ever read by the method that just set it.
	 */
	private static AnimationDrawable currentAnimation;

	/**
	 * Indices 2 and 3 give two frames of 200 ms each, a loop of 400 ms that repeats.
	 */
	public static AnimationDrawable loadOverFrames() {
		currentAnimation = new AnimationDrawable();
		for (int i=2; i<4; i++) {
			 Drawable d = DrawableUtil.loadDrawable(GameConstants.overMarker + i, true, true);
			try {
				currentAnimation.addFrame(d, 200);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		currentAnimation.setOneShot(false);
		return currentAnimation;
	}

	/**
	 * Indices 1 to 3 give three frames of 500 ms each, a loop of 1500 ms.
	 */
	public static AnimationDrawable loadChestStartFrames() {
		currentAnimation = new AnimationDrawable();
		for (int i=1; i<4; i++) {
			 Drawable d = DrawableUtil.loadDrawable(GameConstants.baoxiangStartPrefix + i, true, true);
			try {
				currentAnimation.addFrame(d, 500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		currentAnimation.setOneShot(false);
		return currentAnimation;
	}
	
	/**
	 * Indices 0 to 4 give five frames of 150 ms each. Because it is one-shot, it plays for 750 ms
	 * once and then stays on the last frame.
	 */
	public static AnimationDrawable loadBombFrames() {
		currentAnimation = new AnimationDrawable();
		for (int i=0; i<5; i++) {
			 Drawable d = DrawableUtil.loadDrawable(GameConstants.bombPrefix + i, true, true);
			try {
				currentAnimation.addFrame(d, 150);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		currentAnimation.setOneShot(true);
		return currentAnimation;
	}

	/**
	 * Indices 1 to 5 give five quick frames of 50 ms each, a repeating cycle of 250 ms.
	 */
	public static AnimationDrawable loadPlaneFrames() {
		currentAnimation = new AnimationDrawable();
		for (int i=1; i<6; i++) {
			 Drawable d = DrawableUtil.loadDrawable(GameConstants.feijiAnimPrefix + i, true, true);
			try {
				currentAnimation.addFrame(d, 50);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		currentAnimation.setOneShot(false);
		return currentAnimation;
	}
	
	
	//首页 领取按钮点开特效
	public static AnimationDrawable loadReceiveButtonFrames() {
		// Indices 1 and 2 give two frames of 200 ms each, so the image swaps every 200 ms.
		currentAnimation = new AnimationDrawable();
		for (int i=1; i<3; i++) {
			 Drawable d = DrawableUtil.loadDrawable(GameConstants.homeReceiveButtonPrefix + i, true, true);
			try {
				currentAnimation.addFrame(d, 200);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		currentAnimation.setOneShot(false);
		return currentAnimation;
	}
	/**
	 * Like the receive button animation: indices 1 and 2, 200 ms each, looping.
	 */
	public static AnimationDrawable loadNewFrames() {
		currentAnimation = new AnimationDrawable();
		for (int i=1; i<3; i++) {
			 Drawable d = DrawableUtil.loadDrawable(GameConstants.newTag + i, true, true);
			try {
				currentAnimation.addFrame(d, 200);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		currentAnimation.setOneShot(false);
		return currentAnimation;
	}
	/**
	 * Starts at index 0, so indices 0 to 3 give four frames and a loop of 800 ms.
	 */
	public static AnimationDrawable loadNewsFrames() {
		currentAnimation = new AnimationDrawable();
		for (int i=0; i<4; i++) {
			 Drawable d = DrawableUtil.loadDrawable(GameConstants.newsTag + i, true, true);
			try {
				currentAnimation.addFrame(d, 200);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		currentAnimation.setOneShot(false);
		return currentAnimation;
	}
	/**
	 * Indices 1 and 2 give two frames of 500 ms each, a loop of one second.
	 */
	public static AnimationDrawable loadLotFrames() {
		currentAnimation = new AnimationDrawable();
		for (int i=1; i<3; i++) {
			 Drawable d = DrawableUtil.loadDrawable(GameConstants.lotPrefix + i, true, true);
			try {
				currentAnimation.addFrame(d, 500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		currentAnimation.setOneShot(false);
		return currentAnimation;
	}
	/**
	 * Indices 2 and 3 give two frames of 200 ms each, looping.
	 */
	public static AnimationDrawable loadPointFrames() {
		currentAnimation = new AnimationDrawable();
		for (int i=2; i<4; i++) {
			 Drawable d = DrawableUtil.loadDrawable(GameConstants.pointTag + i, true, true);
			try {
				currentAnimation.addFrame(d, 200);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		currentAnimation.setOneShot(false);
		return currentAnimation;
	}
	/**
	 * The bound is inclusive, so indices 1 to 10 give ten frames. At 300 ms each, it plays once
	 * for 3000 ms.
	 */
	public static AnimationDrawable loadStraightFrames() {
		currentAnimation = new AnimationDrawable();
		for (int i=1; i<=10; i++) {
			 Drawable d = DrawableUtil.loadDrawable(GameConstants.shunzAnimPrefix + i, true, true);
			try {
				currentAnimation.addFrame(d, 300);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		currentAnimation.setOneShot(true);
		return currentAnimation;
	}
	/**
	 * Indices 0 to 5 give six frames of 50 ms each, a repeating cycle of 300 ms.
	 */
	public static AnimationDrawable loadRocketFrames() {
		currentAnimation = new AnimationDrawable();
		for (int i=0; i<6; i++) {
			 Drawable d = DrawableUtil.loadDrawable(GameConstants.rocketPrefix + i, true, true);
			try {
				currentAnimation.addFrame(d, 50);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		currentAnimation.setOneShot(false);
		return currentAnimation;
	}
	
	
	/**
	 * Loads every card of the four suits, 1 to cardsPerSuit each, and throws away the results.
	 * Only the side effects of loadDrawable are kept.
	 */
	public static void preloadCardFrames() {
		String[] patterns = new String[]{ GameConstants.taoName, GameConstants.xinName,
				GameConstants.meiName, GameConstants.fangName };
		for (int i=0; i<patterns.length; i++) {
			String pattern = patterns[i];
			for (int j=1; j<=GameConstants.cardsPerSuit; j++) {
				DrawableUtil.loadDrawable(pattern + j, true, true);
			}
		}
	}
	
}
