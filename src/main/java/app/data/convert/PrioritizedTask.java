/*
 * Runnable base whose natural ordering puts higher priority first, so sorting or a priority queue
 * takes the largest value first; priority starts at 5.
 */
package app.data.convert;

public abstract class PrioritizedTask implements Runnable, Comparable<PrioritizedTask> {
    private int priority;

    public PrioritizedTask(final String name) {
        priority = 5;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Higher priority sorts first.
     */
    @Override
    public int compareTo(final PrioritizedTask other) {
        int left = getPriority();
        int right = other.getPriority();
        // For 8 against 5 this returns -1, so the priority-8 task comes first.
        return left < right ? 1 : left > right ? -1 : 0;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }
}
