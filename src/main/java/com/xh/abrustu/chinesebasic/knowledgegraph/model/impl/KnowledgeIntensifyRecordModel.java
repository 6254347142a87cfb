/*
 * Implements the contract that has no methods, so this class holds no behavior.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.model.impl;

import com.xh.abrustu.chinesebasic.knowledgegraph.model.IKnowledgeIntensifyRecordModel;

public class KnowledgeIntensifyRecordModel implements IKnowledgeIntensifyRecordModel {
}
