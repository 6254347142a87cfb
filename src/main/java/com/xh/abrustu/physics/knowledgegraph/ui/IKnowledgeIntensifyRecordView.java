/*
 * View contract for the record screen; it declares nothing beyond what IBasicView already
 * requires.
 */
package com.xh.abrustu.physics.knowledgegraph.ui;

import com.xh.common.base.IBasicView;

public interface IKnowledgeIntensifyRecordView extends IBasicView {

}
