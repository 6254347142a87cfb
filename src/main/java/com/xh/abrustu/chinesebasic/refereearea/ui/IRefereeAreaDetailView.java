package com.xh.abrustu.chinesebasic.refereearea.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.bean.AppealDialogDataBean;
import com.xh.common.interfaces.OnJudgeReasonCallback;
import com.xh.common.util.DialogUtil;
import com.xh.questiontype.bean.QTQuestion;

import java.util.List;

/**
 * 批阅区题目详情页面逻辑接口
 */
public interface IRefereeAreaDetailView extends IBasicView {
    /**
     * 显示题目详情
     *
     * @param detail      题目详情
     * @param rightAnswer 正确答案
     */
    void showTopicInfo(String detail, String rightAnswer);

    /**
     * 提示错误信息
     */
    void showQuestionError(String message);

    /**
     * 题目报错部分加载成功
     */
    void showJudgeReportSuccess(String successMessage, String confirmText, String dialogTitle, DialogUtil.CallBack callBack);

    /**
     * 提供申诉理由类型
     *
     * @param reasonType   类型
     * @param reasonAppeal 具体理由
     */
    void showAppealReason(String reasonType, String reasonAppeal);

    /**
     * 设置HP
     *
     * @param hp    hp
     * @param maxHp 当前最大HP
     */
    void setHPInfo(int hp, int maxHp);

    /**
     * 显示提示对话框
     *
     * @param tipInfo 提示信息
     */
    void showTipDialog(String tipInfo);

    /**
     * 提示用户将返回，点击后返回上一个页面
     */
    void back();

    /**
     * 显示增加的血量
     */
    void showHPBonusDialog(int realBonus);

    /**
     * 刷新页面，展示下一道题目
     *
     * @return 是否还有题目
     */
    boolean showQuestion(QTQuestion question, List<QTQuestion> pointQuestionList);

    /**
     * 显示答题失败提示弹窗（例如答题小于某个分数了）
     *
     * @param dialogTip
     */
    void showSubmitFailureDialog(String dialogTip);

    /**
     * 展示跳过情况下如果没有数据，展示结束框
     */
    void showSubmitFailureDialogWhenNoData();

    /**
     * 显示报错弹窗
     */
    void setRefereeReportCallBack(DialogUtil.CallBack callBack);

    /**
     * 显示校对弹窗
     */
    void showProofreadDialog();

    /**
     * 隐藏愿意校对提示按钮
     */
    void hideReportAppealReasonEntrance();

    /**
     * 显示愿意校对按钮（从没参加校对游戏->有新一波题目的情况）
     */
    void showProofreadLayout();

    /**
     * 显示异常提示
     *
     * @param errorInfo
     */
    void showInfoToast(String errorInfo);

    /**
     * 跳过前提示是否继续
     */
    void showIfContinueAfterSkipDialog();

    /**
     * 校对超时时调用
     */
    void showRefereeOverTimeDialog();

    /**
     * 显示答题失败提示弹窗（连续答对报名）
     */
    void showLineUpFailureDialog(String pSkillIntroduce);

    /**
     * 显示申诉处理的弹窗
     *
     * @param questionData
     * @param callback
     */
    void showAppealHandleDialog(List<AppealDialogDataBean> questionData, OnJudgeReasonCallback callback);

    /**
     * 跳过答题后为待审阅的题目根据新位置更新题目位置UI
     *
     * @param currentPosition
     * @param showRefereeButton
     */
    void isShowRefereeReport(int currentPosition, boolean showRefereeButton);

    /**
     * 显示提示优化图标
     *
     * @param isShow
     */
    void showQuestionReviseIcon(boolean isShow);

    /**
     * 显示申诉理由弹窗
     */
    void showReportAppealReasonDialog();

    /**
     * 显示已领取红包
     *
     * @param pSkillIntroduce
     */
    void showHpBonusOptionDialog(String pSkillIntroduce);

    /**
     * 显示领取红包超时提示框
     */
    void showGetRedPackageOverTimeDialog();

    /**
     * 显示领取体力
     */
    void showGetEnergyEnoughDialog();

    /**
     * 显示下载手写文件失败
     */
    void showDownloadHandWriteFileError();

    /**
     * 隐藏失败页面
     */
    void hideReloadView();

    /**
     * 显示失败页面
     */
    void showReloadPage();

    /**
     * 隐藏当前的答题和申诉内容页
     */
    void hideProblemView();

    /**
     * 显示当前的答题和申诉内容页
     */
    void resetView();

}
