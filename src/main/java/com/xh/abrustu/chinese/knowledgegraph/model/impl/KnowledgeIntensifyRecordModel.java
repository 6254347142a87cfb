/*
 * Empty implementation of the intensify record data layer; its constructor does nothing.
 */
package com.xh.abrustu.chinese.knowledgegraph.model.impl;

import com.xh.abrustu.chinese.knowledgegraph.model.IKnowledgeIntensifyRecordModel;

public class KnowledgeIntensifyRecordModel implements IKnowledgeIntensifyRecordModel {

    public KnowledgeIntensifyRecordModel() {

    }

}
