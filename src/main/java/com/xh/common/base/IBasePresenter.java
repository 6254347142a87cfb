package com.xh.common.base;

/**
 * Presenter contract of the common screens. It is the xhcore presenter marker under the name the
 * screen contracts of this library use, so a contract extending either one is met by
 * {@link com.xh.xhcore.common.base.XhBasePresenter}'s subclasses.
 */
public interface IBasePresenter extends com.xh.xhcore.common.base.IBasePresenter {
}
