/*
 * Copies the views of one spelling-question row into the fields of a PkQuestionListViewHolder, and
 * later clears them again. The constructor runs once for each inflated row. It looks up each child
 * by id inside source and stores it on the holder, so the holder's fields can be used only after
 * it returns. unbind reverses this and may run only once for each binding object. Each body is
 * wrapped in an AppMethodBeat.i/o pair that uses the same number.
 */
package com.xh.abrustu.englishword.competition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;

public class CptQuestionListAdapter$PkQuestionListViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private CptQuestionListAdapter.PkQuestionListViewHolder target;


    public CptQuestionListAdapter$PkQuestionListViewHolder_ViewBinding(CptQuestionListAdapter.PkQuestionListViewHolder target,
                                                                       View source) {
        AppMethodBeat.i(3320);
        this.target = target;

        // Each required lookup throws if the id is missing from source or the view is not of the
        // given class. A layout change that drops or retypes one of these views therefore fails
        // here when the row is created, not later during update.
        target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
        target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
        target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
        target.mTxtTopicType = Utils.findRequiredViewAsType(source, R.id.txt_topic_type, "field 'mTxtTopicType'", TextView.class);
        // These two ids come from the math module's R class, unlike the rest, and are bound as
        // plain View because update only changes their visibility.
        target.mExtraTime = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_extra_time, "field 'mExtraTime'");
        target.mHomeExit = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_homeExit, "field 'mHomeExit'");
        target.mSpaceLineOne = Utils.findRequiredView(source, R.id.space_line_one, "field 'mSpaceLineOne'");
        target.mImgWordPlay = Utils.findRequiredViewAsType(source, R.id.img_word_play, "field 'mImgWordPlay'", ImageView.class);
        target.mTvEncontext = Utils.findRequiredViewAsType(source, R.id.tv_en_context, "field 'mTvEncontext'", TextView.class);
        target.mTvZhcontext = Utils.findRequiredViewAsType(source, R.id.tv_zh_context, "field 'mTvZhcontext'", TextView.class);
        target.mLLQuestionTypeRead = Utils.findRequiredViewAsType(source, R.id.ll_question_type_read, "field 'mLLQuestionTypeRead'", LinearLayout.class);
        target.mTvUserSay = Utils.findRequiredViewAsType(source, R.id.tv_user_say, "field 'mTvUserSay'", ImageView.class);
        target.mTvAnswerSay = Utils.findRequiredViewAsType(source, R.id.tv_answer_say, "field 'mTvAnswerSay'", ImageView.class);
        target.mLLQuestionTypeNormal = Utils.findRequiredViewAsType(source, R.id.ll_question_type_normal, "field 'mLLQuestionTypeNormal'", LinearLayout.class);
        target.mTvUserText = Utils.findRequiredViewAsType(source, R.id.tv_user_text, "field 'mTvUserText'", TextView.class);
        target.mTvAnswerText = Utils.findRequiredViewAsType(source, R.id.tv_answer_text, "field 'mTvAnswerText'", TextView.class);
        target.mTvTopicResult = Utils.findRequiredViewAsType(source, R.id.item_topic_result, "field 'mTvTopicResult'", ImageView.class);
        AppMethodBeat.o(3320);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3321);
        CptQuestionListAdapter.PkQuestionListViewHolder target = this.target;
        if (target == null) {
            // The exit trace call is made before the throw so that the i/o pair stays matched on
            // this path as well.
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3321);
            throw e;
        }
        // Cleared before the fields so that a repeated unbind hits the guard above.
        this.target = null;

        // Once these fields are nulled, any holder code that touches one of these views after
        // unbind throws NullPointerException.
        target.mTxtTopicIndex = null;
        target.mTxtTopicDifficulty = null;
        target.mTxtTopicScore = null;
        target.mTxtTopicType = null;
        target.mExtraTime = null;
        target.mHomeExit = null;
        target.mSpaceLineOne = null;
        target.mImgWordPlay = null;
        target.mTvEncontext = null;
        target.mTvZhcontext = null;
        target.mLLQuestionTypeRead = null;
        target.mTvUserSay = null;
        target.mTvAnswerSay = null;
        target.mLLQuestionTypeNormal = null;
        target.mTvUserText = null;
        target.mTvAnswerText = null;
        target.mTvTopicResult = null;
        AppMethodBeat.o(3321);
    }
}
