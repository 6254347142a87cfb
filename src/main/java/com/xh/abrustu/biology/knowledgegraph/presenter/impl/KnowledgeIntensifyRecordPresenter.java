/*
 * Declares a presenter for the knowledge intensify record view with no members of its own, so all
 * of its behaviour is inherited from XhBasePresenter.
 */
package com.xh.abrustu.biology.knowledgegraph.presenter.impl;

import com.xh.abrustu.biology.knowledgegraph.presenter.IKnowledgeIntensifyRecordPresenter;
import com.xh.abrustu.biology.knowledgegraph.ui.IKnowledgeIntensifyRecordView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class KnowledgeIntensifyRecordPresenter extends XhBasePresenter<IKnowledgeIntensifyRecordView> implements IKnowledgeIntensifyRecordPresenter {
}
