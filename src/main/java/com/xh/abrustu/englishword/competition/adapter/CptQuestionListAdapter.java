/*
 * Lists the questions of a finished competition round in a RecyclerView, choosing one of two row
 * layouts for each item. getItemViewType maps each MatchResultInfoResponse's layout type to 1 or
 * 2, and getViewHolder builds the matching holder. The base adapter's bind path then calls that
 * holder's update with the item. Spelling rows fill their own views and report audio clicks
 * through onItemChildViewClick with the word's audio URL. Content rows hand both the item and
 * their child clicks to a CptQuestionContentView.
 */
package com.xh.abrustu.englishword.competition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.competition.dialog.CptQuestionContentView;
import com.xh.abrustu.math.spelling.bean.SpellingBean;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.MatchResultInfoResponse;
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
        AppMethodBeat.i(3330);
        if (!Utils.isListEmpty(this.list)) {
            MatchResultInfoResponse item = this.list.get(position);
            if (item.getLayoutType() == 1) {
                AppMethodBeat.o(3330);
                return 1;
            } else if (item.getLayoutType() == 2) {
                AppMethodBeat.o(3330);
                return 2;
            }
        }
        AppMethodBeat.o(3330);
        return 1;
    }

    @Override
    protected BaseRecyclerViewHolder<MatchResultInfoResponse> getViewHolder(int viewType) {
        AppMethodBeat.i(3331);
        if (viewType == 2) {
            QuestionContentViewHolder QuestionContentViewHolder = new QuestionContentViewHolder(context);
            AppMethodBeat.o(3331);
            return QuestionContentViewHolder;
        } else {
            PkQuestionListViewHolder PkQuestionListViewHolder = new PkQuestionListViewHolder(context);
            AppMethodBeat.o(3331);
            return PkQuestionListViewHolder;
        }

    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(3332);
        // Binding is left entirely to the base adapter; this override adds only the trace markers.
        super.onBindViewHolder(holder, position);
        AppMethodBeat.o(3332);
    }

    /**
     * Row for a word-spelling question. It shows the learner's answer next to the correct one, a
     * correct or wrong icon, and two markers whose visibility follows the item's extend and
     * homeExit values.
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
         * Rebuilt from the item in each update and read when the play icon is clicked.
         */
        String audioUrl = "";


        PkQuestionListViewHolder(Context context) {
            super(context);
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3319);
            super.initListener();
            // The lambda reads audioUrl at click time, so it carries the word of the item last
            // bound. The 1 goes in the slot that the content row fills with a position.
            mImgWordPlay.setOnClickListener(v -> {
                AppMethodBeat.i(3324);
                onItemChildViewClick(v, 1, audioUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3324);
            });
            AppMethodBeat.o(3319);
        }

        @Override
        public int layoutId() {
            return R.layout.item_word_question;
        }

        @Override
        public void update(MatchResultInfoResponse pkQuestionInfoBean) {
            AppMethodBeat.i(3322);
            if (pkQuestionInfoBean == null) {
                AppMethodBeat.o(3322);
                return;
            }
            this.pkQuestionInfoBean = pkQuestionInfoBean;
            // The label number is one-based: adapter position 0 shows "第1题" (question 1).
            int index = getAdapterPosition() + 1;
            SpellingBean bean = null;
            // The URL is computed even when the tag description is empty. In that case only the
            // spelling-bean parse is skipped, which leaves bean null.
            audioUrl = SpellWordTopicUtil.getAudioUrl("", pkQuestionInfoBean.getTagDescription());
            if (!TextUtils.isEmpty(pkQuestionInfoBean.getTagDescription())) {
                bean = SpellWordTopicUtil.getSpellingBeanFromStr(pkQuestionInfoBean.getTagDescription());
            }
            // A right value of 1 shows the correct icon and 0 shows the wrong icon. Any other
            // value leaves the background as it was.
            if (pkQuestionInfoBean.getRight() == 1) {
                mTvTopicResult.setBackgroundResource(com.xh.abrutchrank.R.mipmap.do_spelling_topic_small_correct);
            } else if (pkQuestionInfoBean.getRight() == 0) {
                mTvTopicResult.setBackgroundResource(com.xh.abrutchrank.R.mipmap.do_spelling_topic_small_error);
            }
            mTxtTopicIndex.setText("第" + index + "题");
            // Fixed label reading "word spelling"; this row type never shows any other label.
            mTxtTopicDifficulty.setText("单词拼写");
            mImgWordPlay.setVisibility(View.VISIBLE);

            // Only the Chinese definition is shown. The English sentence and the read-aloud answer
            // block are hidden for this row type.
            mTvEncontext.setVisibility(View.GONE);
            mTvZhcontext.setVisibility(View.VISIBLE);
            // With no parsed bean the Chinese definition text is cleared.
            if (null != bean) {
                mTvZhcontext.setText(bean.getCnDefinition());
            } else {
                mTvZhcontext.setText("");
            }

            mLLQuestionTypeRead.setVisibility(View.GONE);
            mLLQuestionTypeNormal.setVisibility(View.VISIBLE);
            mTvUserText.setText(pkQuestionInfoBean.getStudentAnswer());
            // The correct answer shown is the tag name after replaceAllMoreAnswer has rewritten
            // it.
            mTvAnswerText.setText(SpellWordTopicUtil.replaceAllMoreAnswer(pkQuestionInfoBean.getTagName()));

            if (pkQuestionInfoBean.getExtend() == 1) {
                mExtraTime.setVisibility(View.VISIBLE);
            } else {
                mExtraTime.setVisibility(View.GONE);
            }

            // getHomeExit returns a Boolean, so the null check makes null count the same as false
            // instead of being unboxed.
            if (null != pkQuestionInfoBean.getHomeExit() && pkQuestionInfoBean.getHomeExit()) {
                mHomeExit.setVisibility(View.VISIBLE);
            } else {
                mHomeExit.setVisibility(View.GONE);
            }

            // The separator is decided from mExtraTime after the extend branch above has set its
            // visibility, so this check must stay after that branch.
            if (KotlinUtils.Companion.judgeViewListStatus(mExtraTime)) {
                mSpaceLineOne.setVisibility(View.VISIBLE);
            } else {
                mSpaceLineOne.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3322);
        }
    }

    /**
     * Row that hands both display and clicks to a CptQuestionContentView.
     */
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
            // Child clicks inside the content view are passed on to the adapter's listener
            // unchanged, with the view's own position and payload.
            cptQuestionContentView.setOnChildViewClickListener(
                    (childView, position, o) -> onItemChildViewClick(childView, position, o));

            AppMethodBeat.o(3325);
        }

        @Override
        public int layoutId() {
            return R.layout.item_match_do_question_englishword;
        }

        @Override
        public void update(MatchResultInfoResponse matchReslutResponse) {
            AppMethodBeat.i(3326);
            if (matchReslutResponse == null) {
                AppMethodBeat.o(3326);
                return;
            }
            // Null items are skipped above; the content view draws everything from the item.
            cptQuestionContentView.update(matchReslutResponse);
            AppMethodBeat.o(3326);
        }
    }
}
