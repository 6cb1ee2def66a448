/*
 * Minimal queue contract: offer, a poll that may throw, clear, and an emptiness check.
 */
package util.queue;

public interface Queue<T> {
    boolean offer(T t);
    T poll() throws Exception;
    void clear();
    boolean isEmpty();
}
