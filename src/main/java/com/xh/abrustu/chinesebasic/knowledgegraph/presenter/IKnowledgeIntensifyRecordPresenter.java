package com.xh.abrustu.chinesebasic.knowledgegraph.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 知识点强化记录
 */
public interface IKnowledgeIntensifyRecordPresenter extends IBasePresenter {
}
