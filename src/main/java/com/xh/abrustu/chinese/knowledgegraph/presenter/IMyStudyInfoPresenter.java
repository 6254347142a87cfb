package com.xh.abrustu.chinese.knowledgegraph.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.chinese.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

/**
 * 我的学情知识点
 */
public interface IMyStudyInfoPresenter extends IBasePresenter {

    /**
     * 页面初始化
     *
     * @param saveInstanceState 保存的页面状态
     */
    void init(Bundle saveInstanceState);

    /**
     * 加载数据
     */
    void loadData();

    void onResume();

    /**
     * 获取年级列表
     *
     * @return 年级表
     */
    List<QuestionUserTypeBean> getGradeList();

    /**
     * 获取选中的年级实体类
     *
     * @param index 选中的年级位置
     * @return 选中的年级参数
     */
    QuestionUserTypeBean getSelectedGrade(int index);

    /**
     * 获取选中的年级实体类
     *
     * @return 选中的年级参数
     */
    QuestionUserTypeBean getSelectedGrade();


    /**
     * 筛选弹框中的该项是否可选
     *
     * @return 是否可选
     */
    boolean getFilterDialogItemEnable(int index, int position);

    /**
     * 获取科目列表
     *
     * @return 科目表
     */
    List<QuestionUserTypeBean> getSubjectList();

    /**
     * 获取选中的科目实体类
     *
     * @param index 选中的科目位置
     * @return 选中的科目参数
     */
    QuestionUserTypeBean getSelectedSubject(int index);

    /**
     * 获取选中的科目实体类
     *
     * @return 选中的科目参数
     */
    QuestionUserTypeBean getSelectedSubject();

    /**
     * 设置筛选弹框中的项不可选
     */
    void setFilterDialogItemUnEnable(int position);

    /**
     * 记录当前选中弹框的年级position
     *
     * @param position 年级位置
     */
    void setTempGradePos(int position);

    /**
     * 记录当前选中弹框的科目position
     *
     * @param position 科目位置
     */
    void setTempSubjectPos(int position);

    /**
     * 获取选中的年级表
     *
     * @return 选中的年级位置
     */
    int getSelectedGradePos();

    /**
     * 获取选中的科目表
     *
     * @return 选中的科目位置
     */
    int getSelectedSubjectPos();

    /**
     * 获取筛选范围文字
     */
    String getRangeText();

    /**
     * 保存选中的位置
     */
    void setSelectedPositions();

    /**
     * 获取教材版本列表
     */
    List<QuestionUserTypeBean> getBookVersionList();

    /**
     * 记录当前选中弹框的版本position
     *
     * @param position 版本位置
     */
    void setTmpBookVersion(int position);

    /**
     * 获取选中的教材版本
     */
    QuestionUserTypeBean getSelectedBookVersion();

    /**
     * 获取学生姓名
     *
     * @return 学生姓名
     */
    String getStudentName();

    /**
     * 获取选择的教材版本的位置
     *
     * @return 选择版本位置
     */
    int getSelectedBookVersionPos();

    /**
     * 获取选择的教材版本
     *
     * @param position 获取版本
     * @return 教材版本
     */
    QuestionUserTypeBean getSelectedBookVersion(int position);

    /**
     * 进入知识点树页面
     *
     * @param TAB_CLICK_LOCATION 知识树类型
     * @param context            当前上下文
     */
    void startKnowledgeGraphActivity(int TAB_CLICK_LOCATION, Activity context);

    /**
     * 广智学去学习
     *
     * @param studyInfoActivity 当前页面
     */
    void clickOnPlayKnowledgeGraph(MyStudyInfoActivity studyInfoActivity);
}
