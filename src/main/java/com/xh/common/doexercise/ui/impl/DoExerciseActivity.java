/*
 * Loads the game through a BaseDoExercisePresenter, which keeps the current index, grades answers
 * and finishes the game. The activity only shows views and moves between questions. The submit
 * button has two stages, tracked by the answered flag: the first press grades the question, and
 * the second advances to the next one or finishes. Subclasses can change the default title, the
 * presenter and the report screen.
 */
package com.xh.common.doexercise.ui.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xh.abrustu.math.R;
import com.xh.brush.listener.OnImageViewTouchListener;
import com.xh.brush.util.BrushToastUtil;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.doexercise.model.impl.SelectQuestionJudgeModel;
import com.xh.common.doexercise.presenter.impl.BaseDoExercisePresenter;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;

/**
 * The exercise screen. It runs the recorded game given by KEY_GAME_ID (or, coming from a match
 * draw, the unfinished game of KEY_MATCH_ID / KEY_BOOK_ID): shows one question at a time, takes
 * the answer, shows whether it was right, and after the last question closes the game and opens
 * its report.
 */
public class DoExerciseActivity extends AppCompatActivity {

    protected TextView titleText;
    protected TextView progressText;
    protected TextView resultText;
    protected QTQuestionView questionView;
    protected Button submitButton;

    protected BaseDoExercisePresenter presenter;
    protected String bookId;
    protected String bookName;
    protected int gameType;
    protected int subjectId;
    protected String matchId;
    protected String examId;
    /**
     * False while the current question waits for an answer, and true once it is graded.
     * onSubmitClick reads it to choose between grading and advancing.
     */
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brush_activity_do_exercise);
        ImageView backImage = findViewById(R.id.brush_exercise_back);
        titleText = findViewById(R.id.brush_exercise_title);
        progressText = findViewById(R.id.brush_exercise_progress);
        resultText = findViewById(R.id.brush_exercise_result);
        questionView = findViewById(R.id.brush_exercise_question);
        submitButton = findViewById(R.id.brush_exercise_submit);
        backImage.setOnTouchListener(OnImageViewTouchListener.getInstance());
        backImage.setOnClickListener(v -> finish());
        submitButton.setOnClickListener(v -> onSubmitClick());

        Intent intent = getIntent();
        bookId = intent.getStringExtra("KEY_BOOK_ID");
        bookName = intent.getStringExtra("KEY_BOOK_NAME");
        // Missing extras give 0, which is also what the report receives for game type and subject.
        gameType = intent.getIntExtra("KEY_GAME_TYPE", 0);
        subjectId = intent.getIntExtra("KEY_SUBJECT_ID", 0);
        matchId = intent.getStringExtra("KEY_MATCH_ID");
        examId = intent.getStringExtra("KEY_EXAM_ID");
        // The intent's book name wins. The fallback comes from getDefaultTitle, which
        // DoAncientExerciseActivity overrides.
        titleText.setText(TextUtils.isEmpty(bookName) ? getDefaultTitle() : bookName);

        presenter = createPresenter();
        long gameId = findGameId(intent);
        // A game id of 0 or less, or a game the presenter cannot load, closes the screen. The
        // return keeps showCurrentQuestion from running with no game.
        if (gameId <= 0 || !presenter.loadGame(gameId)) {
            BrushToastUtil.showErrorToast(this, "练习数据不存在");
            finish();
            return;
        }
        showCurrentQuestion();
    }

    protected String getDefaultTitle() {
        return "练习";
    }

    protected BaseDoExercisePresenter createPresenter() {
        return new BaseDoExercisePresenter();
    }

    /**
     * KEY_GAME_ID, or the unfinished game of the match (then stamped with it) or of the book.
     */
    private long findGameId(Intent intent) {
        // A positive KEY_GAME_ID is used as it is. Only 0 or a missing extra falls back to the
        // lookups below.
        long gameId = intent.getLongExtra("KEY_GAME_ID", 0L);
        if (gameId > 0) {
            return gameId;
        }
        SelectQuestionJudgeModel model = new SelectQuestionJudgeModel();
        // The match's unfinished game is tried first; the book's unfinished game is tried only
        // when the match has none.
        StudentGameBean game = model.queryNotFinishMatchGame(matchId);
        if (game == null) {
            game = model.queryNotFinishGame(bookId);
            // A book game reached through a match is stamped with the match id and subject and
            // saved, so later lookups by match find it.
            if (game != null && !TextUtils.isEmpty(matchId)) {
                game.setMatchId(matchId);
                game.setSubjectId(subjectId);
                DBUtil.getStudentGameTable().update(game);
            }
        }
        // No game, or a game without a key, gives 0, and onCreate treats that as missing data.
        return game == null || game.getKId() == null ? 0L : game.getKId();
    }

    protected void showCurrentQuestion() {
        QTQuestion question = presenter.getCurrentQuestion();
        // A question that can't be found is skipped.
        while (question == null && !presenter.isFinished()) {
            presenter.next();
            question = presenter.getCurrentQuestion();
        }
        if (question == null) {
            finishExercise();
            return;
        }
        answered = false;
        // The index is zero-based, so the first of 10 questions shows "1/10".
        progressText.setText((presenter.getCurrentIndex() + 1) + "/" + presenter.getQuestionCount());
        resultText.setVisibility(View.GONE);
        submitButton.setText("提交");
        // If the view cannot show the question, only a toast appears and the question stays
        // unanswered.
        try {
            questionView.setQuestion(question);
        } catch (Exception e) {
            e.printStackTrace();
            BrushToastUtil.showErrorToast(this, "题目加载失败");
        }
    }

    protected void onSubmitClick() {
        // Second stage: next() returning false means no question is left, so the game is finished.
        if (answered) {
            if (presenter.next()) {
                showCurrentQuestion();
            } else {
                finishExercise();
            }
            return;
        }
        QTQuestion question = questionView.getQuestion();
        // Nothing is graded while the view holds no question.
        if (question == null) {
            return;
        }
        // The handwriting is saved into the view's question before the presenter grades it.
        questionView.saveHandWriting();
        BaseDoExercisePresenter.ProofreadResult result = presenter.submit(question);
        answered = true;
        resultText.setVisibility(View.VISIBLE);
        // A pending result, which waits for a teacher, is checked before right or wrong.
        if (result.isPending()) {
            resultText.setText("已提交，等待老师批改");
            resultText.setTextColor(0xFF6C9FFF);
        } else if (result.isRight()) {
            resultText.setText("回答正确");
            resultText.setTextColor(0xFF2DB84D);
        } else {
            resultText.setText("回答错误");
            resultText.setTextColor(0xFFFF4C78);
        }
        // For example, index 9 of 10 questions gives 10 >= 10, so the button reads as finished
        // rather than next.
        boolean last = presenter.getCurrentIndex() + 1 >= presenter.getQuestionCount();
        submitButton.setText(last ? "完成" : "下一题");
    }

    protected void finishExercise() {
        // When finishGame returns null, no report opens and the screen simply closes.
        StudentGameBean game = presenter.finishGame();
        if (game != null) {
            Intent intent = new Intent(this, getReportActivity());
            intent.putExtra("KEY_GAME_ID", game.getKId() == null ? 0L : game.getKId().longValue());
            intent.putExtra("KEY_BOOK_ID", game.getBookId());
            intent.putExtra("KEY_GAME_TYPE", gameType);
            intent.putExtra("KEY_GAME_SOURCE", 0);
            intent.putExtra("KEY_SUBJECT_ID", subjectId);
            // The exam id is only passed on when present, matching the report choice in
            // getReportActivity.
            if (!TextUtils.isEmpty(examId)) {
                intent.putExtra("KEY_EXAM_ID", examId);
            }
            startActivity(intent);
        }
        finish();
    }

    protected Class<?> getReportActivity() {
        return TextUtils.isEmpty(examId) ? KnowledgeGraphSchoolReportActivity.class : ExamSchoolReportActivity.class;
    }
}
