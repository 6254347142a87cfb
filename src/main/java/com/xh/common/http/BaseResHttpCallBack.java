package com.xh.common.http;

import com.xh.xhcore.common.http.XHRequestCallBack;

/**
 * Callback of {@link BrushXHHttpBaseReq} for the app's models: success and failed forward to
 * onSuccess / onFailed. Made with {@code true}, the parsed result first goes to onSuccessForDB on
 * the worker thread (to store it) before onSuccess runs on the main thread.
 */
public abstract class BaseResHttpCallBack<T> extends XHRequestCallBack.HttpCallBack<T> {
    private final boolean saveToDb;

    public BaseResHttpCallBack() {
        this(false);
    }

    public BaseResHttpCallBack(boolean saveToDb) {
        this.saveToDb = saveToDb;
    }

    @Override
    public void success(T t) {
        onSuccess(t);
    }

    @Override
    public void failed(int code, String message) {
        onFailed(code, message);
    }

    @Override
    public void onResultInBackground(T t) {
        if (saveToDb) {
            onSuccessForDB(t);
        }
    }

    protected void onSuccess(T t) {
    }

    protected void onFailed(int code, String message) {
    }

    /** Runs on the worker thread with the result, when made with saveToDb. */
    protected void onSuccessForDB(T t) {
    }
}
