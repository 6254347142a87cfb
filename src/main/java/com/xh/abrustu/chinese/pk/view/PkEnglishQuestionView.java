/*
 * Presents one spelling question: a numbered title, letter tiles, the text typed so far, and
 * optional hint and Chinese definition texts. update feeds the question into PkAnswerHelper, which
 * produces both the tile list and the input string. Tile taps push the letter into the helper's
 * text and list answer actions, and delete and clear pop or clear both, so the two stay in step.
 * isRight reads the question stored by update, so update must run first.
 */
package com.xh.abrustu.chinese.pk.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.chinese.pk.helper.PkAnswerHelper;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.pk.LetterBean;
import com.xh.common.pk.PkQuestionBean;
import com.xh.common.socketv2.utils.SocketLogUtils;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;

import java.util.List;
import java.util.Stack;

public class PkEnglishQuestionView extends BaseFrameLayout {

    /**
     * This is the question last passed to update. isRight and the log call in onButtonClick read
     * it.
     */
    private PkQuestionBean data;

    @BindView(R.id.answerView)
    PkAnswerView answerView;

    @BindView(R.id.inputText)
    TextView inputText;

    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.icon3)
    ImageView icon3;

    @BindView(com.xh.common.R.id.titleName)
    TextView titleName;

    @BindView(R.id.cnDefinitionText)
    TextView cnDefinitionText;

    @BindView(R.id.answerInfoText)
    TextView answerInfoText;

    /**
     * Holds the answer state for the current question. onButtonClick only logs when its text
     * action is null.
     */
    private PkAnswerHelper pkAnswerHelper;

    /**
     * Kept as a field so a running set can be cancelled before playAnimator replaces it.
     */
    private AnimatorSet animatorSet;

    public PkEnglishQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pkAnswerHelper = new PkAnswerHelper();
        animatorSet = new AnimatorSet();
        Typeface typeface = TextViewAdaptationUtil.getFullTypeface();
        inputText.setTypeface(typeface);
        cnDefinitionText.setTypeface(typeface);
        answerInfoText.setTypeface(typeface);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_pk_english_question;
    }

    public void update(int index, PkQuestionBean data) {
        this.data = data;
        updateIndex(index);

        // The helper builds the tile list and the starting input text from the answer word, the
        // full letter set and the letters already chosen.
        pkAnswerHelper.update(data.getTagName(), data.getTotalLetters(), data.getSelectedLetters());
        answerView.update(pkAnswerHelper.getLetterEntityList());
        inputText.setText(pkAnswerHelper.getInputText());
        // 答案提示
        if (PkUtils.isShowText()) {
            answerInfoText.setText(data.getTagName());
        }
    }

    public void updateCnText(String CnText) {
        cnDefinitionText.setText(CnText);
        cnDefinitionText.setVisibility(VISIBLE);
    }

    public void updateIndex(int index) {
        // index is zero-based, so 0 shows question 1.
        titleName.setText(String.format("第%d题", index + 1));
    }

    @OnClick({R.id.clearImage, R.id.deleteImage, R.id.centerSoundImage})
    protected void onButtonClick(View v) {
        // With no text action there is nothing to edit, so the click is only logged together with
        // the question.
        if (pkAnswerHelper.getTextAnswerAction() == null) {
            SocketLogUtils.onButtonClick(data);
            return;
        }

        if (v.getId() == R.id.deleteImage) {
            // Delete removes the last picked letter from both the input text and the tile list.
            inputText.setText(pkAnswerHelper.getTextAnswerAction().pop());
            answerView.update(pkAnswerHelper.getListAnswerAction().pop());
        } else if (v.getId() == R.id.clearImage) {
            answerView.update(pkAnswerHelper.getListAnswerAction().clear());
            inputText.setText(pkAnswerHelper.getTextAnswerAction().clear());
        } else if (v.getId() == R.id.centerSoundImage) {
            // The sound button is passed to the listener with type code 108 and changes no answer
            // state.
            onChildViewClick(v, 108);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        answerView.setOnChildViewClickListener((view, viewType, entity) -> {
            LetterBean letter = (LetterBean) entity;
            // push returns the updated input text, which is shown at once. The list action is
            // pushed too, so a later delete or clear can undo it.
            inputText.setText(pkAnswerHelper.getTextAnswerAction().push(letter));
            pkAnswerHelper.getListAnswerAction().push(letter);
        });
    }

    public List<LetterBean> getLetterEntityList() {
        return pkAnswerHelper.getLetterEntityList();
    }

    public Stack<LetterBean> getSelectedLetterStack() {
        return pkAnswerHelper.getSelectedLetterStack();
    }

    public boolean isRight() {
        return isRight(data.getTagName(), getAnswer());
    }

    public String getAnswer() {
        return inputText.getText().toString().trim();
    }

    /**
     * answer may hold several accepted spellings separated by $$. For example, "grey$$gray"
     * accepts both "grey" and "gray". An empty selection is always wrong.
     */
    private boolean isRight(String answer, String selectAnswer) {
        if (TextUtils.isEmpty(selectAnswer)) {
            return false;
        }

        String[] answers = answer.split("\\$\\$");
        boolean isRight = false;
        for (int i = 0; i < answers.length; i++) {
            if (answers[i].equals(selectAnswer)) {
                isRight = true;
                break;
            }
        }
        return isRight;
    }

    public void playAnimator() {
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(icon1, "alpha", 0f, 1f).setDuration(300);
        objectAnimator1.setRepeatCount(3);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(icon2, "alpha", 0f, 1f).setDuration(200);
        objectAnimator2.setRepeatCount(3);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(icon3, "alpha", 0f, 1f).setDuration(100);
        objectAnimator3.setRepeatCount(3);
        // Cancels any set still running so two rounds of fading never overlap on the same icons.
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

}
