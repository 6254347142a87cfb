/*
 * Shows one answer at a time for judging and keeps the judge's right or wrong choice on the screen
 * until it is submitted. Loading, submitting, skipping and reporting are handed to
 * RefereeAreaDetailPresenter, which calls back through the IRefereeAreaDetailView methods to show
 * the question, the energy, the topic info, the appeal reason and the result dialogs. The only
 * judging state kept here is chosenResult: -1 means nothing is chosen, and resetView puts it back
 * to -1 before the next question. initView wires the judge buttons and then starts the presenter.
 * The reload page starts the presenter again, and both back and exit go through checkRefereeBack.
 */
package com.xh.abrustu.chinese.refereearea.ui.impl;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.xh.abrustu.chinese.refereearea.presenter.impl.RefereeAreaDetailPresenter;
import com.xh.abrustu.chinese.refereearea.ui.IRefereeAreaDetailView;
import com.xh.abrustu.chinese.refereearea.view.AppealReasonReportDialog;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.bean.AppealDialogDataBean;
import com.xh.common.interfaces.OnJudgeReasonCallback;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DialogUtil;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;

import java.util.List;

/**
 * The judging screen of the referee area: one answer of another student at a time, judged right
 * or wrong (or skipped as not judgeable), with the judge's energy, the question's index and
 * difficulty, and the appeal reason when the answer was appealed. Views are bound by
 * RefereeAreaDetailActivity_ViewBinding.
 */
public class RefereeAreaDetailActivity extends BaseActivity implements IRefereeAreaDetailView {

    // Public: the other subjects' view bindings, in their own packages, bind this copy too.
    public TextView mTxtResultProofreadTip;
    public RelativeLayout mLayoutResult;
    public FrameLayout mLayoutHeadView;
    public TextView mTxtTopicIndex;
    public TextView mTxtTopicDifficulty;
    public TextView mTxtTopicScore;
    public TextView mTxtTopicExplain;
    public TextView mTxtTopicDraftBook;
    public TextView mTxtTopicRefereeReport;
    public TextView mTxtQuestionAppeal;
    public TextView mTvAppealReason;
    public QTQuestionView mQtQuestionView;
    public LinearLayout layoutProblemView;
    public TextView mTvTitleSub;
    public LinearLayout mLayoutTipStartProofread;
    public ViewPager mQtQuestionViewPager;
    public View mQtQuestionSlidingBlock;
    public QTQuestionView mQtQuestionViewForComplex;
    public FrameLayout mQtQuestionLayoutForComplex;
    public ViewStub reloadViewStub;
    public TextView tvQuestionCorrected;
    public TextView questionTipText;
    public TextView tvCanNotJudge;
    public LinearLayout layoutAppealReason;
    public LinearLayout layoutAppealReasonContainer;
    public TextView tvAppealType;
    public ImageView imgResultBg;
    public TextView tvReportAppealReason;

    /**
     * Null until the first showReloadPage inflates reloadViewStub; hideReloadView checks for null
     * because the reload page may never have been shown.
     */
    private View reloadView;
    /**
     * -1 means no choice yet; otherwise it holds whatever value choose received. onClick refuses
     * to submit while it is below 0.
     */
    private int chosenResult = -1;
    private TextView rightText;
    private TextView wrongText;
    /**
     * Read when the referee report text is tapped, not when the listener is set, so a later
     * setRefereeReportCallBack replaces what a tap runs.
     */
    private DialogUtil.CallBack refereeReportCallBack;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_referee_area_detail;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public RefereeAreaDetailPresenter initPresenter() {
        return new RefereeAreaDetailPresenter();
    }

    /**
     * The cast holds because initPresenter always creates a RefereeAreaDetailPresenter.
     */
    private RefereeAreaDetailPresenter detailPresenter() {
        return (RefereeAreaDetailPresenter) presenter;
    }

    @Override
    public void initView() {
        // The buttons are wired before start() runs, so any view callback the presenter makes at
        // once, such as resetView, finds rightText and wrongText set.
        rightText = findViewById(R.id.tv_judge_right);
        wrongText = findViewById(R.id.tv_judge_wrong);
        rightText.setOnClickListener(v -> choose(RefereeAreaDetailPresenter.RESULT_RIGHT));
        wrongText.setOnClickListener(v -> choose(RefereeAreaDetailPresenter.RESULT_WRONG));
        detailPresenter().start();
    }

    /**
     * Keeps the two buttons and the background in step with the choice. For example,
     * choose(RESULT_WRONG) selects wrongText and leaves rightText and imgResultBg unselected, so
     * the background looks the same for a wrong choice as for no choice.
     */
    private void choose(int result) {
        chosenResult = result;
        rightText.setSelected(result == RefereeAreaDetailPresenter.RESULT_RIGHT);
        wrongText.setSelected(result == RefereeAreaDetailPresenter.RESULT_WRONG);
        imgResultBg.setSelected(result == RefereeAreaDetailPresenter.RESULT_RIGHT);
    }

    /** The clicks bound by the view binding. */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_submit) {
            // With nothing chosen, a toast asks the judge to decide first and the presenter is
            // never called.
            if (chosenResult < 0) {
                showInfoToast("请先判定作答是否正确");
                return;
            }
            detailPresenter().submit(chosenResult);
        } else if (id == R.id.tv_can_not_judge) {
            // Skipping is not immediate: the presenter's skip runs only after the confirm dialog
            // is accepted.
            showIfContinueAfterSkipDialog();
        } else if (id == R.id.tv_report_appeal_reason) {
            showReportAppealReasonDialog();
        } else if (id == R.id.tv_exit) {
            checkRefereeBack();
        } else if (id == R.id.txt_result_proofread_tip) {
            // Hides the tip layout that showProofreadLayout made visible.
            mLayoutTipStartProofread.setVisibility(View.GONE);
        } else if (id == R.id.txt_question_corrected) {
            showTipDialog("该题目已被老师订正，请按订正后的答案判定");
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish, so leaving with a question still open asks for confirmation
        // first.
        checkRefereeBack();
    }

    @Override
    public void showRefereeOverTimeDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "提示", "裁判超时，本题已跳过", "确定", null);
    }

    @Override
    public boolean showQuestion(QTQuestion question, List<QTQuestion> questionList) {
        // The reload page is hidden and the problem area shown before the question is set. If
        // setQuestion throws, the error text appears and false tells the presenter that the
        // question did not render.
        hideReloadView();
        layoutProblemView.setVisibility(View.VISIBLE);
        try {
            mQtQuestionView.setQuestion(question);
            return true;
        } catch (Exception e) {
            showQuestionError("题目加载失败");
            return false;
        }
    }

    @Override
    public void showQuestionError(String errorInfo) {
        questionTipText.setVisibility(View.VISIBLE);
        questionTipText.setText(errorInfo);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void showProofreadDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "提示", "请先认真核对作答，再做出判定", "好的", null);
    }

    @Override
    public void showHpBonusOptionDialog(String gameResult) {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "裁判结果", gameResult, "我知道了", null);
    }

    @Override
    public void showProofreadLayout() {
        mLayoutTipStartProofread.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReloadPage() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls; tapping it starts the presenter again.
        if (reloadView == null) {
            reloadView = reloadViewStub.inflate();
            reloadView.setOnClickListener(v -> detailPresenter().start());
        }
        reloadView.setVisibility(View.VISIBLE);
        layoutProblemView.setVisibility(View.GONE);
    }

    @Override
    public void showJudgeReportSuccess(String msg, String canItAwarded, String questionTitle, DialogUtil.CallBack callBack) {
        // The award text is added on its own line only when it is non-null and non-empty. For
        // example, msg "A" with "B" gives "A\nB", while msg "A" with null or "" gives just "A".
        String message = canItAwarded == null || canItAwarded.isEmpty() ? msg : msg + "\n" + canItAwarded;
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, questionTitle, message, "确定", callBack);
    }

    @Override
    public void setHPInfo(int energyCount, int maxEnergyCount) {
        // For example, setHPInfo(3, 10) shows "体力 3/10".
        mTxtTopicScore.setText("体力 " + energyCount + "/" + maxEnergyCount);
    }

    @Override
    public void showGetEnergyEnoughDialog() {
        // The dialog's callback finishes the activity, so this screen closes once the dialog is
        // answered.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, getString(com.xh.common.R.string.judge_title_energy_enough),
                getString(com.xh.common.R.string.judge_info_energy_enough), "我知道了", (code, data) -> finish());
    }

    @Override
    public void showInfoToast(String msg) {
        CustomToastUtil.showInfoToast(msg);
    }

    @Override
    public void showLineUpFailureDialog(String msg) {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "提示", msg, "确定", (code, data) -> finish());
    }

    @Override
    public void showGetRedPackageOverTimeDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "提示", "红包已过期", "确定", null);
    }

    @Override
    public void showSubmitFailureDialog(String opContent) {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "提交失败", opContent, "确定", null);
    }

    @Override
    public void resetView() {
        // Returns the judge controls to the same state as no choice, hides the error tip and the
        // appeal block, and empties the appeal container of any views added to it.
        chosenResult = -1;
        rightText.setSelected(false);
        wrongText.setSelected(false);
        imgResultBg.setSelected(false);
        questionTipText.setVisibility(View.GONE);
        layoutAppealReason.setVisibility(View.GONE);
        layoutAppealReasonContainer.removeAllViews();
    }

    @Override
    public void showAppealReason(String appealReason, String title) {
        layoutAppealReason.setVisibility(View.VISIBLE);
        tvAppealType.setText(title);
        mTvAppealReason.setText(appealReason);
        mTxtQuestionAppeal.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReportAppealReasonDialog() {
        // The dialog's callback is a Kotlin function type, so the lambda has to return
        // Unit.INSTANCE; the chosen key and text go on to the presenter.
        new AppealReasonReportDialog().showDialog(this, (key, content) -> {
            detailPresenter().reportAppealReason(key, content);
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public void showAppealHandleDialog(List<AppealDialogDataBean> appealDialogDataBeans, OnJudgeReasonCallback callback) {
        showTipDialog("请在诚信分记录中填写本题的裁判理由");
    }

    @Override
    public void showIfContinueAfterSkipDialog() {
        SelectQuestionJudgeDialog.showCustomDialog(this, "无法判断", "跳过这道题会消耗1点体力，确定跳过吗？", "取消", "跳过",
                (DialogUtil.CallBack) (code, data) -> {
                    // Any code other than CODE_CONFIRM closes the dialog without skipping.
                    if (code == SelectQuestionJudgeDialog.CODE_CONFIRM) {
                        detailPresenter().skip();
                    }
                });
    }

    @Override
    public void showTopicInfo(String title, String info) {
        mTxtTopicIndex.setText(title);
        mTxtTopicDifficulty.setText(info);
        // The same title fills both the index text and the sub title.
        mTvTitleSub.setText(title);
    }

    @Override
    public void isShowRefereeReport(int entrance, boolean isShowNode) {
        mTxtTopicRefereeReport.setVisibility(isShowNode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRefereeReportCallBack(DialogUtil.CallBack callBack) {
        refereeReportCallBack = callBack;
        // A tap does nothing while the stored callback is null; otherwise the callback runs with
        // code 0 and no data.
        mTxtTopicRefereeReport.setOnClickListener(v -> {
            if (refereeReportCallBack != null) {
                refereeReportCallBack.back(0, null);
            }
        });
    }

    @Override
    public void showTipDialog(String msg) {
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, "提示", msg, "确定", null);
    }

    @Override
    public void showSubmitFailureDialogWhenNoData() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "提示", "没有可以提交的裁判", "确定", (code, data) -> finish());
    }

    @Override
    public void showHPBonusDialog(int currentBonus) {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "体力奖励", "获得 " + currentBonus + " 点体力", "确定", null);
    }

    @Override
    public void showQuestionReviseIcon(boolean isShow) {
        tvQuestionCorrected.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideProblemView() {
        layoutProblemView.setVisibility(View.GONE);
    }

    @Override
    public void hideReportAppealReasonEntrance() {
        tvReportAppealReason.setVisibility(View.GONE);
    }

    @Override
    public void hideReloadView() {
        if (reloadView != null) {
            reloadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void checkRefereeBack() {
        // With no current question the screen closes at once; otherwise it finishes only on the
        // confirm code of the dialog.
        if (!detailPresenter().hasCurrent()) {
            finish();
            return;
        }
        SelectQuestionJudgeDialog.showCustomDialog(this, "提示", "还有未裁判的题目，确定退出吗？", "继续裁判", "退出",
                (DialogUtil.CallBack) (code, data) -> {
                    if (code == SelectQuestionJudgeDialog.CODE_CONFIRM) {
                        finish();
                    }
                });
    }

    @Override
    public void showDownloadHandWriteFileError() {
        showInfoToast("作答笔迹下载失败");
    }

    @Override
    protected void onDestroy() {
        // The activity's own teardown runs first, and then the presenter is told to release what
        // it holds.
        super.onDestroy();
        detailPresenter().onDestroy();
    }
}
