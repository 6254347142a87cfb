/*
 * Runs one learning-question screen. initView finds the views, applies the full typeface to the
 * English stem and phonetic text, and renders the current question through doScene. Picking an
 * option wraps its content and position in a ChosenAnswer and hands it to the callback's submit,
 * and judgeRightOrWrong later passes the checked answer back into the adapter.
 * setAnswerAndUnableKnowClick toggles the option group and the unable-to-do text together. Every
 * listener reads the callback at click time, so setCallBack may come before or after wiring, and a
 * click with no callback does nothing else.
 */
package com.xh.common.spellword.common.view.questionview.scene;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;
import com.xh.common.db.questionBean.CatalogTagBean;
import com.xh.common.spellword.adapter.AnswerAdapter;
import com.xh.common.spellword.bean.CheckOutBean;
import com.xh.common.spellword.bean.ChosenAnswer;
import com.xh.common.spellword.bean.QuestionInfoBean;
import com.xh.common.spellword.common.db.spellwordbean.OptionContentFile;
import com.xh.common.spellword.common.db.spellwordbean.QuestionAnswer;
import com.xh.common.spellword.common.db.spellwordbean.QuestionBean;
import com.xh.common.spellword.common.util.SpellWordTopicUtil;
import com.xh.common.spellword.common.view.callback.AbstractLearnCallBack;
import com.xh.common.widget.RadioButtonGroup;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;

public class LearnDoingScene extends BaseScene {

    RadioButtonGroup mRadioBtnAnswerQuestion;
    TextView mTvCnTopicContext;
    //en_to_cn
    LinearLayout clEnToCn;
    ImageView mImgTopicVoice;
    TextView mTvEnContext;
    TextView mTvSymbolContext;
    TextView mTvPracticeModeUnable;
    /**
     * Null until the first doScene; after that it is created once and reused, with only its items
     * and chosen answer changing per question.
     */
    public AnswerAdapter<OptionContentFile> answerAdapter;
    private AbstractLearnCallBack<ChosenAnswer> callBack;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_spell_word_learn;
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(129335);
        mRadioBtnAnswerQuestion = (RadioButtonGroup) mRootView.findViewById(R.id.radio_btn_answer_question);
        mTvCnTopicContext = (TextView) mRootView.findViewById(R.id.tv_cn_topic_context);

        clEnToCn = (LinearLayout) mRootView.findViewById(R.id.cl_en_to_cn);
        mImgTopicVoice = (ImageView) mRootView.findViewById(R.id.img_topic_voice);
        mTvEnContext = (TextView) mRootView.findViewById(R.id.tv_en_content);
        mTvSymbolContext = (TextView) mRootView.findViewById(R.id.tv_symbol_content);

        mTvPracticeModeUnable = (TextView) mRootView.findViewById(R.id.tv_practice_mode_unable);
        Typeface fullTypeface = TextViewAdaptationUtil.getFullTypeface();
        // 英文内容和音标使用完整字体
        mTvEnContext.setTypeface(fullTypeface);
        mTvSymbolContext.setTypeface(fullTypeface);
        // mCurQtQuestion must be set before initView runs, because doScene reads its bean, answer
        // and tag without a null check.
        doScene(mCurQtQuestion);
        AppMethodBeat.o(129335);
    }

    private void doScene(QuestionInfoBean qtQuestion) {
        AppMethodBeat.i(129339);
        // Clearing the previous chosen answer and re-enabling clicks resets what judgeRightOrWrong
        // marked on an earlier question.
        if (answerAdapter != null) {
            answerAdapter.setChosenAnswer(null);
        }
        setAnswerAndUnableKnowClick(true);
        QuestionBean questionBean = qtQuestion.getQuestionBean();
        QuestionAnswer questionAnswer = qtQuestion.getQuestionAnswer();
        CatalogTagBean catalogTagBean = qtQuestion.getCatalogTagBean();
        mImgTopicVoice.setOnClickListener(v -> {
            AppMethodBeat.i(129353);
            // The audio URL is built on each tap from the question's listening file and the tag
            // description, not once when the question is shown.
            String audioUrl = SpellWordTopicUtil.getAudioUrl(questionBean.getFileListeningUrl(), catalogTagBean.getTagDescription());
            if (callBack != null) {
                callBack.playAudio(audioUrl);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(129353);
        });
        // Type 1102 shows the English stem without phonetic symbols and 1101 shows both; any other
        // type leaves the visibilities from the previous question or the layout unchanged.
        if (1102 == questionBean.getQuestionUserType()) {
            mTvCnTopicContext.setVisibility(View.GONE);
            mTvSymbolContext.setVisibility(View.GONE);
            clEnToCn.setVisibility(View.VISIBLE);
            mTvEnContext.setText(questionBean.getStemContent());
        } else if (1101 == questionBean.getQuestionUserType()) {
            mTvCnTopicContext.setVisibility(View.GONE);
            mTvSymbolContext.setVisibility(View.VISIBLE);
            clEnToCn.setVisibility(View.VISIBLE);
            mTvEnContext.setText(questionBean.getStemContent());
            mTvSymbolContext.setText(questionBean.getQuestionSymbol());
        }
        if (answerAdapter == null) {
            answerAdapter = new AnswerAdapter<>();
            mRadioBtnAnswerQuestion.setAdapter(answerAdapter);
            mRadioBtnAnswerQuestion.setMode(1);
            // Registered only when the adapter is created, so it reads whatever items the adapter
            // holds at tap time; tapping the third option submits index 2 with that option's
            // content.
            mRadioBtnAnswerQuestion.setOnTagSelectListener((radioButtonGroup, position) -> {
                AppMethodBeat.i(129351);
                ChosenAnswer chosenAnswer = new ChosenAnswer();
                chosenAnswer.setAnswerContext(answerAdapter.getItem(position).getOptionContent());
                chosenAnswer.setSelectedIndex(position);
                if (callBack != null) {
                    callBack.submit(chosenAnswer);
                }
                AppMethodBeat.o(129351);
            });
        }
        // With no option list, a long toast is shown and the adapter keeps the previous question's
        // options, if it had any.
        if (questionAnswer.getOptionContentFileList() == null) {
            Toast.makeText(mContext, "题目答案列表为空", Toast.LENGTH_LONG).show();
            AppMethodBeat.o(129339);
            return;
        }
        answerAdapter.clearAndAddAll(questionAnswer.getOptionContentFileList());
        AppMethodBeat.o(129339);
    }

    @Override
    protected void initListener() {
        AppMethodBeat.i(129341);
        mTvPracticeModeUnable.setOnClickListener(v -> {
            AppMethodBeat.i(129349);
            if (callBack != null) {
                callBack.unableToDoQuestion();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(129349);
        });
        AppMethodBeat.o(129341);
    }

    public void setAnswerAndUnableKnowClick(boolean canClick) {
        AppMethodBeat.i(129343);
        // The group receives the inverse of canClick, while the text view receives canClick
        // itself.
        mRadioBtnAnswerQuestion.setTouchEventResult(!canClick);
        mTvPracticeModeUnable.setClickable(canClick);
        AppMethodBeat.o(129343);
    }

    public void judgeRightOrWrong(CheckOutBean checkOutBean) {
        AppMethodBeat.i(129345);
        if (answerAdapter != null) {
            answerAdapter.setChosenAnswer(checkOutBean.getChosenAnswer());
        }
        AppMethodBeat.o(129345);
    }

    public void setCallBack(AbstractLearnCallBack<ChosenAnswer> callBack) {
        this.callBack = callBack;
    }

}
