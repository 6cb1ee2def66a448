/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.network;

public interface RequestMarker {
}
