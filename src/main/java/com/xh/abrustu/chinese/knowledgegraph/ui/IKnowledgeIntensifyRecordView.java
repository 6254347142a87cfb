/*
 * View contract for the intensify-record screen; it adds no methods beyond IBasicView.
 */
package com.xh.abrustu.chinese.knowledgegraph.ui;

import com.xh.common.base.IBasicView;

public interface IKnowledgeIntensifyRecordView extends IBasicView {
}
