/*
 * An empty presenter contract; only the base presenter's members apply.
 */
package com.xh.abrustu.englishword.knowledgegraph.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IKnowledgeIntensifyRecordPresenter extends IBasePresenter {
}
