/*
 * Run first detaches task.frameView from task.group and then releases its frames, reading both
 * from the shared task.
 */
package com.fenleza.common.anim;

/**
 * Takes a timed animation view out of its group and releases its frames, on the UI thread.
 */
class ViewRemover implements Runnable {
    private final AnimationRemovalTask task;

    ViewRemover(AnimationRemovalTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.group.removeView(task.frameView);
        task.frameView.releaseFrames();
    }
}
