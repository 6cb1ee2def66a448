package app.result;

/**
 * Marker type for result callbacks; DefaultCallback is its shared implementation.
 */
public interface ResultCallback {
}
