/*
 * Ties the intensify-record view type to the shared base presenter and the record presenter
 * interface, and declares no members of its own.
 */
package com.xh.abrustu.chemistry.knowledgegraph.presenter.impl;

import com.xh.abrustu.chemistry.knowledgegraph.presenter.IKnowledgeIntensifyRecordPresenter;
import com.xh.abrustu.chemistry.knowledgegraph.ui.IKnowledgeIntensifyRecordView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class KnowledgeIntensifyRecordPresenter extends XhBasePresenter<IKnowledgeIntensifyRecordView> implements IKnowledgeIntensifyRecordPresenter {
}
