/*
 * Implements the intensify-record model contract with no members.
 */
package com.xh.abrustu.math.knowledgegraph.model.impl;

import com.xh.abrustu.math.knowledgegraph.model.IKnowledgeIntensifyRecordModel;

public class KnowledgeIntensifyRecordModel implements IKnowledgeIntensifyRecordModel {

}
