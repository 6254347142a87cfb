/*
 * Empty implementation of the intensify record model interface.
 */
package com.xh.abrustu.chemistry.knowledgegraph.model.impl;

import com.xh.abrustu.chemistry.knowledgegraph.model.IKnowledgeIntensifyRecordModel;

public class KnowledgeIntensifyRecordModel implements IKnowledgeIntensifyRecordModel {
}
