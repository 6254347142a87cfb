/*
 * Shows competition result items (MatchResultInfoResponse) in a load-more RecyclerView using two
 * row kinds. getItemViewType reads each item's layoutType, getViewHolder maps that type to a
 * holder, and each holder's update fills its views from one item. Type 2 rows hand the whole item
 * to a CptQuestionContentView. Every other row is a spelling-question summary showing the index,
 * the Chinese meaning, the student's answer, the expected answer and status icons. Both holders
 * forward child clicks to the base class's onItemChildViewClick.
 */
package com.xh.abrustu.chinesebasic.competition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.competition.dialog.CptQuestionContentView;
import com.xh.abrustu.math.spelling.bean.SpellingBean;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.MatchResultInfoResponse;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.spellword.common.util.SpellWordTopicUtil;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.Utils;

public class CptQuestionListAdapter extends BaseLoadMoreRecyclerViewAdapter<MatchResultInfoResponse> {

    public CptQuestionListAdapter(Context context){
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(3330);
        // An empty list or a layoutType other than 1 or 2 falls back to type 1; for example,
        // layoutType 3 still produces the spelling summary row.
        if (!Utils.isListEmpty(list)) {
            MatchResultInfoResponse questionBean = list.get(position);
            if (questionBean.getLayoutType() == 1) {
                AppMethodBeat.o(3330);
                return 1;
            } else if (questionBean.getLayoutType() == 2) {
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
        // Only type 2 gets the content-view holder; every other value, including the fallback 1,
        // builds a PkQuestionListViewHolder.
        if (viewType == 2) {
            QuestionContentViewHolder viewHolder = new QuestionContentViewHolder(context);
            AppMethodBeat.o(3331);
            return viewHolder;
        }
        PkQuestionListViewHolder viewHolder = new PkQuestionListViewHolder(context);
        AppMethodBeat.o(3331);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(3332);
        // Binding is left entirely to the base class; this override only adds the trace bracket.
        super.onBindViewHolder(holder, position);
        AppMethodBeat.o(3332);
    }

    /**
     * Row holder for layoutType 2, which delegates all rendering and click handling to the
     * embedded CptQuestionContentView.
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
            // Child clicks from the content view are re-raised with the view's own position and
            // extra values, not the adapter position.
            cptQuestionContentView.setOnChildViewClickListener((view, position, extra) -> onItemChildViewClick(view, position, extra));
            AppMethodBeat.o(3325);
        }

        @Override
        public void update(MatchResultInfoResponse data) {
            AppMethodBeat.i(3326);
            // A null item returns early, so the content view keeps whatever it last displayed.
            if (null == data) {
                AppMethodBeat.o(3326);
                return;
            }
            cptQuestionContentView.update(data);
            AppMethodBeat.o(3326);
        }

        @Override
        public int layoutId() {
            return R.layout.item_match_do_question_chinesebasic;
        }
    }

    /**
     * Row holder for the spelling summary. update resets every visibility it touches each time, so
     * a recycled row does not carry over the section layout of a previous item.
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

        MatchResultInfoResponse pkQuestionInfoBean;
        /**
         * Written by update and read by the click listener, so the play button always sends the
         * URL of the item most recently bound to this holder.
         */
        String audioUrl = "";

        @BindView(com.xh.abrutchrank.R.id.item_topic_result)
        ImageView mTvTopicResult;

        PkQuestionListViewHolder(Context context) {
            super(context);
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3317);
            super.initListener();
            // The play button reports a fixed position argument of 1 with audioUrl as the extra;
            // any handler must take the URL from the extra, not from the position.
            mImgWordPlay.setOnClickListener(v -> {
                AppMethodBeat.i(3320);
                PkQuestionListViewHolder.this.onItemChildViewClick(v, 1, audioUrl);
                // Reports the click to the Sensors Data auto-tracking SDK after the app's handler
                // has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3320);
            });
            AppMethodBeat.o(3317);
        }

        @Override
        public void update(MatchResultInfoResponse data) {
            AppMethodBeat.i(3318);
            if (null == data) {
                AppMethodBeat.o(3318);
                return;
            }
            pkQuestionInfoBean = data;

            // The display index is 1-based: adapter position 0 shows "第1题". If the holder has no
            // adapter position, RecyclerView returns -1, which gives 0.
            int position = getAdapterPosition() + 1;
            audioUrl = SpellWordTopicUtil.getAudioUrl("", data.getTagDescription());

            SpellingBean spellBean = null;
            // Parsing is skipped for an empty tag description, leaving spellBean null so the
            // Chinese text is cleared below.
            if (!TextUtils.isEmpty(data.getTagDescription())) {
                spellBean = SpellWordTopicUtil.getSpellingBeanFromStr(data.getTagDescription());// 题目翻译，拼读素材
            }
            // Only right values 1 and 0 set an icon; any other value leaves the background the
            // view already had.
            if (data.getRight() == 1) {
                mTvTopicResult.setBackgroundResource(com.xh.abrutchrank.R.mipmap.do_spelling_topic_small_correct);
            } else if (data.getRight() == 0) {
                mTvTopicResult.setBackgroundResource(com.xh.abrutchrank.R.mipmap.do_spelling_topic_small_error);
            }

            String tag = "第" + position + "题";
            mTxtTopicIndex.setText(tag);
            mTxtTopicDifficulty.setText("单词拼写");
            // The layout is fixed for this row kind: the play button and Chinese text are shown,
            // the English text and read section are hidden, and the normal answer section is
            // shown.
            mImgWordPlay.setVisibility(View.VISIBLE);
            mTvEncontext.setVisibility(View.GONE);
            mTvZhcontext.setVisibility(View.VISIBLE);

            // Without a spelling bean, the Chinese text view is cleared.
            if (spellBean != null)
                mTvZhcontext.setText(spellBean.getCnDefinition());
            else
                mTvZhcontext.setText("");
            mLLQuestionTypeRead.setVisibility(View.GONE);
            mLLQuestionTypeNormal.setVisibility(View.VISIBLE);

            mTvUserText.setText(data.getStudentAnswer());
            // The expected answer comes from the tag name after replaceAllMoreAnswer, while the
            // student's answer is shown as given.
            mTvAnswerText.setText(SpellWordTopicUtil.replaceAllMoreAnswer(data.getTagName()));

            //判断是否用到加时器
            if (data.getExtend() == 1) {
                mExtraTime.setVisibility(View.VISIBLE);
            } else {
                mExtraTime.setVisibility(View.GONE);
            }
            //判断是否退出
            if (null != data.getHomeExit() && data.getHomeExit()) {
                // getHomeExit returns a Boolean, and the null check avoids an unboxing exception,
                // so null counts the same as false.
                mHomeExit.setVisibility(View.VISIBLE);
            } else {
                mHomeExit.setVisibility(View.GONE);
            }
            // This must run after mExtraTime's visibility is set above, because only mExtraTime is
            // passed in and its current state decides whether the divider is shown.
            boolean showLine = KotlinUtils.Companion.judgeViewListStatus(mExtraTime);
            if (showLine) {
                mSpaceLineOne.setVisibility(View.VISIBLE);
            } else {
                mSpaceLineOne.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3318);
        }

        @Override
        public int layoutId() {
            // Uses the math module's word-question layout, whose ids are bound by the generated
            // ViewBinding class.
            return R.layout.item_word_question;
        }
    }
}
