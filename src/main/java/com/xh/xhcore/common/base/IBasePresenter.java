package com.xh.xhcore.common.base;

/**
 * Marker of a presenter. The screen contracts extend it (directly or through
 * com.xh.common.base.IBasePresenter) and {@link XhBasePresenter} implements it, so a contract and
 * its implementation meet in one type.
 */
public interface IBasePresenter {
}
