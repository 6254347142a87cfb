/*
 * Declares a model interface for knowledge intensify records with no methods.
 */
package com.xh.abrustu.biology.knowledgegraph.model;

public interface IKnowledgeIntensifyRecordModel {
}
