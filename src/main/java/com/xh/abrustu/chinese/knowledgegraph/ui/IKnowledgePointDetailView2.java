/*
 * Narrow view contract holding only the player-jump callback, which IKnowledgePointDetailView also
 * declares.
 */
package com.xh.abrustu.chinese.knowledgegraph.ui;

import com.xh.common.base.IBasicView;

public interface IKnowledgePointDetailView2 extends IBasicView {

    void jump2Player(String videoID, String videoTitle, int position);
}
