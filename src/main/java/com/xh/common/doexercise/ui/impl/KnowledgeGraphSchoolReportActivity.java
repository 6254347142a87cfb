/*
 * Builds a read-only report screen from one of two sources chosen in onCreate. When the intent's
 * game id loads a row from the local game table, showGame counts that game's stored questions and
 * lists one coloured line per question. Otherwise showResponse reads a few optional fields from
 * the JSON text extra and hides the question list. Both paths write into views bound at the start
 * of onCreate, so they must run after those lookups.
 */
package com.xh.common.doexercise.ui.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.abrustu.math.R;
import com.xh.brush.listener.OnImageViewTouchListener;
import com.xh.common.db.DBCore;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.doexercise.presenter.impl.BaseDoExercisePresenter;

import java.util.List;
import java.util.Locale;

/**
 * The report of a finished exercise: counts, accuracy and score, and one line per question. It
 * reads the local game of KEY_GAME_ID; a game known only to the server comes as
 * KEY_EXAM_RESPONSE_JSON and its summary fields are shown.
 */
public class KnowledgeGraphSchoolReportActivity extends AppCompatActivity {

    protected TextView titleText;
    protected TextView summaryText;
    protected LinearLayout questionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brush_activity_school_report);
        ImageView backImage = findViewById(R.id.brush_report_back);
        titleText = findViewById(R.id.brush_report_title);
        summaryText = findViewById(R.id.brush_report_summary);
        questionList = findViewById(R.id.brush_report_questions);
        backImage.setOnTouchListener(OnImageViewTouchListener.getInstance());
        backImage.setOnClickListener(v -> finish());
        titleText.setText(getReportTitle());

        Intent intent = getIntent();
        // A missing extra reads as 0, and any id not above zero skips the database, so the JSON
        // path runs; a load that finds no row takes the same path.
        long gameId = intent.getLongExtra("KEY_GAME_ID", 0L);
        StudentGameBean game = gameId > 0 ? DBUtil.getStudentGameTable().load(gameId) : null;
        if (game != null) {
            showGame(game);
        } else {
            showResponse(intent.getStringExtra("KEY_EXAM_RESPONSE_JSON"));
        }
    }

    protected String getReportTitle() {
        return "练习报告";
    }

    private void showGame(StudentGameBean game) {
        // Only questions whose game id equals this game's kId, sorted by ServerIndex ascending, so
        // list position i is shown as number i + 1 below.
        List<StudentQuestionBean> questions = DBCore.getDaoSession().getStudentQuestionBeanDao().queryBuilder()
                .where(StudentQuestionBeanDao.Properties.GameId.eq(game.getKId()))
                .orderAsc(StudentQuestionBeanDao.Properties.ServerIndex)
                .list();
        int right = 0;
        int pending = 0;
        // Only right and pending questions are counted; with 10 questions, 7 right and 1 pending,
        // the summary shows 10, 7 and 1, and the other 2 appear only as lines.
        for (StudentQuestionBean question : questions) {
            if (question.getRight() == BaseDoExercisePresenter.RIGHT_YES) {
                right++;
            } else if (question.getRight() == BaseDoExercisePresenter.RIGHT_PENDING) {
                pending++;
            }
        }
        // Accuracy comes from the stored game, not from these counts; a null or empty book name
        // becomes an empty first line.
        summaryText.setText(String.format(Locale.getDefault(),
                "%s\n共%d题，答对%d题，待批改%d题\n正确率%d%%　得分%s",
                TextUtils.isEmpty(game.getBookName()) ? "" : game.getBookName(),
                questions.size(), right, pending, game.getAccuracy(), formatScore(game.getScore())));
        // Clearing first keeps a repeated call from appending a second set of lines.
        questionList.removeAllViews();
        for (int i = 0; i < questions.size(); i++) {
            StudentQuestionBean question = questions.get(i);
            TextView line = new TextView(this);
            String state;
            int color;
            // The first matching rule wins: RIGHT_YES or RIGHT_PENDING decides before status is
            // read, so only a question that is neither and has QUESTION_STATUS_DONE is shown as
            // wrong, and every other question as unanswered.
            if (question.getRight() == BaseDoExercisePresenter.RIGHT_YES) {
                state = "正确";
                color = 0xFF2DB84D;
            } else if (question.getRight() == BaseDoExercisePresenter.RIGHT_PENDING) {
                state = "待批改";
                color = 0xFF6C9FFF;
            } else if (question.getStatus() == BaseDoExercisePresenter.QUESTION_STATUS_DONE) {
                state = "错误";
                color = 0xFFFF4C78;
            } else {
                state = "未作答";
                color = 0xFF999999;
            }
            line.setText(String.format(Locale.getDefault(), "第%d题　%s", i + 1, state));
            line.setTextColor(color);
            line.setTextSize(16);
            line.setPadding(0, 12, 0, 12);
            questionList.addView(line);
        }
    }

    private void showResponse(String json) {
        questionList.setVisibility(View.GONE);
        if (TextUtils.isEmpty(json)) {
            summaryText.setText("暂无报告数据");
            return;
        }
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            StringBuilder text = new StringBuilder();
            // Each field is appended only when present and not JSON null;
            // {"score":90,"accuracy":85} gives two lines, and the trim below drops the trailing
            // newline.
            if (object.has("score") && !object.get("score").isJsonNull()) {
                text.append("得分 ").append(object.get("score").getAsString()).append('\n');
            }
            if (object.has("accuracy") && !object.get("accuracy").isJsonNull()) {
                text.append("正确率 ").append(object.get("accuracy").getAsString()).append("%\n");
            }
            if (object.has("penddingQuestionCount") && !object.get("penddingQuestionCount").isJsonNull()) {
                text.append("待批改 ").append(object.get("penddingQuestionCount").getAsString()).append("题");
            }
            summaryText.setText(text.length() == 0 ? "暂无报告数据" : text.toString().trim());
        } catch (Exception e) {
            // Any parse error, a non-object root or a value getAsString cannot read falls back to
            // the same placeholder as empty input.
            summaryText.setText("暂无报告数据");
        }
    }

    /**
     * A whole score prints without decimals (95.0 gives 95); any other prints with one rounded
     * decimal in the device locale (92.46 gives 92.5).
     */
    private static String formatScore(double score) {
        return score == (long) score ? String.valueOf((long) score) : String.format(Locale.getDefault(), "%.1f", score);
    }
}
