/*
 * Declares what a referee-area detail screen must offer: HP display, question and topic rendering,
 * tip, failure and bonus dialogs, proofreading and reload layouts, appeal-reason display and
 * report flows. Only signatures are given, so the order and effects of these calls depend on each
 * implementation.
 */
package com.xh.abrustu.english.refereearea.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.bean.AppealDialogDataBean;
import com.xh.common.interfaces.OnJudgeReasonCallback;
import com.xh.common.util.DialogUtil;
import com.xh.questiontype.bean.QTQuestion;

import java.util.List;

public interface IRefereeAreaDetailView extends IBasicView {

    /**
     * Takes the affected HP and the maximum HP as separate ints, so an implementation can show
     * both values.
     */
    void setHPInfo(int affectHP, int affectMaxHP);//刷新层血量

    void resetView();

    void showTipDialog(String tipText);

    void showGetRedPackageOverTimeDialog();

    void showGetEnergyEnoughDialog();

    void showHPBonusDialog(int value);

    void showHpBonusOptionDialog(String value);

    void showIfContinueAfterSkipDialog();

    void showLineUpFailureDialog(String tipInfo);

    void showRefereeOverTimeDialog();

    void showSubmitFailureDialog(String tipInfo);

    void showSubmitFailureDialogWhenNoData();

    void showDownloadHandWriteFileError();

    void showProofreadDialog();  //校对的对话框。

    void showInfoToast(String text);

    void showProofreadLayout();   //显示校对布局

    void hideProblemView();

    void showReloadPage();    //显示重新加载的布局

    void hideReloadView();

    void hideReportAppealReasonEntrance();

    /**
     * Takes the question to show plus the full question list; what the boolean result means is
     * left to implementations.
     */
    boolean showQuestion(QTQuestion qtQuestion, List<QTQuestion> qtQuestions);

    void showTopicInfo(String tvTopicIndex, String tvDifficulty);

    void showQuestionError(String errorTxt);

    /**
     * Carries the three texts for the success dialog and the callback that dialog fires on click.
     */
    void showJudgeReportSuccess(String userText, String judgeTip, String refereeReward, DialogUtil.CallBack onClick);

    void isShowRefereeReport(int refereeCount, boolean isChanged);

    void showReportAppealReasonDialog();

    void showQuestionReviseIcon(boolean isShow);
    /**
     * @param reasonTitle eg : 起诉理由疑似：
     * @param reasonContent  选择的原因
     */
    void showAppealReason(String reasonTitle, String reasonContent);

    void setRefereeReportCallBack(DialogUtil.CallBack callBack);

    /**
     * Pairs the dialog's entries with the callback that receives the judge reason that gets
     * chosen.
     */
    void showAppealHandleDialog(List<AppealDialogDataBean> appealDialogList, OnJudgeReasonCallback onJudgeReasonCallback);

    /**结束当前页面。*/
    void back();

    void checkRefereeBack();  // 检查是否退回到上一页

}
