/*
 * Checks how PrioritizedTask orders by priority. A helper builds tasks with a given priority, and
 * the test compares two equal priorities both ways and then sorts a mixed list.
 */
package app.data.convert;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrioritizedTaskTest {

    private static PrioritizedTask task(int priority) {
        // An anonymous subclass with an empty run body, because only the priority matters here.
        PrioritizedTask task = new PrioritizedTask("task") {
            @Override
            public void run() {
            }
        };
        task.setPriority(priority);
        return task;
    }

    @Test
    public void higherPrioritiesSortFirstAndEqualOnesCompareEqual() {
        PrioritizedTask low = task(1);
        PrioritizedTask high = task(9);
        PrioritizedTask other = task(5);
        PrioritizedTask same = task(5);
        assertEquals(0, other.compareTo(same));
        assertEquals(0, same.compareTo(other));
        List<PrioritizedTask> tasks = new ArrayList<PrioritizedTask>();
        Collections.addAll(tasks, low, other, high, same);
        // Sorting 1, 5, 9, 5 must put 9 first and 1 last, with the two 5s between them in either
        // order.
        Collections.sort(tasks);
        assertEquals(9, tasks.get(0).getPriority());
        assertEquals(1, tasks.get(3).getPriority());
    }
}
