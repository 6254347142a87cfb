/*
 * Knowledge intensify record model contract; it declares no methods.
 */
package com.xh.abrustu.english.knowledgegraph.model;

public interface IKnowledgeIntensifyRecordModel {
}
