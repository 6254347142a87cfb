/*
 * A question card where the user builds an answer by tapping letter tiles, checked against one or
 * more accepted spellings. update loads a CompetitionQuestionBean into PkAnswerHelper, which holds
 * the letter list, the selected-letter stack and the text and list actions, and the tile view and
 * input text are redrawn from it. Taps push a letter onto both actions, and the delete and clear
 * buttons pop or clear both together so text and tiles stay in step. isRight compares the trimmed
 * input with the stored question's answer, so update must run before it.
 */
package com.xh.abrustu.chinese.competition.view;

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
    private PkAnswerHelper pkAnswerHelper;
    private CompetitionQuestionBean data;
    private AnimatorSet animatorSet;

    public CptEnglishQuestionView(Context context, AttributeSet attrs) {
        // The layout views are used right after super, so the base constructor must already have
        // inflated layoutId() and bound the @BindView fields.
        super(context, attrs);
        AppMethodBeat.i(3533);
        pkAnswerHelper = new PkAnswerHelper();
        animatorSet = new AnimatorSet();
        Typeface typeface = TextViewAdaptationUtil.getFullTypeface();
        inputText.setTypeface(typeface);
        cnDefinitionText.setTypeface(typeface);
        answerInfoText.setTypeface(typeface);
        AppMethodBeat.o(3533);
    }

    public void update(int pos, CompetitionQuestionBean data) {
        AppMethodBeat.i(3534);
        // Kept for isRight, which reads the accepted answers from it.
        this.data = data;
        updateIndex(pos);
        // The helper must be updated before its letter list and input text are read below.
        pkAnswerHelper.update(data.getTagName(), data.getTotalLetters(), data.getSelectedLetters());

        answerView.update(pkAnswerHelper.getLetterEntityList());

        inputText.setText(pkAnswerHelper.getInputText());

        try {
            // The score and answer line is only set when both checks pass; any exception from them
            // is printed and swallowed, so update returns normally.
            if (PkUtils.isShowText() && !BrushUtil.isDebugUser()) {
                answerInfoText.setText("积分:" + data.getQuestionScore() + " 答案:" + data.getTagName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppMethodBeat.o(3534);
    }

    public void updateCnText(String cnDefinitionDesc) {
        AppMethodBeat.i(3535);
        cnDefinitionText.setText(cnDefinitionDesc);
        cnDefinitionText.setVisibility(View.VISIBLE);
        AppMethodBeat.o(3535);
    }

    public void updateIndex(int pos) {
        AppMethodBeat.i(3536);
        // pos is zero-based: pos 0 shows 第1题.
        titleName.setText(String.format("第%d题", pos + 1));
        AppMethodBeat.o(3536);
    }

    @Override
    protected void initListener() {
        AppMethodBeat.i(3537);
        super.initListener();
        // A tapped tile pushes its LetterBean onto the text action, whose returned string replaces
        // inputText, and onto the list action, so delete and clear can undo both in the same
        // order; only inputText is redrawn here.
        answerView.setOnChildViewClickListener((view, pos, obj) -> {
            AppMethodBeat.i(3546);
            LetterBean letterBean = (LetterBean) obj;
            String inputStr = pkAnswerHelper.getTextAnswerAction().push(letterBean);
            inputText.setText(inputStr);

            pkAnswerHelper.getListAnswerAction().push(letterBean);

            AppMethodBeat.o(3546);
        });
        AppMethodBeat.o(3537);
    }

    @OnClick({R.id.clearImage, R.id.deleteImage, R.id.centerSoundImage})
    protected void onButtonClick(View view) {
        AppMethodBeat.i(3538);
        // A null text action makes every button, including sound, do nothing.
        if (pkAnswerHelper.getTextAnswerAction() == null) {
            AppMethodBeat.o(3538);
            return;
        }
        if (view.getId() == R.id.deleteImage) {
            String inputStr = pkAnswerHelper.getTextAnswerAction().pop();
            inputText.setText(inputStr);

            List<LetterBean> itemEntityList = pkAnswerHelper.getListAnswerAction().pop();
            answerView.update(itemEntityList);
        } else if (view.getId() == R.id.clearImage) {
            List<LetterBean> itemEntityList = pkAnswerHelper.getListAnswerAction().clear();
            answerView.update(itemEntityList);

            String inputStr = pkAnswerHelper.getTextAnswerAction().clear();
            inputText.setText(inputStr);
        } else if (view.getId() == R.id.centerSoundImage) {
            // The sound button is passed on through onChildViewClick with code 108 rather than
            // handled here.
            onChildViewClick(view, 108);
        }
        AppMethodBeat.o(3538);
    }

    public List<LetterBean> getLetterEntityList() {
        AppMethodBeat.i(3539);
        List<LetterBean> letterEntityList = pkAnswerHelper.getLetterEntityList();
        AppMethodBeat.o(3539);
        return letterEntityList;
    }

    public Stack<LetterBean> getSelectedLetterStack() {
        AppMethodBeat.i(3540);
        Stack<LetterBean> selectedLetterStack = pkAnswerHelper.getSelectedLetterStack();
        AppMethodBeat.o(3540);
        return selectedLetterStack;
    }

    public boolean isRight() {
        AppMethodBeat.i(3541);
        boolean isRight = isRight(data.getTagName(), getAnswer());
        AppMethodBeat.o(3541);
        return isRight;
    }

    public String getAnswer() {
        AppMethodBeat.i(3543);
        // Trimmed, so surrounding spaces in the input never affect the check.
        String answer = inputText.getText().toString().trim();
        AppMethodBeat.o(3543);
        return answer;
    }

    private boolean isRight(String rightAnswer, String myAnswer) {
        AppMethodBeat.i(3544);
        // 因为界面答案有两个的情况，所以拆分校验
        if (TextUtils.isEmpty(myAnswer)) {
            AppMethodBeat.o(3544);
            return false;
        }

        // Accepted answers are joined by a literal $$, e.g. tagName "color$$colour" accepts either
        // spelling; comparison is exact and case-sensitive, and the parts are not trimmed.
        String[] ss = rightAnswer.split("\\$\\$");
        for (int i = 0; i < ss.length; i++) {
            if (ss[i].equals(myAnswer)) {
                AppMethodBeat.o(3544);
                return true;
            }
        }

        AppMethodBeat.o(3544);
        return false;
    }

    public void playAnimator() {
        AppMethodBeat.i(3545);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(icon1, "alpha", 0, 1).setDuration(300);
        // Each fade runs once and then repeats three times, and the three play together in the
        // shared animatorSet.
        objectAnimator1.setRepeatCount(3);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(icon2, "alpha", 0, 1).setDuration(200);
        objectAnimator2.setRepeatCount(3);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(icon3, "alpha", 0, 1).setDuration(100);
        objectAnimator3.setRepeatCount(3);

        animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3);
        animatorSet.setDuration(1000);
        animatorSet.start();
        AppMethodBeat.o(3545);
    }


    @Override
    protected int layoutId() {
        return R.layout.view_cpt_english_question;
    }

}
