/*
 * An empty model contract: it declares no methods, so implementations need none.
 */
package com.xh.abrustu.englishword.knowledgegraph.model;

public interface IKnowledgeIntensifyRecordModel {
}
