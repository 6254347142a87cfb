package com.xh.abrustu.physics.knowledgegraph.model.impl;

import com.xh.abrustu.physics.knowledgegraph.model.IKnowledgeIntensifyRecordModel;

/**
 * 知识强化记录model
 */
public class KnowledgeIntensifyRecordModel implements IKnowledgeIntensifyRecordModel {

}
