package com.xh.abrustu.physics.knowledgegraph.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 知识强化记录presenter
 */

public interface IKnowledgeIntensifyRecordPresenter extends IBasePresenter {
}
