/*
 * Empty marker interface for the knowledge intensify record data layer.
 */
package com.xh.abrustu.chinese.knowledgegraph.model;

public interface IKnowledgeIntensifyRecordModel {
}
