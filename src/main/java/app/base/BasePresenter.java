/*
 * Keeps one reference to its view of type V, which subclasses reach only through getView.
 */
package app.base;

/**
 * Holds the view between attachView and detachView; getView() is null outside that time.
 */
public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
