/*
 * Empty presenter contract for the knowledge intensify record page.
 */
package com.xh.abrustu.chinese.knowledgegraph.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IKnowledgeIntensifyRecordPresenter extends IBasePresenter {

}
