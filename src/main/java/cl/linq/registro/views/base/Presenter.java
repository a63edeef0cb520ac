package cl.linq.registro.views.base;

/**
 * Contract for a presenter that can attach and detach a view of type V.
 */
public interface Presenter<V extends MvpView> {

  void attachView(V mvpView);

  void detachView();
}
