package base;

/**
 * Marker of the views a presenter reports to.
 */
public interface BaseView {
}
