package com.xh.abrustu.englishword.knowledgegraph.ui;

import com.xh.common.base.IBasicView;

/**
 * KnowledgeIntensifyRecordActivity
 * 知识强化记录页面
 */

public interface IKnowledgeIntensifyRecordView extends IBasicView {
}
