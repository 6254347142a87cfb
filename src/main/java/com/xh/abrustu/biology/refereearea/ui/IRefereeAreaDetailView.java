/*
 * Contract a referee detail screen implements so a presenter can drive it: showing a question and
 * its score, HP and appeal dialogs, submission failures, proofreading and reload states. Methods
 * that take a DialogUtil.CallBack or an OnJudgeReasonCallback pass the user's dialog choice back
 * through that callback rather than returning it.
 */
package com.xh.abrustu.biology.refereearea.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.bean.AppealDialogDataBean;
import com.xh.common.interfaces.OnJudgeReasonCallback;
import com.xh.common.util.DialogUtil;
import com.xh.questiontype.bean.QTQuestion;

import java.util.List;

public interface IRefereeAreaDetailView extends IBasicView {
    void showTopicInfo(String score, String explain);

    void back();

    void showQuestionError(String msg);

    void showHPBonusDialog(int addHp);

    void showTipDialog(String tipText);

    void showDownloadHandWriteFileError();

    void isShowRefereeReport(int topicIndex, boolean isShow);

    void setRefereeReportCallBack(DialogUtil.CallBack callBack);

    void showReportAppealReasonDialog();

    void showAppealReason(String appealReason, String revisedSubject);

    void showAppealHandleDialog(List<AppealDialogDataBean> beans, OnJudgeReasonCallback callback);

    void hideProblemView();

    void setHPInfo(int totalHP, int lastAddHP);

    void showSubmitFailureDialog(String msg);

    void showSubmitFailureDialogWhenNoData();

    void showInfoToast(String info);

    /**
     * The only method here that returns a value, so an implementation must answer the presenter
     * synchronously instead of through a callback.
     */
    boolean showQuestion(QTQuestion qtQuestion, List<QTQuestion> errorQuestions);

    void resetView();

    void checkRefereeBack();

    void showProofreadDialog();

    void showQuestionReviseIcon(boolean bShow);

    void showProofreadLayout();

    void showReloadPage();

    void showGetEnergyEnoughDialog();

    void showGetRedPackageOverTimeDialog();

    void showRefereeOverTimeDialog();

    void showIfContinueAfterSkipDialog();

    void hideReloadView();

    void showLineUpFailureDialog(String msg);

    /**
     * Title, message and button text all come from the caller, and callBack is handed to the
     * dialog so the caller learns the outcome.
     */
    void showJudgeReportSuccess(String title, String msg, String confirmBtnText, DialogUtil.CallBack callBack);

    void hideReportAppealReasonEntrance();

    void showHpBonusOptionDialog(String dayFirstHpKey);
}
