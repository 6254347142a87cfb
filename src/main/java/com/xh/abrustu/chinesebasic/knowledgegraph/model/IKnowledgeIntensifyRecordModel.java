/*
 * Declares a contract with no methods, so implementations need no behavior.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.model;

public interface IKnowledgeIntensifyRecordModel {

}
