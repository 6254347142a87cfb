/*
 * View contract for the intensify record screen that adds nothing beyond IBasicView.
 */
package com.xh.abrustu.biology.knowledgegraph.ui;

import com.xh.common.base.IBasicView;

public interface IKnowledgeIntensifyRecordView extends IBasicView {

}
