/*
 * Runs one judging round over the JudgeStudentBean rows stored for judging: start copies them into
 * a list, and showNext always shows its head. submit and skip send one request at a time, guarded
 * by submitting. Only on success is one hp spent, the row deleted from both the table and the
 * list, and the next answer shown, so a failed request leaves the same answer on screen.
 * judgedCount counts judged answers but not skips; it numbers the questions shown and fills the
 * final report.
 */
package com.xh.abrustu.chinese.refereearea.presenter.impl;

import android.os.SystemClock;

import com.xh.abrustu.chinese.refereearea.model.IRefereeAreaDetailModel;
import com.xh.abrustu.chinese.refereearea.model.impl.RefereeAreaDetailModel;
import com.xh.abrustu.chinese.refereearea.ui.IRefereeAreaDetailView;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.db.tableBean.JudgeStudentBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.http.requestBean.JudgeStudentSubmitReqBean;
import com.xh.common.http.requestBean.ReportAppealReasonReqBean;
import com.xh.common.http.requestBean.SkipQuestionReqBean;
import com.xh.common.user.UserManager;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Judging: the answers stored for judging are shown one by one; each is judged right or wrong
 * (or skipped), the judgment is posted, and the answer leaves the table. When none is left the
 * round's report shows.
 */
public class RefereeAreaDetailPresenter extends XhBasePresenter<IRefereeAreaDetailView> {

    public static final int RESULT_WRONG = 0;
    public static final int RESULT_RIGHT = 1;
    /**
     * Upper value shown beside the stored hp; nothing here caps hp at it.
     */
    private static final int MAX_HP = 30;

    private final IRefereeAreaDetailModel model = new RefereeAreaDetailModel();
    private List<JudgeStudentBean> beans = new ArrayList<>();
    private JudgeStudentBean current;
    private JudgeQuestion currentQuestion;
    /**
     * Monotonic time when the current question was shown; submit sends the time elapsed since then
     * as the use time.
     */
    private long shownAt;
    private int judgedCount;
    private boolean submitting;

    public void start() {
        // A copy, so removing finished rows never alters the list the model returned.
        beans = new ArrayList<>(model.queryJudgeBeanList());
        judgedCount = 0;
        showNext();
    }

    private void showNext() {
        if (mView == null) {
            return;
        }
        // An empty list ends the round: the report shows the count and its action closes the
        // screen, and current is cleared so submit and skip do nothing.
        if (beans.isEmpty()) {
            current = null;
            mView.showJudgeReportSuccess("本轮共裁判 " + judgedCount + " 道题目", "", "裁判完成",
                    (code, data) -> {
                        if (mView != null) {
                            mView.back();
                        }
                    });
            return;
        }
        current = beans.get(0);
        currentQuestion = model.restoreJudgeQuestion(current);
        QTQuestion question = model.convertJudgeQuestion(currentQuestion, current);
        mView.resetView();
        showHp();
        // An answer whose question cannot be converted stays current so it can be skipped; the
        // method returns before the topic info is shown and before shownAt is set.
        if (question == null) {
            mView.showQuestionError("题目加载失败，可以跳过这道题");
            return;
        }
        mView.showQuestion(question, new ArrayList<>());
        mView.showTopicInfo("第 " + (judgedCount + 1) + " 题", difficultyText(model.getDifficulty()));
        // appeal 1 marks an appealed answer, which gets a notice; any other value hides the
        // entrance for reporting a reason.
        if (current.getAppeal() == 1) {
            mView.showAppealReason("该作答已被申诉，请仔细判定", "申诉");
        } else {
            mView.hideReportAppealReasonEntrance();
        }
        shownAt = SystemClock.elapsedRealtime();
    }

    private static String difficultyText(int difficulty) {
        switch (difficulty) {
            case 1:
                return "容易";
            case 2:
                return "中等";
            case 3:
                return "较难";
            default:
                // Levels 1 to 3 have their own text, anything above 3 gets the hardest text, and 0
                // or below gets none: 5 gives the hardest text, -1 an empty string.
                return difficulty > 3 ? "困难" : "";
        }
    }

    private void showHp() {
        UserInfoBean userInfoBean = DBUtil.getUserInfoTable().queryBuilder().limit(1).unique();
        if (userInfoBean != null) {
            mView.setHPInfo(userInfoBean.getHp(), MAX_HP);
        }
    }

    private void useHp() {
        UserInfoBean userInfoBean = DBUtil.getUserInfoTable().queryBuilder().limit(1).unique();
        // hp drops by one per judged or skipped answer, never below 0, and only in the local user
        // row.
        if (userInfoBean != null && userInfoBean.getHp() > 0) {
            userInfoBean.setHp(userInfoBean.getHp() - 1);
            DBUtil.getUserInfoTable().update(userInfoBean);
        }
    }

    /** Posts the judgment of the shown answer (RESULT_RIGHT or RESULT_WRONG). */
    public void submit(int result) {
        if (current == null || submitting) {
            return;
        }
        submitting = true;
        JudgeStudentSubmitReqBean req = new JudgeStudentSubmitReqBean();
        req.setQuestionId(current.getQuestionId());
        req.setJudgeId((int) UserManager.getInstance().getLongUserId());
        req.setResult(result);
        req.setAnswerId(current.getServerId());
        // Use time in milliseconds: shown at 10000 and submitted at 25500 gives 15500.
        req.setUseTime(SystemClock.elapsedRealtime() - shownAt);
        model.submitOneJudgeTopic(req, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                submitting = false;
                useHp();
                judgedCount++;
                // The row leaves the table and the list before showNext, which takes the head of
                // the list as the next answer.
                finishCurrent();
                showNext();
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                submitting = false;
                if (mView != null) {
                    mView.showSubmitFailureDialog(requestFailBean.getTipInfo());
                }
            }
        });
    }

    /** Skips the shown answer; it is not judged by this judge again. */
    public void skip() {
        if (current == null || submitting) {
            return;
        }
        submitting = true;
        SkipQuestionReqBean req = new SkipQuestionReqBean();
        req.setQuestionId(current.getQuestionId());
        req.setJudgeId((int) UserManager.getInstance().getLongUserId());
        model.skipOneJudgeTopic(req, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                submitting = false;
                useHp();
                finishCurrent();
                showNext();
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                submitting = false;
                if (mView != null) {
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }

    private void finishCurrent() {
        if (current != null) {
            // Deleting from the table matters: the referee tab reopens a round without fetching
            // while any judge rows remain, so finished answers must not stay in it.
            DBCore.getDaoSession().getJudgeStudentBeanDao().delete(current);
            beans.remove(current);
            current = null;
        }
    }

    /** Reports why the shown question cannot be judged as it is (a reason kind and a text). */
    public void reportAppealReason(int reasonType, String reason) {
        // Needs an answer on screen; on success the entrance is hidden so the same question is not
        // reported again from this view.
        if (current == null) {
            return;
        }
        ReportAppealReasonReqBean bean = new ReportAppealReasonReqBean();
        bean.setQuestionId(current.getQuestionId());
        bean.setStudentId((int) UserManager.getInstance().getLongUserId());
        bean.setReasonType(reasonType);
        bean.setReason(reason);
        model.reportAppealReason(bean, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                if (mView != null) {
                    mView.showInfoToast("已提交，感谢反馈");
                    mView.hideReportAppealReasonEntrance();
                }
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }

    public boolean hasCurrent() {
        return current != null;
    }

    public void onDestroy() {
        detachView();
    }
}
