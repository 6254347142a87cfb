/*
 * An empty implementation of the intensify-record model, with no state and a constructor that does
 * nothing.
 */
package com.xh.abrustu.englishword.knowledgegraph.model.impl;

import com.xh.abrustu.englishword.knowledgegraph.model.IKnowledgeIntensifyRecordModel;

public class KnowledgeIntensifyRecordModel implements IKnowledgeIntensifyRecordModel {
    public KnowledgeIntensifyRecordModel() {
    }
}
