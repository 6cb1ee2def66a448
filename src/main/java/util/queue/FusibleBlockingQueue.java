package util.queue;

import reactive.Disposable;

/**
 * Adds Disposable to a fusible queue.
 */
public interface FusibleBlockingQueue<T> extends FusibleQueue<T>, Disposable {
}
