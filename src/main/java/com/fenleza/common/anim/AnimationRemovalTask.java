/*
 * A scheduled task that holds a frame view and its parent group. When it runs, it posts a
 * ViewRemover built from itself to the current activity's UI thread, so the view work happens on
 * that thread and not on the scheduler's thread.
 */
package com.fenleza.common.anim;

import android.view.ViewGroup;

import com.torveren.doudizhu.config.GameContext;
import com.fenleza.common.schedule.ScheduledTask;

class AnimationRemovalTask extends ScheduledTask {
	final AnimationFrameView frameView;
	final ViewGroup group;
	
	AnimationRemovalTask(AnimationFrameView frameView, ViewGroup group) {
		this.frameView = frameView;
		this.group = group;
	}
	
	@Override
	public void run() {
		GameContext.currentActivity.runOnUiThread(new ViewRemover(this));
	}
}
