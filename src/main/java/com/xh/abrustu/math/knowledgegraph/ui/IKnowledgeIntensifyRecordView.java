package com.xh.abrustu.math.knowledgegraph.ui;

import com.xh.common.base.IBasicView;

/**
 * 描述：知识强化记录接口
 */
public interface IKnowledgeIntensifyRecordView extends IBasicView {

}
