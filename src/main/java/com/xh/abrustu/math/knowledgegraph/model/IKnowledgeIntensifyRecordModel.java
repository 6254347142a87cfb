/*
 * Declares no methods; the matching model class implements it as an empty type.
 */
package com.xh.abrustu.math.knowledgegraph.model;

public interface IKnowledgeIntensifyRecordModel {

}
