/*
 * Shows one row per question of a PK game: a 1-based number, the word, its meaning when there is
 * one, and both players' answers with a tick or cross. wordOf supplies both the word shown in the
 * row and the word sent with the sound button's action 1, so the two always agree.
 */
package com.xh.abrustu.chinese.pk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.PkQuestionInfoBean;
import com.xh.abrustu.networkapi.entity.TagBean;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;

/**
 * Rows of a PK game's question list: the word and its meaning, the student's and the rival's
 * answers, each marked right or wrong. The sound button reports action 1 with the word to read.
 */
public class PkQuestionListAdapter extends BaseLoadMoreRecyclerViewAdapter<PkQuestionInfoBean> {

    public PkQuestionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder<PkQuestionInfoBean> getViewHolder(int viewType) {
        return new QuestionViewHolder(context, parent);
    }

    class QuestionViewHolder extends BaseRecyclerViewHolder<PkQuestionInfoBean> {
        private TextView index;
        private TextView word;
        private TextView meaning;
        private TextView myAnswer;
        private TextView rivalAnswer;
        private ImageView sound;

        QuestionViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_pk_question_list;
        }

        @Override
        protected void initView() {
            super.initView();
            index = itemView.findViewById(R.id.tv_pk_question_index);
            word = itemView.findViewById(R.id.tv_pk_question_word);
            meaning = itemView.findViewById(R.id.tv_pk_question_meaning);
            myAnswer = itemView.findViewById(R.id.tv_pk_question_my_answer);
            rivalAnswer = itemView.findViewById(R.id.tv_pk_question_rival_answer);
            sound = itemView.findViewById(R.id.iv_pk_question_sound);
        }

        @Override
        protected void initListener() {
            super.initListener();
            // The lambda reads data only when the button is tapped, so a recycled holder reports
            // the word of the question it shows at that moment.
            sound.setOnClickListener(v -> onItemChildViewClick(v, 1, wordOf(data)));
        }

        @Override
        protected void update(PkQuestionInfoBean data) {
            // The number comes from the adapter position, so the first row shows 1.
            index.setText(String.valueOf(getAdapterPosition() + 1));
            TagBean tag = data.getTagBean();
            word.setText(wordOf(data));
            meaning.setText(tag != null ? tag.getTagDescription() : "");
            // The meaning is hidden only when the tag or its description is null; an empty
            // description still keeps its space.
            meaning.setVisibility(tag != null && tag.getTagDescription() != null ? View.VISIBLE : View.GONE);
            showAnswer(myAnswer, "我：", data.getStudentAnswer(), data.getRight());
            showAnswer(rivalAnswer, "对手：", data.getRivalAnswer(), data.getRivalRight());
        }

        /** 1 right (green), otherwise wrong or skipped (red). */
        private void showAnswer(TextView view, String who, String answer, int right) {
            // A null or empty answer reads 未作答, and the mark follows right alone. For example,
            // answer "B" with right 0 gives "我：B ✗" in red, and with right 1 gives "我：B ✓" in
            // green.
            view.setText(who + (answer == null || answer.isEmpty() ? "未作答" : answer) + (right == 1 ? " ✓" : " ✗"));
            view.setTextColor(right == 1 ? 0xFF4CAF50 : 0xFFF44336);
        }
    }

    /** The word of a question: its tag's name, else its tag code. */
    private static String wordOf(PkQuestionInfoBean data) {
        // A null question gives an empty word rather than failing.
        if (data == null) {
            return "";
        }
        TagBean tag = data.getTagBean();
        // String.valueOf turns the code into its decimal text, so code 42 gives "42".
        return tag != null && tag.getTagName() != null ? tag.getTagName() : String.valueOf(data.getTagCode());
    }
}
