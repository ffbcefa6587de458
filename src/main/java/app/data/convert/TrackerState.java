/*
 * State reported by EventTracker.getState: a success flag plus a numeric code.
 */
package app.data.convert;

public interface TrackerState {
    boolean isSuccess();

    int getCode();
}
