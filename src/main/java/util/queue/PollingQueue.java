/*
 * Queue whose poll override drops the checked Exception from its signature.
 */
package util.queue;

public interface PollingQueue<T> extends Queue<T> {
    @Override
    T poll();
}
