/*
 * Combines FusibleQueue with RxJava's Disposable in one type and adds no members of its own.
 */
package util.queue;

import io.reactivex.disposables.Disposable;

public interface FusibleBlockingQueue<T> extends FusibleQueue<T>, Disposable {
}
