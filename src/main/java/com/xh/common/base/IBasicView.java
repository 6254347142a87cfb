package com.xh.common.base;

import com.xh.common.http.RequestFailBean;
import com.xh.xhcore.common.base.IBaseView;

/**
 * What every screen contract offers its presenter: the busy indicator and messages of
 * {@link IBaseView}, plus the report of a failed request.
 */
public interface IBasicView extends IBaseView {

    /**
     * A request failed; the screen tells the user why (the bean's tip text).
     */
    void httpFailed(RequestFailBean requestFailBean);
}
