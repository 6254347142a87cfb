/*
 * Callbacks a presenter uses to drive the referee-area detail screen: appeal and report dialogs,
 * hit-point display, question rendering, proofreading, reload and error states, and submission
 * outcomes. The interface only declares these operations, so which dialogs appear and in what
 * order is decided by whoever calls them. Two methods hand a callback to the view, so the user's
 * choice flows back through OnJudgeReasonCallback or DialogUtil.CallBack rather than through a
 * return value.
 */
package com.xh.abrustu.chemistry.refereearea.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.bean.AppealDialogDataBean;
import com.xh.common.interfaces.OnJudgeReasonCallback;
import com.xh.common.util.DialogUtil;
import com.xh.questiontype.bean.QTQuestion;

import java.util.List;

public interface IRefereeAreaDetailView extends IBasicView {
    void showAppealHandleDialog(List<AppealDialogDataBean> list, OnJudgeReasonCallback iCallback);

    void resetView();

    void back();

    void isShowRefereeReport(int reportType, boolean checked);

    void setHPInfo(int currentHp, int hpSumUpperLimit);

    void showDownloadHandWriteFileError();

    void showReportAppealReasonDialog();

    void showAppealReason(String content, String refereeReasons);

    void showInfoToast(String message);

    void setRefereeReportCallBack(DialogUtil.CallBack callBack);

    void checkRefereeBack();

    void showSubmitFailureDialogWhenNoData();

    void showSubmitFailureDialog(String message);

    void showQuestionError(String title);

    /**
     * The only method here that returns a value: the caller passes the current question and the
     * full list and gets a boolean back from the view.
     */
    boolean showQuestion(QTQuestion qtQuestion, List<QTQuestion> questions);

    void showTipDialog(String message);

    void showProofreadDialog();

    void showGetEnergyEnoughDialog();

    void showGetRedPackageOverTimeDialog();

    void showHPBonusDialog(int handleQuestionNum);

    void showIfContinueAfterSkipDialog();

    void showJudgeReportSuccess(String content, String refereeReasons, String years, DialogUtil.CallBack callBack);

    void showHpBonusOptionDialog(String questionNo);

    void hideReportAppealReasonEntrance();

    void showQuestionReviseIcon(boolean showReviseIcon);

    void hideReloadView();

    void showReloadPage();

    void hideProblemView();

    void showProofreadLayout();

    void showTopicInfo(String topic, String score);

    void showRefereeOverTimeDialog();

    void showLineUpFailureDialog(String message);
}
