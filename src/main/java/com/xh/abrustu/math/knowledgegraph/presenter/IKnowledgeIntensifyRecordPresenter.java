/*
 * Presenter contract for the intensify-record screen; it adds nothing to IBasePresenter.
 */
package com.xh.abrustu.math.knowledgegraph.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IKnowledgeIntensifyRecordPresenter extends IBasePresenter {

}
