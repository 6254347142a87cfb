package com.xh.abrustu.chinese.competition.view;

import android.content.Context;
import android.text.Html;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.abrustu.greendao.JudgeQuestionDao;
import com.xh.common.db.DBUtil;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.pk.CompetitionQuestionBean;
import com.xh.common.util.TopicUtil;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.xhcore.common.util.JsonUtil;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A question of the question bank in a competition game (one with a questionId): its number and
 * score, its content (the question saved when the game's questions were fetched, else its tag
 * name) and a field for the student's answer, which is right when it equals the question's
 * reference answer (its description), ignoring case and surrounding blanks. The answer is kept as
 * the answered questions restore it ({@link TopicUtil#getRecoverStudentAnswerData}): a JSON list
 * of one result, the reply marked right or wrong.
 */
public class CptScienceQuestionView extends LinearLayout {

    private final TextView indexText;
    private final TextView contentText;
    private final EditText answerEdit;
    private String referenceAnswer;

    public CptScienceQuestionView(Context context) {
        this(context, null);
    }

    public CptScienceQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);

        indexText = new TextView(context);
        indexText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        indexText.setTextColor(Color.WHITE); // on the match screen's dark page
        addView(indexText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        contentText.setTextColor(Color.WHITE);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = pad / 2;
        addView(contentText, contentParams);

        answerEdit = new EditText(context);
        answerEdit.setSingleLine(true);
        answerEdit.setGravity(Gravity.CENTER_VERTICAL);
        answerEdit.setHint("请输入答案");
        answerEdit.setTextColor(Color.WHITE);
        answerEdit.setHintTextColor(Color.LTGRAY);
        LayoutParams answerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        answerParams.topMargin = pad;
        addView(answerEdit, answerParams);
    }

    /** Shows the question at the given position (0-based) with an empty answer. */
    public void update(int position, CompetitionQuestionBean questionBean) {
        String score = questionBean.getQuestionScore() == null ? "" : String.format(Locale.getDefault(), "（%s分）",
                stripZero(questionBean.getQuestionScore()));
        indexText.setText(String.format(Locale.getDefault(), "第%d题%s", position + 1, score));
        QuestionBean saved = TextUtils.isEmpty(questionBean.getQuestionId()) ? null
                : TopicUtil.getSavedQuestion(questionBean.getQuestionId());
        String content = saved == null ? null : saved.getQuestionContent();
        referenceAnswer = saved == null ? null : saved.getDescription();
        if (saved == null && !TextUtils.isEmpty(questionBean.getQuestionId())) {
            // A match's questions: their contents were fetched into the judge questions' table.
            for (JudgeQuestion judged : DBUtil.getJudgeQuestionTable().queryBuilder()
                    .where(JudgeQuestionDao.Properties.QuestionId.eq(questionBean.getQuestionId())).list()) {
                content = judged.getQuestionContent();
                referenceAnswer = judged.getDescription();
            }
        }
        if (TextUtils.isEmpty(content)) {
            content = questionBean.getTagName();
        }
        contentText.setText(content == null ? "" : Html.fromHtml(content));
        List<QTResultEntity> kept = TopicUtil.getRecoverStudentAnswerData(questionBean.getStudentAnswer());
        answerEdit.setText(kept.isEmpty() ? "" : kept.get(0).getStuReply());
    }

    /** Whether an answer was given. */
    public boolean checkInputContent() throws Exception {
        return !TextUtils.isEmpty(reply());
    }

    public String getAnswer() {
        QTResultEntity result = new QTResultEntity(0, reply());
        result.setProofreadResult(isRight() ? QTResultEntity.PROOFREAD_RIGHT : QTResultEntity.PROOFREAD_WRONG);
        return JsonUtil.toJsonString(Collections.singletonList(result));
    }

    private String reply() {
        return answerEdit.getText() == null ? "" : answerEdit.getText().toString().trim();
    }

    public boolean isRight() {
        if (TextUtils.isEmpty(referenceAnswer)) {
            return false;
        }
        String reference = Html.fromHtml(referenceAnswer).toString().trim();
        return reference.equalsIgnoreCase(reply());
    }

    private static String stripZero(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
