/*
 * Shows one competition spelling question: a numbered title, a grid of letter tiles in
 * PkAnswerView, and a text line holding the letters picked so far. PkAnswerHelper holds the letter
 * state, and update loads a CompetitionQuestionBean into it. A tap on a tile pushes that letter
 * into both the helper's text action and its list action; the delete and clear buttons pop or
 * clear both, which keeps the text and the grid in step. isRight compares the trimmed text against
 * the accepted answers, so update must run before it. playAnimator fades three icons in.
 */
package com.xh.abrustu.physics.competition.view;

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
import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.pk.helper.PkAnswerHelper;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.chinese.pk.view.PkAnswerView;
import com.xh.brush.view.base.BaseFrameLayout;
import com.xh.common.pk.CompetitionQuestionBean;
import com.xh.common.pk.LetterBean;
import com.xh.common.util.BrushUtil;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;

import java.util.List;
import java.util.Stack;

/**
 * @Description 英语答题控件
 */

public class CptEnglishQuestionView extends BaseFrameLayout {

    /**
     * Bound by CptEnglishQuestionView_ViewBinding; each of these is null again after its unbind.
     */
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
     * The question last passed to update. It is null until then, and isRight reads it.
     */
    private CompetitionQuestionBean data;
    /**
     * Supplies the letter list, the selected-letter stack, and the text and list answer actions
     * used below.
     */
    private PkAnswerHelper pkAnswerHelper = new PkAnswerHelper();
    /**
     * One set is created per view and reused by every playAnimator call.
     */
    private AnimatorSet animatorSet = new AnimatorSet();

    public CptEnglishQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(3522);
        // The three text views are used right after super, so the base constructor must already
        // have bound them.
        Typeface typeface = TextViewAdaptationUtil.getFullTypeface(); //解决字体文件不一致的问题
        inputText.setTypeface(typeface);
        cnDefinitionText.setTypeface(typeface);
        answerInfoText.setTypeface(typeface);
        AppMethodBeat.o(3522);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_cpt_english_question;
    }

    public void update(int index, CompetitionQuestionBean data) {
        AppMethodBeat.i(3524);
        this.data = data;
        updateIndex(index);
        // The helper is refreshed first because the answer grid and the input text just below both
        // read their state from it.
        pkAnswerHelper.update(data.getTagName(), data.getTotalLetters(), data.getSelectedLetters());
        answerView.update(pkAnswerHelper.getLetterEntityList());
        inputText.setText(pkAnswerHelper.getInputText());
        try {
            // The score and the correct answer are written only when PkUtils.isShowText is true
            // and the user is not a debug user. An exception here is printed and ignored.
            if(PkUtils.isShowText() && !BrushUtil.isDebugUser())
                answerInfoText.setText("积分:" + data.getQuestionScore() + " 答案:" + data.getTagName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(3524);
    }

    public void updateCnText(String cnText) {
        AppMethodBeat.i(3527);
        cnDefinitionText.setText(cnText);
        cnDefinitionText.setVisibility(VISIBLE);
        AppMethodBeat.o(3527);
    }

    public void updateIndex(int index) {
        AppMethodBeat.i(3529);
        // The index is zero-based: index 0 is shown as 第1题.
        titleName.setText(String.format("第%d题", index + 1));
        AppMethodBeat.o(3529);
    }


    @Override
    protected void initListener() {
        AppMethodBeat.i(3533);
        super.initListener();
        // A tapped tile goes into both actions. The text action's return becomes the new input
        // text, and the list action records the letter so that delete and clear can undo both in
        // step.
        answerView.setOnChildViewClickListener((view, viewType, itemData) -> {
            AppMethodBeat.i(3551);
            LetterBean letterEntity = (LetterBean) itemData;
            inputText.setText(pkAnswerHelper.getTextAnswerAction().push(letterEntity));
            pkAnswerHelper.getListAnswerAction().push(letterEntity);
            AppMethodBeat.o(3551);
        });
        AppMethodBeat.o(3533);
    }

    @OnClick({
            R.id.centerSoundImage,
            R.id.deleteImage,
            R.id.clearImage
    })
    protected void onButtonClick(View v) {
        AppMethodBeat.i(3535);
        // Returns early while the helper has no text action.
        if (pkAnswerHelper.getTextAnswerAction() == null) {
            AppMethodBeat.o(3535);
            return;
        }
        if (v.getId() == R.id.deleteImage) {
            // Delete pops the last letter from both actions; the grid is redrawn from what the
            // list action's pop returns.
            inputText.setText(pkAnswerHelper.getTextAnswerAction().pop());
            answerView.update(pkAnswerHelper.getListAnswerAction().pop());
        } else if (v.getId() == R.id.clearImage) {
            answerView.update(pkAnswerHelper.getListAnswerAction().clear());
            inputText.setText(pkAnswerHelper.getTextAnswerAction().clear());
        } else if (v.getId() == R.id.centerSoundImage) {
            // The sound button is handed on through onChildViewClick with view type 108.
            onChildViewClick(v, 108);
        }
        AppMethodBeat.o(3535);
    }

    /**
     * 获取已选项列表
     *
     * @return
     */
    public List<LetterBean> getLetterEntityList() {
        AppMethodBeat.i(3537);
        List<LetterBean> letterEntityList = pkAnswerHelper.getLetterEntityList();
        AppMethodBeat.o(3537);
        return letterEntityList;
    }

    /**
     * 获取已选项栈
     *
     * @return
     */
    public Stack<LetterBean> getSelectedLetterStack() {
        AppMethodBeat.i(3539);
        Stack<LetterBean> selectedLetterStack = pkAnswerHelper.getSelectedLetterStack();
        AppMethodBeat.o(3539);
        return selectedLetterStack;
    }

    public boolean isRight() {
        AppMethodBeat.i(3541);
        // Reads data, so update must have run first.
        boolean isRight = isRight(data.getTagName(), getAnswer());
        AppMethodBeat.o(3541);
        return isRight;
    }

    public String getAnswer() {
        AppMethodBeat.i(3542);
        // Trimmed, so leading or trailing spaces never affect the check in isRight.
        String answer = inputText.getText().toString().trim();
        AppMethodBeat.o(3542);
        return answer;
    }

    /**
     * The tag name may hold several accepted answers joined by $$. An answer is right if it equals
     * one of them exactly, case included. For "colour$$color", "color" splits out as the second
     * item and matches; an empty answer is always wrong.
     */
    private boolean isRight(String rightAnswerGroup, String answer) {
        AppMethodBeat.i(3545);
        if(TextUtils.isEmpty(answer)){
            AppMethodBeat.o(3545);
            return false;
        }
        String[] split = rightAnswerGroup.split("\\$\\$");
        for(int i=0; i<split.length; i++){
            if(split[i].equals(answer)){
                AppMethodBeat.o(3545);
                return true;
            }
        }
        AppMethodBeat.o(3545);
        return false;
    }

    public void playAnimator() {
        AppMethodBeat.i(3548);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(icon1, "alpha", 0, 1f).setDuration(300);
        animator1.setRepeatCount(3);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(icon2, "alpha", 0, 1f).setDuration(200);
        animator2.setRepeatCount(3);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(icon3, "alpha", 0, 1f).setDuration(100);
        animator3.setRepeatCount(3);
        // setDuration on the set replaces each child's own 300, 200 and 100 ms with 1000 ms. With
        // three repeats, each icon fades in four times over about four seconds.
        animatorSet.playTogether(animator1, animator2, animator3);
        animatorSet.setDuration(1000);
        animatorSet.start();
        AppMethodBeat.o(3548);
    }


}
