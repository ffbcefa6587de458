/*
 * Contract for sending events, optionally labelled, and reporting the tracker's state.
 */
package app.data.convert;

public interface EventTracker {
    void send(String event);

    void send(String event, String label);

    TrackerState getState();
}
