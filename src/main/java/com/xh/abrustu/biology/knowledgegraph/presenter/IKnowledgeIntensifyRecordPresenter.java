/*
 * Declares a presenter interface for intensify records with no methods.
 */
package com.xh.abrustu.biology.knowledgegraph.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IKnowledgeIntensifyRecordPresenter extends IBasePresenter {

}
