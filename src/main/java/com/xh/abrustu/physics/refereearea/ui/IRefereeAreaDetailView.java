/*
 * Display contract for the referee-area question detail screen. The methods cover showing a
 * question with its list, index and difficulty, HP values and HP bonus prompts, reload and problem
 * views, and a range of dialogs for appeals, proofreading, energy, timeouts and submit failures.
 * Only the contract is declared here; each implementing screen decides how each call is rendered.
 */
package com.xh.abrustu.physics.refereearea.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.bean.AppealDialogDataBean;
import com.xh.common.interfaces.OnJudgeReasonCallback;
import com.xh.common.util.DialogUtil;
import com.xh.questiontype.bean.QTQuestion;

import java.util.List;

public interface IRefereeAreaDetailView extends IBasicView {

    void showReloadPage();

    void hideReloadView();

    boolean showQuestion(QTQuestion questionBean, List<QTQuestion> questionList);

    void resetView();

    void setHPInfo(int restHp, int recoverHp);

    void checkRefereeBack();

    void showQuestionError(String message);

    void showTipDialog(String tip);

    void showLineUpFailureDialog(String errorMsg);

    void showTopicInfo(String index, String difficulty);

    void showRefereeOverTimeDialog();

    void showInfoToast(String msg);

    /**
     * The callback is passed in with the appeal list, so the dialog reports its outcome to that
     * caller rather than through this interface.
     */
    void showAppealHandleDialog(List<AppealDialogDataBean> appealList, OnJudgeReasonCallback callback);

    void showProofreadDialog();

    void showGetEnergyEnoughDialog();

    void showGetRedPackageOverTimeDialog();

    /**
     * Takes the failed payload as a string, unlike showSubmitFailureDialogWhenNoData, which takes
     * nothing.
     */
    void showSubmitFailureDialog(String json);

    void showSubmitFailureDialogWhenNoData();

    void showIfContinueAfterSkipDialog();

    void showJudgeReportSuccess(String title, String message, String buttonStr, DialogUtil.CallBack callback);

    void showDownloadHandWriteFileError();

    void hideProblemView();

    void showHPBonusDialog(int restHp);

    void showHpBonusOptionDialog(String optionName);

    void showProofreadLayout();

    void setRefereeReportCallBack(DialogUtil.CallBack callBack);

    void showQuestionReviseIcon(boolean isVisibility);

    void showAppealReason(String errorReason, String errorType);

    void isShowRefereeReport(int type, boolean isAfterProofread);

    void showReportAppealReasonDialog();

    void hideReportAppealReasonEntrance();

    void back();

}
