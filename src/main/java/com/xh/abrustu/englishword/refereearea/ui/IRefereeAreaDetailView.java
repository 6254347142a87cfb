/*
 * Declares the callbacks a presenter uses to drive the referee-area detail screen. These cover
 * showing a question and its info, setting hand and flower counts, the appeal and proofreading
 * views, and dialogs for failures, timeouts, rewards and leaving. The view answers back only
 * through the boolean from showQuestion and the callbacks passed to showAppealHandleDialog,
 * setRefereeReportCallBack and showJudgeReportSuccess.
 */
package com.xh.abrustu.englishword.refereearea.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.bean.AppealDialogDataBean;
import com.xh.common.interfaces.OnJudgeReasonCallback;
import com.xh.common.util.DialogUtil;
import com.xh.questiontype.bean.QTQuestion;

import java.util.List;

/**
 * 裁判区详情view层
 */
public interface IRefereeAreaDetailView extends IBasicView {

    /**
     * 显示题目
     * @return 是否可以显示
     */
    boolean showQuestion(QTQuestion question, List<QTQuestion> mQuestionDataList);

    /**
     * 设置HP信息
     */
    void setHPInfo(int hands, int flowers);

    /**
     * 显示题目错误
     */
    void showQuestionError(String result);

    /**
     * 显示报告申诉理由对话框
     */
    void showReportAppealReasonDialog();

    void showProofreadLayout();///显示校对布局

    void showProofreadDialog();///显示校对对话框

    /**
     * 显示申诉处理对话框
     * @param dataList 数据源
     * @param callback 选择理由的回调事件
     */
    void showAppealHandleDialog(List<AppealDialogDataBean> dataList, OnJudgeReasonCallback callback);

    /**
     * 显示申诉原因
     */
    void showAppealReason(String reason, String type);

    //显示HP奖励对话框
    void showHPBonusDialog(int type);

    /**
     * 显示题目信息
     */
    void showTopicInfo(String title, String content);

    //拦截后退按钮，再次判断
    void checkRefereeBack();

    /**
     * Hands the implementing view a DialogUtil.CallBack for the referee report; the interface
     * holds no state, so how it is kept is up to the implementation.
     */
    void setRefereeReportCallBack(DialogUtil.CallBack refereeReportCallBack);

    /**
     * action is a plain int and callback a flag; their meaning is set by the implementing view,
     * not by this interface.
     */
    void isShowRefereeReport(int action, boolean callback);

    /**
     * 返回
     */
    void back();

    /**
     * 隐藏问题视图
     */
    void hideProblemView();

    /**
     * 提交失败，重新提交对话框
     */
    void showSubmitFailureDialog(String title);

    void showSubmitFailureDialogWhenNoData();//无数据时提交失败对话框

    void showLineUpFailureDialog(String errMsg);///排队失败

    void showIfContinueAfterSkipDialog();///跳过后是否继续 对话框

    void showRefereeOverTimeDialog();///裁判区超时

    void showDownloadHandWriteFileError();///下载手写文件失败提示

    void showGetEnergyEnoughDialog();///体力充满时提示

    void showTipDialog(String tipText);///显示提示对话框

    void showGetRedPackageOverTimeDialog();///领红包超时提示

    void hideReportAppealReasonEntrance();//隐藏举报申诉理由选项

    /**
     * Uses the same DialogUtil.CallBack type as setRefereeReportCallBack, but it is passed with
     * each call rather than stored beforehand.
     */
    void showJudgeReportSuccess(String title, String content, String errorMsg, DialogUtil.CallBack navigationCallBack);//显示裁决报告提交结果 对话框

    void showReloadPage();//显示重新加载页面

    void hideReloadView();//隐藏重新加载按钮

    /**
     * Takes no arguments, so the implementation decides which parts of the screen it restores.
     */
    void resetView();

    void showInfoToast(String info);//显示info toast

    void showQuestionReviseIcon(boolean show);//显示题目勘误图标

    void showHpBonusOptionDialog(String optionText);//显示HP奖励选项对话框

}
