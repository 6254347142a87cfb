/*
 * RecyclerView adapter over MatchResultInfoResponse items that picks one of two row layouts for
 * each item by its layout type. Type 2 rows hand the whole item to a CptQuestionContentView. All
 * other rows use PkQuestionListViewHolder, which shows the question number, the Chinese
 * definition, the student's answer, the expected answer, and markers for right or wrong, extra
 * time and home exit. Both holders pass child clicks up through onItemChildViewClick, so a
 * listener on the adapter receives play-audio clicks and content-view clicks alike.
 */
package com.xh.abrustu.chemistry.competition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.competition.dialog.CptQuestionContentView;
import com.xh.abrustu.math.spelling.bean.SpellingBean;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.MatchResultInfoResponse;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.spellword.common.util.SpellWordTopicUtil;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.Utils;

/**
 * 闯关题目adapter
 */
public class CptQuestionListAdapter extends BaseLoadMoreRecyclerViewAdapter<MatchResultInfoResponse> {

    public CptQuestionListAdapter(Context context) {
        super(context);
    }

    /**
     * Maps the item's layout type to a view type: 2 gives 2, while 1, any other value, or an empty
     * list gives 1. For example, an item with layout type 5 is shown in the spelling row holder.
     */
    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(3330);
        if (!Utils.isListEmpty(list)) {
            MatchResultInfoResponse info = list.get(position);
            if (info.getLayoutType() == 1) {
                AppMethodBeat.o(3330);
                return 1;
            } else if (info.getLayoutType() == 2) {
                AppMethodBeat.o(3330);
                return 2;
            }
        }
        AppMethodBeat.o(3330);
        return 1;
    }

    /**
     * viewType 2 builds a QuestionContentViewHolder. Every other value falls back to
     * PkQuestionListViewHolder, which agrees with getItemViewType's default of 1.
     */
    @Override
    protected BaseRecyclerViewHolder<MatchResultInfoResponse> getViewHolder(int viewType) {
        AppMethodBeat.i(3331);
        if (viewType == 2) {
            BaseRecyclerViewHolder pkSubmitAnswerViewHolder = new QuestionContentViewHolder(context);
            AppMethodBeat.o(3331);
            return pkSubmitAnswerViewHolder;

        } else {
            PkQuestionListViewHolder pkQuestionListViewHolder = new PkQuestionListViewHolder(context);
            AppMethodBeat.o(3331);
            return pkQuestionListViewHolder;
        }
    }

    /**
     * Row for spelling results. The generated binding class fills its views, and update refills
     * them each time the row is bound.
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

        MatchResultInfoResponse pkQuestionInfoBean;
        /**
         * Set by update for the current item and read by the play button's listener at click time,
         * so a recycled row plays the url of the item it now shows.
         */
        String audioUrl = "";

        PkQuestionListViewHolder(Context context) {
            super(context);
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3319);
            super.initListener();
            // The listener is attached once but reads audioUrl only when clicked, so it follows
            // each later update. The click is reported with type 1 and the url as its data.
            mImgWordPlay.setOnClickListener(v -> {
                AppMethodBeat.i(3322);
                onItemChildViewClick(v, 1, audioUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3322);
            });
            AppMethodBeat.o(3319);
        }

        @Override
        public void update(MatchResultInfoResponse pkQuestionInfoBean) {
            AppMethodBeat.i(3320);
            // A null item returns at once and leaves the row showing what an earlier bind put
            // there.
            if (pkQuestionInfoBean == null) {
                AppMethodBeat.o(3320);
                return;
            }
            this.pkQuestionInfoBean = pkQuestionInfoBean;
            // The adapter position is zero-based, so the row at position 0 is labelled 第1题.
            int position = getAdapterPosition() + 1;//题号
            SpellingBean spellingBean = null;
            // The audio url is always resolved, but the spelling bean is only parsed when the tag
            // description is non-empty. Otherwise the bean stays null and the Chinese text below
            // is cleared.
            audioUrl = SpellWordTopicUtil.getAudioUrl("", pkQuestionInfoBean.getTagDescription());
            if (!TextUtils.isEmpty(pkQuestionInfoBean.getTagDescription())) {
                spellingBean = SpellWordTopicUtil.getSpellingBeanFromStr(pkQuestionInfoBean.getTagDescription());
            }
            //1正确，0错误
            if (pkQuestionInfoBean.getRight() == 1) {
                mTvTopicResult.setBackgroundResource(com.xh.abrutchrank.R.mipmap.do_spelling_topic_small_correct);
            } else if (pkQuestionInfoBean.getRight() == 0) {
                mTvTopicResult.setBackgroundResource(com.xh.abrutchrank.R.mipmap.do_spelling_topic_small_error);
            }
            String mCurrentIndex = "第" + position + "题";
            mTxtTopicIndex.setText(mCurrentIndex);
            mTxtTopicDifficulty.setText("单词拼写");

            // Every conditional view gets an explicit visibility on each bind, because reused
            // holders would otherwise keep the previous item's state.
            mImgWordPlay.setVisibility(View.VISIBLE);
            mTvEncontext.setVisibility(View.GONE);
            mTvZhcontext.setVisibility(View.VISIBLE);
            if (spellingBean != null) {
                mTvZhcontext.setText(spellingBean.getCnDefinition());
            } else {
                mTvZhcontext.setText("");
            }

            mLLQuestionTypeRead.setVisibility(View.GONE);
            mLLQuestionTypeNormal.setVisibility(View.VISIBLE);

            mTvUserText.setText(pkQuestionInfoBean.getStudentAnswer());
            mTvAnswerText.setText(SpellWordTopicUtil.replaceAllMoreAnswer(pkQuestionInfoBean.getTagName()));

            // An extend value of 1 shows the extra-time marker; any other value hides it.
            if (pkQuestionInfoBean.getExtend() == 1) {
                mExtraTime.setVisibility(View.VISIBLE);
            } else {
                mExtraTime.setVisibility(View.GONE);
            }
            // getHomeExit returns a Boolean that may be null. Checking for null first keeps the
            // unboxing from throwing, and null counts as false.
            if (pkQuestionInfoBean.getHomeExit() != null && pkQuestionInfoBean.getHomeExit()) {
                mHomeExit.setVisibility(View.VISIBLE);
            } else {
                mHomeExit.setVisibility(View.GONE);
            }

            // Runs only after mExtraTime's visibility has been set for this item. The separator's
            // visibility follows the result of judgeViewListStatus for that view.
            if (KotlinUtils.Companion.judgeViewListStatus(mExtraTime)) {
                mSpaceLineOne.setVisibility(View.VISIBLE);
            } else {
                mSpaceLineOne.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3320);
        }

        @Override
        public int layoutId() {
            return R.layout.item_word_question;
        }
    }

    class QuestionContentViewHolder extends BaseRecyclerViewHolder<MatchResultInfoResponse> {

        @BindView(R.id.cpt_question_view)
        CptQuestionContentView cptQuestionContentView;

        QuestionContentViewHolder(Context context) {
            super(context);
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3325);
            super.initListener();
            // Forwards the content view's child clicks to the adapter unchanged, so listeners get
            // the same view, type and data the content view reported.
            cptQuestionContentView.setOnChildViewClickListener(((view, type, data) -> onItemChildViewClick(view, type, data)));
            AppMethodBeat.o(3325);
        }

        @Override
        public void update(MatchResultInfoResponse matchResultInfoResponse) {
            AppMethodBeat.i(3326);
            if (matchResultInfoResponse == null) {
                AppMethodBeat.o(3326);
                return;
            }
            // All rendering for type 2 items is delegated to the content view.
            cptQuestionContentView.update(matchResultInfoResponse);
            AppMethodBeat.o(3326);
        }

        @Override
        public int layoutId() {
            return R.layout.item_match_do_question_chemistry;
        }

    }

    /**
     * Only wraps the base binding in trace markers; binding works as in the base adapter.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position) {
        AppMethodBeat.i(3332);
        super.onBindViewHolder(baseRecyclerViewHolder, position);
        AppMethodBeat.o(3332);
    }
}
