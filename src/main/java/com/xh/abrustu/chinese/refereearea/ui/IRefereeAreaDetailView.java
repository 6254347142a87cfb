/*
 * Callbacks a presenter uses to drive the referee-area detail screen: showing a question with its
 * list, result and proofreading layouts, energy (HP) figures, appeal, report and bonus dialogs,
 * and failure, timeout and reload prompts. The interface only declares these calls, and the
 * implementing screen decides how each one appears.
 */
package com.xh.abrustu.chinese.refereearea.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.bean.AppealDialogDataBean;
import com.xh.common.interfaces.OnJudgeReasonCallback;
import com.xh.common.util.DialogUtil;
import com.xh.questiontype.bean.QTQuestion;

import java.util.List;

public interface IRefereeAreaDetailView extends IBasicView {

    void showRefereeOverTimeDialog();

    /**
     * Takes the current question together with the whole question list, and what the returned
     * boolean means is defined by the implementation.
     */
    boolean showQuestion(QTQuestion question, List<QTQuestion> questionList);

    void showQuestionError(String errorInfo);

    void back();

    void showProofreadDialog();

    /**
     * 显示血量加成时选项对话框
     */
    void showHpBonusOptionDialog(String gameResult);

    void showProofreadLayout();

    void showReloadPage();

    /**
     * The callback is passed in with the message, the award flag string and the question title, so
     * the dialog's outcome goes back to the caller.
     */
    void showJudgeReportSuccess(String msg,String canItAwarded,String questionTitle,DialogUtil.CallBack callBack);

    /**
     * Current energy and its maximum arrive as two separate ints, so the view can show both.
     */
    void setHPInfo(int energyCount,int maxEnergyCount);

    void showGetEnergyEnoughDialog();

    void showInfoToast(String msg);

    void showLineUpFailureDialog(String msg);

    void showGetRedPackageOverTimeDialog();

    void showSubmitFailureDialog(String opContent);

    void resetView();

    void showAppealReason(String appealReason,String title);

    void showReportAppealReasonDialog();

    void showAppealHandleDialog(List<AppealDialogDataBean> appealDialogDataBeans, OnJudgeReasonCallback callback);

    void showIfContinueAfterSkipDialog();

    void showTopicInfo(String title,String info);

    void isShowRefereeReport(int entrance,boolean isShowNode);

    /**
     * Stores a callback for later use by the report entry, separately from isShowRefereeReport,
     * which only says whether to show it.
     */
    void setRefereeReportCallBack(DialogUtil.CallBack callBack);

    void showTipDialog(String msg);

    void showSubmitFailureDialogWhenNoData();

    void showHPBonusDialog(int currentBonus);

    void showQuestionReviseIcon(boolean isShow);

    void hideProblemView();

    void hideReportAppealReasonEntrance();

    void hideReloadView();

    void checkRefereeBack();

    void showDownloadHandWriteFileError();
}
