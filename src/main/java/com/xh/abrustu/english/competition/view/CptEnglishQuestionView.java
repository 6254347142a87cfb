/*
 * A frame view for one spelling question: it shows a grid of letters, and each tap appends a
 * letter to the typed answer. PkAnswerHelper holds the selection state through two parallel
 * actions, one producing the input text and one producing the letter list. Delete and clear act on
 * both actions so the text and the grid stay in step. update must run before isRight, because the
 * correct answer comes from the data it stores. isRight compares the trimmed input with each
 * alternative of the correct answer.
 */
package com.xh.abrustu.english.competition.view;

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

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.pk.helper.PkAnswerHelper;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.chinese.pk.view.PkAnswerView;
import com.xh.abrustu.math.R;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.pk.CompetitionQuestionBean;
import com.xh.common.pk.LetterBean;
import com.xh.common.util.BrushUtil;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;

import java.util.List;
import java.util.Stack;

public class CptEnglishQuestionView extends BaseFrameLayout {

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
     * Owns the letter pool and selected letters; the tap handler, the buttons and the getters all
     * read from it.
     */
    private PkAnswerHelper pkAnswerHelper;
    private AnimatorSet animatorSet;
    /**
     * Set only by update; isRight reads its tag name, so calling isRight before any update fails.
     */
    private CompetitionQuestionBean data;

    public CptEnglishQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pkAnswerHelper = new PkAnswerHelper();
        animatorSet = new AnimatorSet();
        // The bound views are used right after super, so the base constructor must already have
        // inflated and bound them; all three text fields share the full typeface.
        Typeface englishTypeface = TextViewAdaptationUtil.getFullTypeface();
        inputText.setTypeface(englishTypeface);
        cnDefinitionText.setTypeface(englishTypeface);
        answerInfoText.setTypeface(englishTypeface);
    }

    public void update(int index,CompetitionQuestionBean data) {
        this.data = data;
        updateIndex(index);
        // Rebuilds the helper state from the correct word, the letter pool and the letters already
        // chosen, then redraws the grid and the input text from that state, so the view reflects
        // earlier picks.
        pkAnswerHelper.update(data.getTagName(), data.getTotalLetters(), data.getSelectedLetters());
        answerView.update(pkAnswerHelper.getLetterEntityList());
        inputText.setText(pkAnswerHelper.getInputText());
        try {
            // The score and answer line is filled only when isShowText holds and the user is not a
            // debug user; any exception is printed and ignored without affecting the rest of
            // update.
            if(PkUtils.isShowText() && !BrushUtil.isDebugUser()){
                answerInfoText.setText("积分:" + data.getQuestionScore() + " 答案:" + data.getTagName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateCnText(String cnText) {
        cnDefinitionText.setText(cnText);
        cnDefinitionText.setVisibility(VISIBLE);
    }

    public void updateIndex(int index) {
        // The index is zero-based, so index 0 is shown as question 1.
        titleName.setText(String.format("第%d题", (index + 1)));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each tapped letter is pushed to the text action, whose return value becomes the input
        // text, and to the list action; the grid is not redrawn here, unlike on delete and clear.
        answerView.setOnChildViewClickListener((view, position, item) -> {
            LetterBean letterBean = (LetterBean) item;
            inputText.setText(pkAnswerHelper.getTextAnswerAction().push(letterBean));
            pkAnswerHelper.getListAnswerAction().push(letterBean);
        });
    }

    @OnClick({R.id.deleteImage, R.id.clearImage, R.id.centerSoundImage})
    protected void onButtonClick(View view) {
        // Clicks are ignored while the helper has no text action.
        if (pkAnswerHelper.getTextAnswerAction() == null) {
            return;
        }
        if (view.getId() == R.id.deleteImage) {
            // Delete pops both actions and clear empties both, so the input text and the letter
            // grid stay in step.
            inputText.setText(pkAnswerHelper.getTextAnswerAction().pop());
            answerView.update(pkAnswerHelper.getListAnswerAction().pop());
        } else if (view.getId() == R.id.clearImage) {
            answerView.update(pkAnswerHelper.getListAnswerAction().clear());
            inputText.setText(pkAnswerHelper.getTextAnswerAction().clear());
        } else if (view.getId() == R.id.centerSoundImage) {
            // The sound button is forwarded to the base class's child-click handling with code
            // 108.
            onChildViewClick(view, 108);
        }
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
        // Trimmed, so leading or trailing spaces never affect the comparison.
        return inputText.getText().toString().trim();
    }

    /**
     * The correct answer may list alternatives separated by a literal $$, and an exact,
     * case-sensitive match with any one of them wins; for example, "colour$$color" accepts "color"
     * but not "Color". An empty answer is always false.
     */
    private boolean isRight(String rightAnswer, String answer) {
        if(TextUtils.isEmpty(answer)) {
            return false;
        }
        String[] rightAnswers = rightAnswer.split("\\$\\$");
        for(int i = 0; i < rightAnswers.length; i++) {
            if(rightAnswers[i].equals(answer)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_english_question;
    }

    public void playAnimator() {
        // Three fades from 0 to 1 at 300, 200 and 100 ms, each repeated 3 times; setDuration(1000)
        // on the set then overrides every child's duration, so each plays 4 times at 1000 ms,
        // about 4 s in all.
        ObjectAnimator iconAlpha1 = ObjectAnimator.ofFloat(icon1, "alpha", 0f, 1f).setDuration(300);
        iconAlpha1.setRepeatCount(3);
        ObjectAnimator iconAlpha2 = ObjectAnimator.ofFloat(icon2, "alpha", 0f, 1f).setDuration(200);
        iconAlpha2.setRepeatCount(3);
        ObjectAnimator iconAlpha3 = ObjectAnimator.ofFloat(icon3, "alpha", 0f, 1f).setDuration(100);
        iconAlpha3.setRepeatCount(3);
        animatorSet.playTogether(iconAlpha1, iconAlpha2, iconAlpha3);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }
}
