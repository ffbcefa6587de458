package callback;

/**
 * Stand-in for the ad SDK's listener type; the stand-in ad SDK never calls it.
 */
public interface AdCallback {
}
