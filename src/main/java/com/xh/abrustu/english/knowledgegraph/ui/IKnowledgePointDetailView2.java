/*
 * A narrow view type whose only added call opens a media player with a title and a language type.
 */
package com.xh.abrustu.english.knowledgegraph.ui;

import com.xh.common.base.IBasicView;

public interface IKnowledgePointDetailView2 extends IBasicView {
    void jump2Player(String mediaUrl, String title, int languageType);
}
