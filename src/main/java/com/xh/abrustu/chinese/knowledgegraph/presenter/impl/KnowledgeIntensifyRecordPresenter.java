/*
 * Presenter for the knowledge intensify record view with no behaviour of its own; everything comes
 * from XhBasePresenter.
 */
package com.xh.abrustu.chinese.knowledgegraph.presenter.impl;

import com.xh.abrustu.chinese.knowledgegraph.presenter.IKnowledgeIntensifyRecordPresenter;
import com.xh.abrustu.chinese.knowledgegraph.ui.IKnowledgeIntensifyRecordView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class KnowledgeIntensifyRecordPresenter extends XhBasePresenter<IKnowledgeIntensifyRecordView> implements IKnowledgeIntensifyRecordPresenter {
}
