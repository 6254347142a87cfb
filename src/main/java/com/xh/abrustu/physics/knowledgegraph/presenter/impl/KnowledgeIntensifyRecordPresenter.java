/*
 * Presenter for the knowledge intensify record view; it only ties the base presenter to that view
 * and interface.
 */
package com.xh.abrustu.physics.knowledgegraph.presenter.impl;

import com.xh.abrustu.physics.knowledgegraph.presenter.IKnowledgeIntensifyRecordPresenter;
import com.xh.abrustu.physics.knowledgegraph.ui.IKnowledgeIntensifyRecordView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class KnowledgeIntensifyRecordPresenter extends XhBasePresenter<IKnowledgeIntensifyRecordView> implements IKnowledgeIntensifyRecordPresenter {
}
