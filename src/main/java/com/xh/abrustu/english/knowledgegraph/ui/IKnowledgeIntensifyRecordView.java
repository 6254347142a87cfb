/*
 * A view type for the intensify record screen that adds nothing to IBasicView.
 */
package com.xh.abrustu.english.knowledgegraph.ui;

import com.xh.common.base.IBasicView;

public interface IKnowledgeIntensifyRecordView extends IBasicView {
}
