package com.xh.abrustu.math.knowledgegraph.ui;

import com.xh.common.base.IBasicView;

/**
 * 描述：知识点详情2
 */
public interface IKnowledgePointDetailView2 extends IBasicView {

    /**
     * 跳转到播放器
     *
     * @param videoId    视频id
     * @param videoUrl   视频url
     * @param videoScale 视频类型
     */
    void jump2Player(String videoId, String videoUrl, int videoScale);
}
