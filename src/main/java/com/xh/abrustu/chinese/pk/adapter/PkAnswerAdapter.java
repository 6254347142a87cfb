/*
 * Lists the letters of a spelling answer and marks each letter whose name equals the last tapped
 * one. Marked letters are drawn selected and orange, the rest dark grey.
 */
package com.xh.abrustu.chinese.pk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xh.abrustu.math.R;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.pk.LetterBean;

/**
 * The letters of a spelling answer; the letter tapped last is marked. A tap reports action 1.
 */
public class PkAnswerAdapter extends BaseLoadMoreRecyclerViewAdapter<LetterBean> {
    private String lastLetter;

    public PkAnswerAdapter(Context context) {
        super(context);
    }

    /** Marks the letter tapped last (by its name). */
    public void setLastLetter(String lastLetter) {
        // Only stores the name: rows show the new mark when they are next bound, so the adapter
        // needs a refresh after this call.
        this.lastLetter = lastLetter;
    }

    @Override
    protected BaseRecyclerViewHolder<LetterBean> getViewHolder(int viewType) {
        return new LetterViewHolder(context, parent);
    }

    class LetterViewHolder extends BaseRecyclerViewHolder<LetterBean> {
        private TextView letterText;

        LetterViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_pk_answer_letter;
        }

        @Override
        protected void initView() {
            super.initView();
            letterText = itemView.findViewById(R.id.tv_pk_letter);
        }

        @Override
        protected void initListener() {
            super.initListener();
            itemView.setOnClickListener(v -> onItemChildViewClick(v, 1));
        }

        @Override
        protected void update(LetterBean data) {
            letterText.setText(data.getName());
            // Every letter whose name equals lastLetter is marked, so two rows with the same
            // letter are marked together.
            letterText.setSelected(TextUtils.equals(lastLetter, data.getName()));
            // Reads the selected state set on the line above, so these two lines must keep this
            // order.
            letterText.setTextColor(letterText.isSelected() ? 0xFFFF7043 : 0xFF333333);
        }
    }
}
