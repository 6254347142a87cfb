package com.xh.xhcore.common.base;

/**
 * Base of every presenter. It holds the view it drives in {@link #mView}: the screen attaches
 * itself when its presenter is made and detaches when it is destroyed, so mView is null before
 * and after that (presenters check it before calling back).
 *
 * @param <V> the view contract the presenter drives
 */
public class XhBasePresenter<V> implements IBasePresenter {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
