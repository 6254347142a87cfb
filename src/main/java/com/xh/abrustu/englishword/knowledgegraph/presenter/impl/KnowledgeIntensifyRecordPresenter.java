/*
 * Presenter for the knowledge intensify record view; it declares no members, so all of its
 * behaviour comes from XhBasePresenter.
 */
package com.xh.abrustu.englishword.knowledgegraph.presenter.impl;

import com.xh.abrustu.englishword.knowledgegraph.presenter.IKnowledgeIntensifyRecordPresenter;
import com.xh.abrustu.englishword.knowledgegraph.ui.IKnowledgeIntensifyRecordView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class KnowledgeIntensifyRecordPresenter extends XhBasePresenter<IKnowledgeIntensifyRecordView>
        implements IKnowledgeIntensifyRecordPresenter {

}
