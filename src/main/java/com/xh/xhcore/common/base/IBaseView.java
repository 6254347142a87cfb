package com.xh.xhcore.common.base;

/**
 * The least a screen offers its presenter: a busy indicator and a short message.
 */
public interface IBaseView {

    void showProgress();

    void showProgress(String msg);

    void hideProgress();

    void showToast(String msg);
}
