/*
 * Asks the server for an exam paper, posting the exam, subject, book and knowledge points for the
 * current user. The returned questions are saved through SelectQuestionJudgeModel and recorded as
 * a new game. The game is then stamped with the exam id and capture type and opened in
 * DoExerciseActivity. A Builder supplies all inputs, and each presenter is immutable once built.
 * Failures and empty papers hide the progress and stop, and only request failures reach the
 * listener.
 */
package com.xh.common.doexercise.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.doexercise.model.impl.SelectQuestionJudgeModel;
import com.xh.common.doexercise.ui.impl.DoExerciseActivity;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.interfaces.AbstractOnJump2DoExercisePageListener;
import com.xh.common.user.UserManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds an exam practice: the server assembles a paper for the exam (only the given knowledge
 * points when nodeList is set, a mock test otherwise); the questions are recorded as a game of
 * the exam and the exercise screen opens.
 */
public class SelectQuestionPresenterForExam {

    /**
     * Request code passed with the paper request to HttpBaseReq.requestPost.
     */
    private static final String EXAM_SELECT_CODE = "SA101013";
    /**
     * Game type of exam practice.
     */
    public static final int GAME_TYPE_EXAM = 2;

    private final Activity activity;
    private final String bookId;
    private final int subjectId;
    private final String examId;
    private final List<String> nodeList;
    private final AbstractOnJump2DoExercisePageListener listener;
    /**
     * One model per presenter, used both to save the returned questions and to create the game.
     */
    private final SelectQuestionJudgeModel model = new SelectQuestionJudgeModel();

    /**
     * Copies the Builder's values; unset ones stay null or 0.
     */
    private SelectQuestionPresenterForExam(Builder builder) {
        this.activity = builder.activity;
        this.bookId = builder.bookId;
        this.subjectId = builder.subjectId;
        this.examId = builder.examId;
        this.nodeList = builder.nodeList;
        this.listener = builder.listener;
    }

    public void selectQuestion() {
        // A missing activity or a repeated tap returns before the progress is shown and before the
        // listener is told anything.
        if (activity == null || Utils.isFastDoubleClickForSecond("exam_select_questions")) {
            return;
        }
        if (listener != null) {
            listener.onShowProgress();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("examId", examId);
        params.put("subjectId", subjectId);
        params.put("bookId", bookId);
        // A null node list is sent as an empty list, so the server always gets a list field.
        params.put("nodeList", nodeList == null ? new ArrayList<String>() : nodeList);
        String url = "/api/v1/exam/user/" + UserManager.getInstance().getUserId() + "/questions";
        HttpBaseReq.requestPost(EXAM_SELECT_CODE, url, params, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                // Parses and stores the paper's questions. An empty result ends with a toast and
                // no game.
                List<String> ids = model.saveQuestionsFromNet(body);
                if (Utils.isListEmpty(ids)) {
                    hideProgress();
                    CustomToastUtil.showErrorToast("试卷组建失败，未获取到题目");
                    return;
                }
                SelectQuestionJudgePresenter.SelectQuestionJudgeBean bean = new SelectQuestionJudgePresenter.SelectQuestionJudgeBean();
                bean.setType(GAME_TYPE_EXAM);
                bean.setBookId(bookId);
                bean.setSubjectId(subjectId);
                bean.setNodeList(nodeList);
                // The exam id and capture type are set after createGame, so the game row is
                // updated again to store them.
                StudentGameBean game = model.createGame(bean, 1, ids);
                game.setExamId(examId);
                // A knowledge-point capture (1) or a mock test (2), as the exam's histories list them.
                game.setExamCaptureType(Utils.isListEmpty(nodeList) ? 2 : 1);
                com.xh.common.db.DBUtil.getStudentGameTable().update(game);
                startExercise(game);
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                hideProgress();
                // Only the listener hears about the failure; nothing here shows a message itself.
                if (listener != null) {
                    listener.failed(requestFailBean);
                }
            }
        });
    }

    private void startExercise(StudentGameBean game) {
        // The response is asynchronous, so the screen may be gone by now; then only the progress
        // is hidden.
        if (Utils.isActivityDestroyed(activity)) {
            hideProgress();
            return;
        }
        Intent intent = new Intent(activity, DoExerciseActivity.class);
        intent.putExtra("KEY_GAME_ID", game.getKId() == null ? 0L : game.getKId().longValue());
        // No book name is sent, so DoExerciseActivity shows its default title. KEY_EXAM_ID makes
        // that screen open ExamSchoolReportActivity at the end.
        intent.putExtra("KEY_BOOK_ID", bookId);
        intent.putExtra("KEY_EXAM_ID", examId);
        intent.putExtra("KEY_GAME_TYPE", GAME_TYPE_EXAM);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        activity.startActivity(intent);
        hideProgress();
    }

    private void hideProgress() {
        if (listener != null) {
            listener.onHideProgress();
        }
    }

    /**
     * Collects the inputs for one exam selection; each setter returns the Builder for chaining.
     */
    public static class Builder {
        private Activity activity;
        private String bookId;
        private int subjectId;
        private String examId;
        private List<String> nodeList;
        private AbstractOnJump2DoExercisePageListener listener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBookId(String bookId) {
            this.bookId = bookId;
            return this;
        }

        public Builder setSubjectId(int subjectId) {
            this.subjectId = subjectId;
            return this;
        }

        public Builder setExamId(String examId) {
            this.examId = examId;
            return this;
        }

        public Builder setNodeList(List<String> nodeList) {
            this.nodeList = nodeList;
            return this;
        }

        public Builder setOnStartActivityListener(AbstractOnJump2DoExercisePageListener listener) {
            this.listener = listener;
            return this;
        }

        public SelectQuestionPresenterForExam build() {
            return new SelectQuestionPresenterForExam(this);
        }
    }
}
