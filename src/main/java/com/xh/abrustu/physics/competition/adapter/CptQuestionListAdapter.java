/*
 * Shows a list of MatchResultInfoResponse items in a recycler view, using one of two row layouts.
 * getItemViewType reads each item's layout type, and getViewHolder turns that type into a holder
 * whose update fills the row from one item. Type 2 hands the whole row to a
 * CptQuestionContentView. Every other type gets a spelling-question row showing the number,
 * Chinese definition, student answer, expected answer, result icon and two markers. Clicks from
 * either row are passed on through onItemChildViewClick.
 */
package com.xh.abrustu.physics.competition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.MatchResultInfoResponse;
import com.xh.abrustu.physics.competition.dialog.CptQuestionContentView;
import com.xh.abrustu.math.spelling.bean.SpellingBean;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.spellword.common.util.SpellWordTopicUtil;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.Utils;

public class CptQuestionListAdapter extends BaseLoadMoreRecyclerViewAdapter<MatchResultInfoResponse> {

    public CptQuestionListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(3331);
        // An empty list returns the fallback type instead of indexing into it.
        if (!Utils.isListEmpty(list)) {
            MatchResultInfoResponse bean = list.get(position);
            // Only layout types 1 and 2 are returned as they are. Any other value falls through to
            // 1; for example, layoutType 3 gives 1 and so a spelling row.
            if (bean.getLayoutType() == 1) {
                AppMethodBeat.o(3331);
                return 1;
            } else if (bean.getLayoutType() == 2) {
                AppMethodBeat.o(3331);
                return 2;
            }
        }
        AppMethodBeat.o(3331);
        return 1;
    }

    @Override
    protected BaseRecyclerViewHolder<MatchResultInfoResponse> getViewHolder(int viewType) {
        AppMethodBeat.i(3333);
        // Type 2 gets the content-view holder. Type 1 and any other value get the spelling holder,
        // which matches the fallback in getItemViewType.
        if (viewType == 2) {
            QuestionContentViewHolder questionContentViewHolder = new QuestionContentViewHolder(context);
            AppMethodBeat.o(3333);
            return questionContentViewHolder;
        }
        PkQuestionListViewHolder pkQuestionListViewHolder = new PkQuestionListViewHolder(context);
        AppMethodBeat.o(3333);
        return pkQuestionListViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(3334);
        // Adds nothing but trace markers around the base binding.
        super.onBindViewHolder(holder, position);
        AppMethodBeat.o(3334);
    }

    /**
     * Row for one spelling question. It keeps the last bound item and its audio url so that the
     * play button's click can pass the url on.
     */
    class PkQuestionListViewHolder extends BaseRecyclerViewHolder<MatchResultInfoResponse> {
        @BindView(com.xh.abrutchrank.R.id.txt_topic_index)
        TextView mTxtTopicIndex;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_difficulty)
        TextView mTxtTopicDifficulty;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_score)
        TextView mTxtTopicScore;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_type)
        TextView mTxtTopicType;
        @BindView(R.id.img_extra_time)
        View mExtraTime;
        @BindView(R.id.img_homeExit)
        View mHomeExit;
        @BindView(com.xh.abrutchrank.R.id.space_line_one)
        View mSpaceLineOne;
        @BindView(com.xh.abrutchrank.R.id.img_word_play)
        ImageView mImgWordPlay;
        @BindView(com.xh.abrutchrank.R.id.tv_en_context)
        TextView mTvEncontext;
        @BindView(com.xh.abrutchrank.R.id.tv_zh_context)
        TextView mTvZhcontext;
        @BindView(com.xh.abrutchrank.R.id.ll_question_type_read)
        LinearLayout mLLQuestionTypeRead;
        @BindView(com.xh.abrutchrank.R.id.tv_user_say)
        ImageView mTvUserSay;
        @BindView(com.xh.abrutchrank.R.id.tv_answer_say)
        ImageView mTvAnswerSay;
        @BindView(com.xh.abrutchrank.R.id.ll_question_type_normal)
        LinearLayout mLLQuestionTypeNormal;
        @BindView(com.xh.abrutchrank.R.id.tv_user_text)
        TextView mTvUserText;
        @BindView(com.xh.abrutchrank.R.id.tv_answer_text)
        TextView mTvAnswerText;
        @BindView(com.xh.abrutchrank.R.id.item_topic_result)
        ImageView mTvTopicResult;
        /**
         * Starts empty and is replaced on each update, so a click before the first update passes
         * the empty value.
         */
        String audioUrl = "";
        /**
         * The last non-null item passed to update.
         */
        MatchResultInfoResponse pkQuestionInfoBean;

        PkQuestionListViewHolder(Context context) {
            super(context);

        }

        @Override
        public int layoutId() {
            return R.layout.item_word_question;
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3319);
            super.initListener();
            // The listener reads audioUrl when the click happens, not when the listener is set, so
            // it passes the url of whichever item is currently bound, with 1 as the second
            // argument.
            mImgWordPlay.setOnClickListener((v) -> {
                AppMethodBeat.i(3324);
                onItemChildViewClick(v, 1, audioUrl);
                // Reports the click to the click-tracking helper after it has been passed on.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3324);
            });
            AppMethodBeat.o(3319);
        }

        @Override
        public void update(MatchResultInfoResponse bean) {
            AppMethodBeat.i(3321);
            // A null item returns early, so the row keeps showing the item it was bound to before.
            if (bean == null) {
                AppMethodBeat.o(3321);
                return;
            }
            pkQuestionInfoBean = bean;
            // Question numbers are 1-based: position 0 shows as question 1. If the holder has no
            // adapter position, getAdapterPosition gives -1 and the number shown is 0.
            int index = getAdapterPosition() + 1;
            // Derived from tagDescription before the emptiness check below, so it is recomputed
            // for every item.
            audioUrl = SpellWordTopicUtil.getAudioUrl("", bean.getTagDescription());
            SpellingBean spellingBean = null;
            // An empty tagDescription leaves spellingBean null, and then the definition text below
            // is cleared.
            if (!TextUtils.isEmpty(bean.getTagDescription())) {
                spellingBean = SpellWordTopicUtil.getSpellingBeanFromStr(bean.getTagDescription());
            }
            // Only the values 1 and 0 set the result icon. Any other value leaves the background
            // from whatever item this reused holder showed before.
            if (bean.getRight() == 1) {
                mTvTopicResult.setBackgroundResource(com.xh.abrutchrank.R.mipmap.do_spelling_topic_small_correct);
            } else if (bean.getRight() == 0) {
                mTvTopicResult.setBackgroundResource(com.xh.abrutchrank.R.mipmap.do_spelling_topic_small_error);
            }
            // Label reads "第N题" (question N), and the difficulty slot always shows the fixed text
            // "单词拼写" (word spelling).
            mTxtTopicIndex.setText("第" + index + "题");
            mTxtTopicDifficulty.setText("单词拼写");
            // for read type
            mImgWordPlay.setVisibility(View.VISIBLE);
            // In this row the English text is always hidden and the Chinese definition always
            // shown.
            mTvEncontext.setVisibility(View.GONE);
            mTvZhcontext.setVisibility(View.VISIBLE);
            if (spellingBean != null) {
                mTvZhcontext.setText(spellingBean.getCnDefinition());
            } else {
                mTvZhcontext.setText("");
            }

            // for normal style
            mLLQuestionTypeRead.setVisibility(View.GONE);
            // The read-style block is hidden and the normal block shown, so the row compares the
            // student's text with the expected text.
            mLLQuestionTypeNormal.setVisibility(View.VISIBLE);
            mTvUserText.setText(bean.getStudentAnswer());
            // The expected answer is shown after passing tagName through replaceAllMoreAnswer.
            mTvAnswerText.setText(SpellWordTopicUtil.replaceAllMoreAnswer(bean.getTagName()));
            // mExtraTime shows only when extend is exactly 1.
            if (bean.getExtend() == 1) {
                mExtraTime.setVisibility(View.VISIBLE);
            } else {
                mExtraTime.setVisibility(View.GONE);
            }
            // getHomeExit returns a Boolean that may be null. The null check treats null as false
            // and avoids unboxing a null.
            if (bean.getHomeExit() != null && bean.getHomeExit()) {
                mHomeExit.setVisibility(View.VISIBLE);
            } else {
                mHomeExit.setVisibility(View.GONE);
            }
            // The divider follows mExtraTime's state as set just above, so this check must come
            // after the extend branch.
            if (KotlinUtils.Companion.judgeViewListStatus(mExtraTime)) {
                mSpaceLineOne.setVisibility(View.VISIBLE);
            } else {
                mSpaceLineOne.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3321);
        }
    }

    /**
     * Row that hands the whole item to a CptQuestionContentView and forwards that view's child
     * clicks.
     */
    class QuestionContentViewHolder extends BaseRecyclerViewHolder<MatchResultInfoResponse> {
        @BindView(R.id.cpt_question_view)
        CptQuestionContentView cptQuestionContentView;

        QuestionContentViewHolder(Context context) {
            super(context);
        }

        @Override
        public int layoutId() {
            return R.layout.item_match_do_question_physics;
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3325);
            super.initListener();
            // The view, position and data are passed through unchanged, so the receiver gets the
            // content view's own arguments.
            cptQuestionContentView.setOnChildViewClickListener((view, position, data) -> onItemChildViewClick(view, position, data));
            AppMethodBeat.o(3325);
        }

        @Override
        public void update(MatchResultInfoResponse bean) {
            AppMethodBeat.i(3326);
            // A null item is skipped, and the content view keeps its previous content.
            if (bean == null) {
                AppMethodBeat.o(3326);
                return;
            }
            cptQuestionContentView.update(bean);
            AppMethodBeat.o(3326);
        }
    }

}
