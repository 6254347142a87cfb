package com.xh.abrustu.physics.knowledgegraph.model;

/**
 * 知识强化记录model
 */
public interface IKnowledgeIntensifyRecordModel {
}
