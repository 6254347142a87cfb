/*
 * Shows a list of MatchResultInfoResponse items as one of two row kinds in a load-more list.
 * getItemViewType reads each item's layout type, getViewHolder turns that type into a holder, and
 * each holder's update fills its row from one item. The spelling row fills its views straight from
 * the bean, with a result icon and extra-time and home-exit markers, while the other row hands the
 * bean to a CptQuestionContentView. Both holders forward child clicks to onItemChildViewClick: the
 * play button sends TEXT_TYPE and the stored audio URL, and the content view sends its own index
 * and payload.
 */
package com.xh.abrustu.biology.competition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.competition.dialog.CptQuestionContentView;
import com.xh.abrustu.math.spelling.bean.SpellingBean;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.MatchResultInfoResponse;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.spellword.common.util.SpellWordTopicUtil;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.Utils;

public class CptQuestionListAdapter extends BaseLoadMoreRecyclerViewAdapter<MatchResultInfoResponse> {
    /**
     * Layout values that getItemViewType passes through; any other layout value falls back to
     * TEXT_TYPE.
     */
    public static final int TEXT_TYPE = 1;
    public static final int WORD_TYPE = 2;

    public CptQuestionListAdapter(Context context) {
        super(context);
    }



    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(3330);
        // With an empty list no item is read and TEXT_TYPE is returned; with items, a layout type
        // of 3, say, matches neither branch and also ends as TEXT_TYPE.
        if(!Utils.isListEmpty(list)){
            MatchResultInfoResponse bean = list.get(position);
            if(bean.getLayoutType() == TEXT_TYPE){
                AppMethodBeat.o(3330);
                return TEXT_TYPE;
            }else if(bean.getLayoutType() == WORD_TYPE) {
                AppMethodBeat.o(3330);
                return WORD_TYPE;
            }
        }
        AppMethodBeat.o(3330);
        return TEXT_TYPE;
    }

    @Override
    protected BaseRecyclerViewHolder<MatchResultInfoResponse> getViewHolder(int viewType) {
        AppMethodBeat.i(3331);
        // WORD_TYPE rows get the content-view holder, and every other type, TEXT_TYPE included,
        // gets the spelling row laid out by item_word_question.
        if (viewType == WORD_TYPE) {
            QuestionContentViewHolder questionContentViewHolder = new QuestionContentViewHolder(context);
            AppMethodBeat.o(3331);
            return questionContentViewHolder;
        } else {
            PkQuestionListViewHolder pkQuestionListViewHolder = new PkQuestionListViewHolder(context);
            AppMethodBeat.o(3331);
            return pkQuestionListViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        AppMethodBeat.i(3333);
        super.onBindViewHolder(holder, position);
        AppMethodBeat.o(3333);
    }
    /**
     * Row for a spelling question: shows the index, the definition, the student's answer beside
     * the expected one, a right/wrong icon, and markers for extra time and home exit.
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
        @BindView(com.xh.abrutchrank.R.id.space_line_one) View mSpaceLineOne;

        @BindView(com.xh.abrutchrank.R.id.img_word_play) ImageView mImgWordPlay;
        //文本内容
        @BindView(com.xh.abrutchrank.R.id.tv_en_context) TextView mTvEncontext;
        @BindView(com.xh.abrutchrank.R.id.tv_zh_context) TextView mTvZhcontext;
        //读音布局
        @BindView(com.xh.abrutchrank.R.id.ll_question_type_read) LinearLayout mLLQuestionTypeRead;
        @BindView(com.xh.abrutchrank.R.id.tv_user_say) ImageView mTvUserSay;
        @BindView(com.xh.abrutchrank.R.id.tv_answer_say) ImageView mTvAnswerSay;
        //普通布局
        @BindView(com.xh.abrutchrank.R.id.ll_question_type_normal) LinearLayout mLLQuestionTypeNormal;
        @BindView(com.xh.abrutchrank.R.id.tv_user_text) TextView mTvUserText;
        @BindView(com.xh.abrutchrank.R.id.tv_answer_text) TextView mTvAnswerText;
        //结果状态
        @BindView(com.xh.abrutchrank.R.id.item_topic_result) ImageView mTvTopicResult;
        MatchResultInfoResponse pkQuestionInfoBean;//存放数据
        /**
         * Starts empty and is replaced on each update; the play click reads it when tapped, so it
         * sends the URL from the latest update.
         */
        String audioUrl ="";//语音播放路径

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
            // Registered once; audioUrl is read only at click time, so the listener needs no
            // re-registering when the holder shows another item.
            mImgWordPlay.setOnClickListener(v -> {
                AppMethodBeat.i(3322);
                onItemChildViewClick(v,TEXT_TYPE,audioUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3322);
            });
            AppMethodBeat.o(3319);
        }

        @Override
        public void update(MatchResultInfoResponse bean) {
            AppMethodBeat.i(3320);
            if (bean == null) {
                AppMethodBeat.o(3320);
                return;
            }
            this.pkQuestionInfoBean = bean;
            int position = getAdapterPosition() + 1;//显示在前面的item（索引从1开始）
            audioUrl = SpellWordTopicUtil.getAudioUrl("",bean.getTagDescription());
            SpellingBean spellingBean=null;
            // With no tag description, spellingBean stays null and the definition text below is
            // cleared.
            if(!TextUtils.isEmpty(bean.getTagDescription())){
                spellingBean= SpellWordTopicUtil.getSpellingBeanFromStr(bean.getTagDescription());
            }
            // Right value 1 shows the correct icon and 0 the error icon; any other value leaves
            // whatever background the view already had.
            if(bean.getRight() == 1){
                mTvTopicResult.setBackgroundResource(com.xh.abrutchrank.R.mipmap.do_spelling_topic_small_correct);
            }else if(bean.getRight() == 0){
                mTvTopicResult.setBackgroundResource(com.xh.abrutchrank.R.mipmap.do_spelling_topic_small_error);
            }
            // The label reads 第N题 with the 1-based position, e.g. adapter position 0 gives 第1题.
            mTxtTopicIndex.setText("第" + position + "题");
            mTxtTopicDifficulty.setText("单词拼写");
            mImgWordPlay.setVisibility(View.VISIBLE);
            // Only the Chinese definition is shown for this row; the English text view stays
            // hidden.
            mTvEncontext.setVisibility(View.GONE);
            mTvZhcontext.setVisibility(View.VISIBLE);
            if(spellingBean!=null){
                mTvZhcontext.setText(spellingBean.getCnDefinition());
            }else{
                mTvZhcontext.setText("");
            }
            // The read-aloud block is hidden and the plain block shown, so the student's answer
            // and the expected answer appear as text.
            mLLQuestionTypeRead.setVisibility(View.GONE);
            mLLQuestionTypeNormal.setVisibility(View.VISIBLE);
            mTvUserText.setText(bean.getStudentAnswer());
            mTvAnswerText.setText(SpellWordTopicUtil.replaceAllMoreAnswer(bean.getTagName()));
            // Extend 1 shows the extra-time marker; any other value hides it.
            if(bean.getExtend() == 1){
                mExtraTime.setVisibility(View.VISIBLE);
            }else{
                mExtraTime.setVisibility(View.GONE);
            }
            // getHomeExit returns a Boolean that may be null; null is treated as false instead of
            // being unboxed.
            if(bean.getHomeExit() != null && bean.getHomeExit()){
                mHomeExit.setVisibility(View.VISIBLE);
            }else{
                mHomeExit.setVisibility(View.GONE);
            }
            // Runs after mExtraTime's visibility is set for this bean, so the separator is decided
            // against the view as just configured.
            if(KotlinUtils.Companion.judgeViewListStatus(mExtraTime)){
                mSpaceLineOne.setVisibility(View.VISIBLE);
            }else{
                mSpaceLineOne.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3320);
        }
    }

    /**
     * Row that leaves both drawing and click reporting to a CptQuestionContentView.
     */
    class QuestionContentViewHolder extends BaseRecyclerViewHolder<MatchResultInfoResponse> {
        @BindView(R.id.cpt_question_view)
        CptQuestionContentView cptQuestionContentView;

        QuestionContentViewHolder(Context context) {
            super(context);
        }

        @Override
        public int layoutId() {
            return R.layout.item_match_do_question_biology;
        }

        @Override
        public void initListener() {
            AppMethodBeat.i(3325);
            super.initListener();
            // Clicks inside the content view are passed on unchanged, with the view's own index
            // and payload in place of a fixed type.
            cptQuestionContentView.setOnChildViewClickListener((view, index, bean) -> {
                onItemChildViewClick(view,index,bean);
            });
            AppMethodBeat.o(3325);
        }

        @Override
        public void update(MatchResultInfoResponse bean) {
            AppMethodBeat.i(3326);
            // A null bean returns early and leaves the content view showing its previous item.
            if (bean == null) {
                AppMethodBeat.o(3326);
                return;
            }
            cptQuestionContentView.update(bean);
            AppMethodBeat.o(3326);
        }
    }
}
