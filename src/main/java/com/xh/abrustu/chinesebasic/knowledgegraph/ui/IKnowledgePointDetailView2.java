/*
 * Single-method view contract that lets a presenter request video playback by URL, part name and
 * point type.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.ui;

import com.xh.common.base.IBasicView;

public interface IKnowledgePointDetailView2 extends IBasicView {

    /**
     * 跳转到视频播放
     *
     * @param videoUrl
     * @param partName
     */
    void jump2Player(String videoUrl, String partName, int pointType);
}
