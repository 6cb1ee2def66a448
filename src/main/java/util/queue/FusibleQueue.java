/*
 * Queue with an extra requestFusion call that takes and returns an int mode.
 */
package util.queue;

public interface FusibleQueue<T> extends Queue<T> {

    int requestFusion(int requestedMode);
}
