package cl.linq.registro.views.base;

/**
 * Holds the attached view; getMvpView is null once the view is detached.
 */
public class BasePresenter<T extends MvpView> implements Presenter<T> {

    private T mMvpView;

    @Override
    public void attachView(T mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        mMvpView = null;
    }

    public T getMvpView() {
        return mMvpView;
    }

    public void checkViewAttached() {
        if (mMvpView == null) {
            throw new IllegalStateException("Please call Presenter.attachView(MvpView) before requesting data to the Presenter");
        }
    }
}
