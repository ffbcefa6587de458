/*
 * Static helpers that animate views: frame-by-frame AnimationDrawable playback on backgrounds,
 * scale effects, and slides in and out. Timed cleanups go through TaskScheduler and are posted
 * back with GameContext.currentActivity.runOnUiThread, so that activity must be set when a timer
 * fires. Slide helpers cast layout params to MarginLayoutParams and work out distances from a
 * margin plus a pixel amount. Translations leave layout unchanged, so the end listeners of the
 * outgoing slides hide, move or swap views themselves.
 */
package com.fenleza.common.anim;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.torveren.doudizhu.R;
import com.torveren.doudizhu.config.GameContext;
import com.fenleza.common.schedule.ScheduledTask;
import com.fenleza.common.schedule.TaskScheduler;
import com.fenleza.common.util.DrawableUtil;

import java.util.HashMap;
import java.util.Map;

public class ViewAnimations {

	public final static String BUSY_TAG = "anim_busy";
	
	public static Map<String, AnimationFrameView> cachedViews = new HashMap<String, AnimationFrameView>();
	
	/**
	 * Shrinks the group to 80% about its own centre, with an overshoot, and shows the dialog when
	 * the animation ends. setAnimation is used instead of startAnimation, so nothing plays, and
	 * the dialog never appears, until the group is redrawn.
	 */
	public static void scaleOutThenShow(
			final ViewGroup group, 
			int duration, 
			final ProgressDialog dialog) {
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		
		scale.setInterpolator(new OvershootInterpolator(2.0f));
		scale.setDuration(duration);
		scale.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
                dialog.show();
			}
		});
		
		group.setAnimation(scale);
	}
	
	/**
	 * Goes from twice the size down to normal, with the pivot at the centre of the parent.
	 * fillAfter keeps the final scale. The caller must start the returned animation.
	 */
	public static Animation createScaleUp(int duration) {
		ScaleAnimation scale = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, 
				Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
		scale.setDuration(duration);
		scale.setFillAfter(true);
		return scale;
	}
	
	/**
	 * Works as a toggle: if the drawable is already running, this stops it rather than restarting
	 * it. With a duration above zero, a timer later stops it and clears the background on the UI
	 * thread. With zero or a negative duration, the background stays.
	 */
	public static void playBackgroundAnimation(
			final ViewGroup group,
			final AnimationDrawable frames,
			long duration) {
		group.setBackgroundDrawable(frames);
		if (frames.isRunning()) {
			frames.stop();
		} else {
			frames.start();
		}
		
		if (duration > 0) {
			TaskScheduler.schedule(new ScheduledTask() {
				@Override
				public void run() {
					GameContext.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        	frames.stop();
                            group.setBackgroundDrawable(null);
                        }
                    });
				}
			}, duration);
		}
	}
	
	/**
	 * A negative delay adds nothing and schedules nothing. Otherwise the view is added now and an
	 * AnimationRemovalTask is scheduled after the delay.
	 */
	public static void addViewTimed(final ViewGroup group, AnimationFrameView view, long when) {
		if (when < 0) return;
		
		group.addView(view);
		TaskScheduler.schedule(new AnimationRemovalTask(view, group), when);
	}

	/**
	 * Any view animation is cleared, and a running drawable is stopped before start, so each call
	 * plays from the first frame. With a duration above zero, a timer later stops the drawable,
	 * recycles its frames and clears the background on the UI thread.
	 */
	public static void playImageFrames(
			final ImageView imageView,
			final AnimationDrawable animation,
			long duration) {
		imageView.clearAnimation();
		imageView.setBackgroundDrawable(animation);
		if (animation.isRunning()) {
			animation.stop();
		}
		animation.start();
		
		if (duration > 0) {
			
			TaskScheduler.schedule(new ScheduledTask() {
				@Override
				public void run() {
					GameContext.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        	if (animation != null) {
                        		animation.stop();
                        		recycleFrames(animation);
                        	}
                            imageView.setBackgroundDrawable(null);
                        }
                    });
				}
			}, duration);
		}
	}
	
	/**
	 * Does the same as playImageFrames for a Button, including the timed stop, the recycling and
	 * the clearing of the background.
	 */
	public static void playButtonFrames(
			final Button button,
			final AnimationDrawable animation,
			long duration) {
		button.clearAnimation();
		button.setBackgroundDrawable(animation);
		if (animation.isRunning()) {
			animation.stop();
		}
		animation.start();
		
		if (duration > 0) {
			
			TaskScheduler.schedule(new ScheduledTask() {
				@Override
				public void run() {
					GameContext.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        	if (animation != null) {
                        		animation.stop();
                        		recycleFrames(animation);
                        	}
                            button.setBackgroundDrawable(null);
                        }
                    });
				}
			}, duration);
		}
	}
	
	/**
	 * Replaces any listener already on sourceAnim and does not start it, so the caller must start
	 * it. INVISIBLE keeps the image's layout space, unlike GONE.
	 */
	public static void hideOnAnimationEnd(
			Animation sourceAnim,
			final ImageView imageView) {
		sourceAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {			
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				GameContext.currentActivity.runOnUiThread(new Runnable() {
					@Override public void run() {
						imageView.setVisibility(View.INVISIBLE);
					}
				});
			}
		});
	}

	/**
	 * Passes every frame to DrawableUtil.recycle without stopping the drawable. Callers here stop
	 * it first.
	 */
	public static void recycleFrames(AnimationDrawable animation) {
		for (int i=0; i<animation.getNumberOfFrames(); i++) {
			DrawableUtil.recycle(animation.getFrame(i));
		}
	}
	
	/**
	 * The group is made visible, clickable and focusable before it moves. It starts rightMargin +
	 * 300 px to the right, so a right margin of 20 means it travels 320 px left, with an
	 * overshoot.
	 */
	public static void slideInFromRight(ViewGroup group, int duration, int i) {
		group.setVisibility(View.VISIBLE);
		group.setClickable(true);
		group.setFocusable(true);
		MarginLayoutParams mParams = (MarginLayoutParams) group.getLayoutParams();
		
		Animation ani = new TranslateAnimation(mParams.rightMargin + 300, 0, 0, 0); 
		ani.setFillAfter(true);
		ani.setDuration(duration);
		ani.setInterpolator(new OvershootInterpolator(2.0f));
		
		group.startAnimation(ani);
	}
	
	/**
	 * Starts bottomMargin + 800 px below its place. With a bottom margin of 0, it rises 800 px
	 * after startDelay ms. fillAfter keeps it where it ends.
	 */
	public static void slideInFromBottom(ViewGroup group, int duration, int startDelay) {
		group.setVisibility(View.VISIBLE);
		group.setClickable(true);
		group.setFocusable(true);
		MarginLayoutParams mParams = (MarginLayoutParams) group.getLayoutParams();
		
		Animation ani = new TranslateAnimation(0, 0, mParams.bottomMargin + 800, 0); 
		ani.setFillAfter(true);
		ani.setDuration(duration);
		ani.setStartOffset(startDelay);
		
		group.startAnimation(ani);
	}

	/**
	 * Starts leftMargin - 500 px from its place. With a left margin of 10, it slides in from 490
	 * px to the left.
	 */
	public static void slideInFromLeft(ViewGroup group, int duration) {
		group.setVisibility(View.VISIBLE);
		group.setClickable(true);
		group.setFocusable(true);
		MarginLayoutParams mParams = (MarginLayoutParams) group.getLayoutParams();
		
		Animation ani = new TranslateAnimation(mParams.leftMargin - 500, 0, 0, 0); 
		ani.setFillAfter(true);
		ani.setDuration(duration);
		
		group.startAnimation(ani);
	}

	/**
	 * The bounds are recorded before the move. The animation moves the view down by bottomMargin +
	 * offset, but at the end the view is laid out only offset below its old bounds. With a bottom
	 * margin of 10 and an offset of 50, it animates 60 px down and then settles 50 px lower. The
	 * next layout pass uses the layout params again, so this shift lasts only until then.
	 */
	public static void slideDownAndRestore(final View target,
                                           final int duration, final int offset) {
		final MarginLayoutParams mParams = (MarginLayoutParams) target.getLayoutParams();
		Animation ani = new TranslateAnimation(0, 0, 0, mParams.bottomMargin + offset); 
		
		final int right=target.getRight();
		final int left=target.getLeft();
		final int top=target.getTop();
		final int bottom=target.getBottom();
		
		ani.setFillAfter(false);
		ani.setDuration(duration);
		ani.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				target.layout(left, top + offset, right, bottom + offset);
			}
		});
		target.startAnimation(ani);
	}
	
	/**
	 * Moves the group rightMargin + offset px to the right and then sets it GONE. Without
	 * fillAfter, the group would otherwise jump back to where it was.
	 */
	public static void slideOutToRight(final ViewGroup group,
                                       final int duration,
                                       final int offset) {
		MarginLayoutParams mParams = (MarginLayoutParams) group.getLayoutParams();
		Animation ani = new TranslateAnimation(0, mParams.rightMargin + offset, 0, 0); 
		
		ani.setFillAfter(false);
		ani.setDuration(duration);
		ani.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				group.setVisibility(View.GONE);
			}
		});
		group.startAnimation(ani);
	}

	/**
	 * Moves the target down by bottomMargin + offset with an overshoot. At the end, disappear is
	 * hidden, appear is shown and the target's animation is cleared. No fill is kept, so the
	 * target goes back to its old place.
	 */
	public static void slideOutAndSwap(
			final View target,
			final int duration,
			final int offset,
			final View appear,
			final View disappear) {
		
		final MarginLayoutParams mParams = (MarginLayoutParams) target.getLayoutParams();
		
		Animation ani = new TranslateAnimation(0, 0, 0, mParams.bottomMargin + offset); 
		ani.setDuration(duration);
		ani.setInterpolator(new OvershootInterpolator());
		
		ani.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation ani) {}
			
			@Override
			public void onAnimationRepeat(Animation ani) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				disappear.setVisibility(View.GONE);
				
				appear.setVisibility(View.VISIBLE);
				target.clearAnimation();
			}
		});
		target.startAnimation(ani);
	}
	
	/**
	 * At the end, every direct Button child becomes clickable again. Then the group is either set
	 * GONE or laid out offset px below the bounds recorded before the move, which lasts only until
	 * the next layout pass.
	 */
	public static void slideOutDown(final ViewGroup group,
                                    final int duration,
                                    final int startDelay,
                                    final int offset,
                                    final boolean shouldHide) {
		MarginLayoutParams mParams = (MarginLayoutParams) group.getLayoutParams();
		Animation ani = new TranslateAnimation(0, 0, 0, mParams.bottomMargin + offset); 
		
		final int left = group.getLeft();
		final int right = group.getRight();
		final int bottom = group.getBottom();
		final int top = group.getTop();
		ani.setFillAfter(false);
		ani.setDuration(duration);
		ani.setStartOffset(startDelay);
		ani.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation ani) {}
			
			@Override
			public void onAnimationRepeat(Animation ani) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				for (int i=0; i<group.getChildCount(); i++){
					if(group.getChildAt(i) instanceof Button){
						group.getChildAt(i).setClickable(true);
					}
				}
				if (shouldHide) {
					group.setVisibility(View.GONE);
				} else {
					group.layout(left, top + offset, right, bottom + offset);
				}
			}
		});
		group.startAnimation(ani);
	}
	
	/**
	 * Moves the group leftMargin - 500 px and then sets it GONE. Its direct ImageView children
	 * become clickable again at the end.
	 */
	public static void slideOutToLeft(final ViewGroup group,
                                      final int duration) {
		MarginLayoutParams mParams = (MarginLayoutParams) group.getLayoutParams();
		Animation ani = new TranslateAnimation(0, mParams.leftMargin - 500, 0, 0); 
		
		ani.setFillAfter(false);
		ani.setDuration(duration);
		ani.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				group.setVisibility(View.GONE);
				for (int i=0; i<group.getChildCount(); i++){
					if(group.getChildAt(i) instanceof ImageView){
						group.getChildAt(i).setClickable(true);
					}
				}
			}
		});
		group.startAnimation(ani);
	}

	/**
	 * The group is made visible before the animation starts, so the scale-in can be seen.
	 */
	public static void showHostingScaleIn(ViewGroup group, Context context) {
		group.setVisibility(View.VISIBLE);
		
		group.startAnimation(AnimationUtils.loadAnimation(context, R.anim.set_hosting_scale_action_in));
	}

	/**
	 * The listener is added right after startAnimation and still gets the end, because the
	 * animation begins only on the next frame drawn. GONE then hides the group once it has scaled
	 * out.
	 */
	public static void hideHostingScaleOut(final View group, Context context) {
		Animation ani = AnimationUtils.loadAnimation(context, R.anim.set_hosting_scale_action_out);
		
		group.startAnimation(ani);
		ani.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				group.setVisibility(View.GONE);
			}
		});
	}
	
}
