/*
 * Implements the intensify record model, which declares no methods.
 */
package com.xh.abrustu.biology.knowledgegraph.model.impl;

import com.xh.abrustu.biology.knowledgegraph.model.IKnowledgeIntensifyRecordModel;

public class KnowledgeIntensifyRecordModel implements IKnowledgeIntensifyRecordModel{
}
