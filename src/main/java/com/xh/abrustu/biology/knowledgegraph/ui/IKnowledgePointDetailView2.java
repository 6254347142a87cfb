/*
 * Smaller view contract whose only addition to IBasicView is the jump to a player for a knowledge
 * tag.
 */
package com.xh.abrustu.biology.knowledgegraph.ui;

import com.xh.common.base.IBasicView;

public interface IKnowledgePointDetailView2 extends IBasicView {

    void jump2Player(String knowledgeTag, String title, int position);
}
