package cl.linq.registro.views.base;

/**
 * Base interface for classes that act as a View in the MVP (Model View Presenter) pattern.
 */
public interface MvpView {
}
