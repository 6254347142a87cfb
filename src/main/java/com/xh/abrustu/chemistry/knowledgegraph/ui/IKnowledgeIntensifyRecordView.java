/*
 * Marker view contract for the intensify-record screen; it adds nothing to IBasicView.
 */
package com.xh.abrustu.chemistry.knowledgegraph.ui;

import com.xh.common.base.IBasicView;

public interface IKnowledgeIntensifyRecordView extends IBasicView {
}
