/*
 * Feeds a load-more recycler list of MatchResultInfoResponse items through two kinds of row.
 * getItemViewType reads each item's layout type, and getViewHolder turns it into either a word
 * spelling result row or a row that hands the whole item to CptQuestionContentView. The base
 * adapter then calls each holder's update with its item. Both holders report taps through
 * onItemChildViewClick, so the adapter's listener gets the clicked view, an index and a payload.
 */
package com.xh.abrustu.english.competition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.english.competition.dialog.CptQuestionContentView;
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

    /**
     * Layout type 2 maps to view type 2, while type 1, any other type and a failed list check all
     * map to view type 1. For example, an item with layout type 3 is shown with the word spelling
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        if (!Utils.isListEmpty(list)) {
            MatchResultInfoResponse matchRoundInfoResponse = list.get(position);
            if (matchRoundInfoResponse.getLayoutType() == 1) {
                return 1;
            } else if (matchRoundInfoResponse.getLayoutType() == 2) {
                return 2;
            }
        }
        return 1;
    }

    @Override
    protected BaseRecyclerViewHolder<MatchResultInfoResponse> getViewHolder(int viewType) {
        // Only view type 2 gets the content row; every other value gets the word spelling row.
        if(viewType == 2) {
            return new QuestionContentViewHolder(context);
        }
        return new PkQuestionListViewHolder(context);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }


    /**
     * Shows one word spelling answer: its number, the Chinese meaning, the student's answer
     * against the expected one, a right or wrong icon, and two markers.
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
         * Starts empty and is replaced on each update, so a tap sends the URL of the item bound
         * last.
         */
        String audioUrl = "";

        PkQuestionListViewHolder(Context context) {
            super(context);
        }

        @Override
        public void initListener() {
            super.initListener();
            // A tap on the play icon reports child index 1 with the current audio URL.
            mImgWordPlay.setOnClickListener(view -> {
                onItemChildViewClick(view, 1, audioUrl);
            });
        }

        @Override
        public void update(MatchResultInfoResponse pkQuestionInfoBean) {
            if(pkQuestionInfoBean == null) {
                return;
            }
            this.pkQuestionInfoBean = pkQuestionInfoBean;
            // The adapter position is zero-based, so the first row, at position 0, is labelled
            // with number 1.
            int index = getAdapterPosition()+1;
            String content = pkQuestionInfoBean.getTagDescription();
            // The audio URL is derived even from an empty description, but parsing into a
            // SpellingBean is skipped for empty text, which leaves bean null.
            audioUrl = SpellWordTopicUtil.getAudioUrl("", content);
            SpellingBean bean = null;
            if (!TextUtils.isEmpty(content)) {
                bean = SpellWordTopicUtil.getSpellingBeanFromStr(content);
            }
            String contextCn = "";
            // A right value of 1 shows the correct icon and 0 shows the error icon; any other
            // value leaves the background as it was.
            if(pkQuestionInfoBean.getRight() == 1) {
                mTvTopicResult.setBackgroundResource(com.xh.abrutchrank.R.mipmap.do_spelling_topic_small_correct);
            }else if(pkQuestionInfoBean.getRight() == 0) {
                mTvTopicResult.setBackgroundResource(com.xh.abrutchrank.R.mipmap.do_spelling_topic_small_error);
            }
            String topicIndex = "第" + (index) + "题";
            mTxtTopicIndex.setText(topicIndex);
            mTxtTopicDifficulty.setText("单词拼写");
            // This row always shows the play icon and the Chinese text and hides the English text.
            // Further down, it always hides the read section in favour of the normal answer
            // section.
            mImgWordPlay.setVisibility(View.VISIBLE);
            mTvEncontext.setVisibility(View.GONE);
            mTvZhcontext.setVisibility(View.VISIBLE);
            // With no bean, the Chinese text view is cleared.
            if(bean != null) {
                contextCn = bean.getCnDefinition();
                mTvZhcontext.setText(contextCn);
            } else {
                mTvZhcontext.setText("");
            }

            mLLQuestionTypeRead.setVisibility(View.GONE);
            mLLQuestionTypeNormal.setVisibility(View.VISIBLE);
            // The student's answer is shown as stored; the expected answer is the tag name passed
            // through replaceAllMoreAnswer.
            mTvUserText.setText(pkQuestionInfoBean.getStudentAnswer());
            mTvAnswerText.setText(SpellWordTopicUtil.replaceAllMoreAnswer(pkQuestionInfoBean.getTagName()));

                if (pkQuestionInfoBean.getExtend() == 1) {
                    mExtraTime.setVisibility(View.VISIBLE);
                }else {
                    mExtraTime.setVisibility(View.GONE);
                }
                // The null check lets a null home exit value count as false instead of failing
                // when it is unboxed.
                if (pkQuestionInfoBean.getHomeExit() != null && pkQuestionInfoBean.getHomeExit()) {
                    mHomeExit.setVisibility(View.VISIBLE);
                }else {
                    mHomeExit.setVisibility(View.GONE);
                }

                // This check must run after mExtraTime's visibility is set above, since the
                // separator follows the state read from mExtraTime.
                if (KotlinUtils.Companion.judgeViewListStatus(mExtraTime)) {
                    mSpaceLineOne.setVisibility(View.VISIBLE);
                }else {
                    mSpaceLineOne.setVisibility(View.GONE);
                }
        }
        @Override
        public int layoutId() {
            return R.layout.item_word_question;
        }
    }



    /**
     * Row for layout type 2, which leaves all drawing to CptQuestionContentView.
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
            // Child clicks inside the content view are forwarded unchanged, keeping that view's
            // own index and data.
            cptQuestionContentView.setOnChildViewClickListener((view, index, data) -> onItemChildViewClick(view, index, data));
        }

        @Override
        public void update(MatchResultInfoResponse data) {
            if(data == null) {
                return;
            }
            cptQuestionContentView.update(data);
        }

        @Override
        public int layoutId() {
            return R.layout.item_match_do_question_english;
        }
    }
}
