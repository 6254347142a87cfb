/*
 * Smaller detail-screen contract whose only extra callback opens the player for a given game.
 */
package com.xh.abrustu.physics.knowledgegraph.ui;

import com.xh.common.base.IBasicView;

public interface IKnowledgePointDetailView2 extends IBasicView {

    void jump2Player(String gameId, String gameTitle, int answerTime);
}
