/*
 * Contract whose only own call asks the view to open a player from an id, a URL and a gameBelong
 * value.
 */
package com.xh.abrustu.englishword.knowledgegraph.ui;

import com.xh.common.base.IBasicView;

public interface IKnowledgePointDetailView2 extends IBasicView {


    void jump2Player(String playerId, String playerUrl, int gameBelong);

}
