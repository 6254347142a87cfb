package com.xh.common.base;

import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * The presenter of a screen that has no logic of its own beyond showing its layout.
 *
 * @param <V> the view it is attached to
 */
public class DefPresenter<V> extends XhBasePresenter<V> {
}
