package com.xh.abrustu.chemistry.knowledgegraph.model;

/**
 * 差异针对记录界面交互接口
 */
public interface IKnowledgeIntensifyRecordModel {
}
