/*
 * Feeds a list of MatchResultInfoResponse items into two kinds of rows, choosing the kind from
 * each item's layoutType. getItemViewType maps that field to a view type. getViewHolder turns the
 * type into either a spelling summary row or a row that hands the whole item to
 * CptQuestionContentView. Each holder's update fills its views from one item. Both holders pass
 * clicks on child views to onItemChildViewClick: the summary row sends its audio URL, and the
 * content row relays whatever its content view reports.
 */
package com.xh.abrustu.chinese.competition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.chinese.competition.dialog.CptQuestionContentView;
import com.xh.abrustu.math.spelling.bean.SpellingBean;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.MatchResultInfoResponse;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.spellword.common.util.SpellWordTopicUtil;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.Utils;

/**
 * pk匹配结果页面的答题详情列表的 RecyclerVIew的Adapter。
 */

public class CptQuestionListAdapter extends BaseLoadMoreRecyclerViewAdapter<MatchResultInfoResponse> {

    /**
     * These values match the layoutType numbers carried by each item, so getItemViewType can
     * return them unchanged.
     */
    private static final int LIST_VIEW_TYPE = 1;
    private static final int CONTENT_VIEW_TYPE = 2;

    public CptQuestionListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // If the list is empty, or an item's layoutType is neither 1 nor 2 (for example 0 or 3),
        // the row falls back to the summary type.
        if (!Utils.isListEmpty(list)) {
            MatchResultInfoResponse pkQuestionInfoBean = list.get(position);
            if (pkQuestionInfoBean.getLayoutType() == LIST_VIEW_TYPE) {
                return LIST_VIEW_TYPE;
            } else if (pkQuestionInfoBean.getLayoutType() == CONTENT_VIEW_TYPE) {
                return CONTENT_VIEW_TYPE;
            }
        }
        return LIST_VIEW_TYPE;
    }

    @Override
    protected BaseRecyclerViewHolder<MatchResultInfoResponse> getViewHolder(final int viewType) {
        // Any type other than 2 builds a summary holder, which matches the fallback in
        // getItemViewType.
        if (viewType == CONTENT_VIEW_TYPE) {
            return new QuestionContentViewHolder(context);
        } else {
            return new PkQuestionListViewHolder(context);
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }


    /**
     * Row for one spelling question. It shows the index, the Chinese meaning, the student's answer
     * next to the expected one, a right/wrong icon and two optional markers.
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
         * Last item passed to update(). It is kept so the holder still has the row's data after
         * binding.
         */
        MatchResultInfoResponse pkQuestionInfoBean;
        /**
         * Starts empty and is replaced on every update(). The click lambda reads this field when
         * tapped, so it always sends the URL of the row currently bound.
         */
        String audioUrl = "";

        PkQuestionListViewHolder(Context context) {
            super(context);
        }

        @Override
        public void initListener() {
            super.initListener();
            mImgWordPlay.setOnClickListener(view -> {
                // Sends the constant 1 as the second argument and the current audio URL as the
                // data.
                onItemChildViewClick(view, 1, audioUrl);
            });
        }

        public void update(final MatchResultInfoResponse pkQuestionInfoBean) {
            if (pkQuestionInfoBean == null) {
                return;
            }
            this.pkQuestionInfoBean = pkQuestionInfoBean;
            // The number is taken from the adapter position, so position 0 is shown as 第1题.
            int questionNumber = getAdapterPosition() + 1;
            // The URL is built from the tag description with an empty first argument.
            audioUrl = SpellWordTopicUtil.getAudioUrl("", pkQuestionInfoBean.getTagDescription());
            // The spelling bean is parsed only when the tag description is non-empty. Otherwise it
            // stays null and the meaning text is cleared.
            SpellingBean spellingBean = TextUtils.isEmpty(pkQuestionInfoBean.getTagDescription()) ? null
                    : SpellWordTopicUtil.getSpellingBeanFromStr(pkQuestionInfoBean.getTagDescription());
            // A right value of 1 shows the correct icon and 0 shows the error icon. Any other
            // value leaves the background from the holder's previous binding.
            if (pkQuestionInfoBean.getRight() == 1) {
                mTvTopicResult.setBackgroundResource(com.xh.abrutchrank.R.mipmap.do_spelling_topic_small_correct);
            } else if (pkQuestionInfoBean.getRight() == 0) {
                mTvTopicResult.setBackgroundResource(com.xh.abrutchrank.R.mipmap.do_spelling_topic_small_error);
            }
            mTxtTopicIndex.setText("第" + questionNumber + "题");
            mTxtTopicDifficulty.setText("单词拼写");
            // These visibilities are reset on every bind, so a recycled holder always shows the
            // text-answer layout and never the read-aloud one.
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
            String studentAnswerStr = pkQuestionInfoBean.getStudentAnswer();
            mTvUserText.setText(studentAnswerStr);
            String tagName = pkQuestionInfoBean.getTagName();
            // The expected answer goes through replaceAllMoreAnswer before it is shown beside the
            // student's raw answer.
            tagName = SpellWordTopicUtil.replaceAllMoreAnswer(tagName);
            mTvAnswerText.setText(tagName);
            // Only extend == 1 shows the extra-time marker. Every other value hides it.
            if (pkQuestionInfoBean.getExtend() == 1) {
                mExtraTime.setVisibility(View.VISIBLE);
            } else {
                mExtraTime.setVisibility(View.GONE);
            }
            // getHomeExit returns a Boolean. The null check avoids an unboxing
            // NullPointerException, and null is treated as false.
            if (pkQuestionInfoBean.getHomeExit() != null && pkQuestionInfoBean.getHomeExit()) {
                mHomeExit.setVisibility(View.VISIBLE);
            } else {
                mHomeExit.setVisibility(View.GONE);
            }
            // The decision reads mExtraTime, so this step must stay after the extend check sets
            // that view's visibility.
            if (KotlinUtils.Companion.judgeViewListStatus(mExtraTime)) {
                mSpaceLineOne.setVisibility(View.VISIBLE);
            } else {
                mSpaceLineOne.setVisibility(View.GONE);
            }
        }

        @Override
        public int layoutId() {
            return R.layout.item_word_question;
        }
    }

    /**
     * Row for layoutType 2. All rendering is handed to CptQuestionContentView.
     */
    class QuestionContentViewHolder extends BaseRecyclerViewHolder<MatchResultInfoResponse> {

        @BindView(R.id.cpt_question_view)
        CptQuestionContentView cptQuestionContentView;

        QuestionContentViewHolder(Context context) {
            super(context);
        }

        @Override
        public void initListener() {
            super.initListener();
            // Clicks inside the content view are forwarded to the adapter's child-click handling.
            cptQuestionContentView.setOnChildViewClickListener((view, position, data) -> {
                onItemChildViewClick(view, position, data);
            });
        }

        public void update(final MatchResultInfoResponse pkQuestionInfoBean) {
            if (pkQuestionInfoBean == null) {
                return;
            }
            // A null item is skipped above, so the content view only ever receives non-null data.
            cptQuestionContentView.update(pkQuestionInfoBean);
        }

        @Override
        public int layoutId() {
            return R.layout.item_match_do_question;
        }
    }


}
