/*
 * View contract with only one action: open the player for a knowledge point.
 */
package com.xh.abrustu.chemistry.knowledgegraph.ui;

import com.xh.common.base.IBasicView;

public interface IKnowledgePointDetailView2 extends IBasicView {
    void jump2Player(String knowledgeId, String knowledgeName, int entryType);
}
