/*
 * Implements the intensify record model contract; it holds no state or logic.
 */
package com.xh.abrustu.english.knowledgegraph.model.impl;

import com.xh.abrustu.english.knowledgegraph.model.IKnowledgeIntensifyRecordModel;

public class KnowledgeIntensifyRecordModel implements IKnowledgeIntensifyRecordModel {
}
