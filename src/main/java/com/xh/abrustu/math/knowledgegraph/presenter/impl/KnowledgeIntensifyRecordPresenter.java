package com.xh.abrustu.math.knowledgegraph.presenter.impl;

import com.xh.abrustu.math.knowledgegraph.presenter.IKnowledgeIntensifyRecordPresenter;
import com.xh.abrustu.math.knowledgegraph.ui.IKnowledgeIntensifyRecordView;
import com.xh.xhcore.common.base.XhBasePresenter;

/*****
 * @Description: KnowledgeIntensifyRecordActivity's presenter
 */
public class KnowledgeIntensifyRecordPresenter extends XhBasePresenter<IKnowledgeIntensifyRecordView>
        implements IKnowledgeIntensifyRecordPresenter {

}
