/*
 * Presenter for the knowledge point reinforcement record screen; it adds nothing to the base
 * presenter or its empty contract.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.presenter.impl;

import com.xh.abrustu.chinesebasic.knowledgegraph.presenter.IKnowledgeIntensifyRecordPresenter;
import com.xh.abrustu.chinesebasic.knowledgegraph.ui.IKnowledgeIntensifyRecordView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class KnowledgeIntensifyRecordPresenter extends XhBasePresenter<IKnowledgeIntensifyRecordView> implements IKnowledgeIntensifyRecordPresenter {
}
