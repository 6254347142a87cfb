package com.xh.abrustu.math.knowledgegraph.ui;

import com.xh.abrustu.math.knowledgegraph.bean.KnowledgePointDetailBean;
import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.List;

/**
 * 描述：知识图谱详情
 */
public interface IKnowledgePointDetailView extends IBasicView {

    /**
     * 展示界面
     *
     * @param data         数据
     * @param questionList 相关习题列表
     */
    void refreshPage(KnowledgePointDetailBean data, List<QuestionBean> questionList);

    /**
     * 显示下拉刷新
     */
    void showRefreshLayout();

    /**
     * 隐藏下拉刷新
     */
    void hideRefreshLayout();

    /**
     * 显示播放器
     *
     * @param url 视频地址
     */
    void showPlayer(String url);

    /**
     * 显示习题错误信息
     *
     * @param questionErrorMsg 错误信息
     */
    void showQuestionError(String questionErrorMsg);

    /**
     * 显示草稿纸
     *
     * @param questionId 习题id
     */
    void clickOnShowDraft(String questionId);

    /**
     * 跳转到播放器
     *
     * @param vid       视频id
     * @param videoUrl  视频url
     * @param videoType 视频类型
     */
    void jump2Player(String vid, String videoUrl, int videoType);
}
