package app.observer;

/**
 * An observer that ObserverRegistry keeps under a key with its priority.
 */
public interface Observer {
}
