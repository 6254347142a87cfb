/*
 * Backs a list or grid of question-number cells with a BaseAdapter over an internal list. Each
 * cell is the item_question_number layout, reused through a NumberViewHolder stored in the view's
 * tag. It shows the 1-based position and a background chosen by whether the item's getRight() is
 * 0. Items are only added, either by appending or by clear-and-replace, and each change triggers a
 * single notifyDataSetChanged().
 */
package com.xh.abrustu.physics.pk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuestionNumberAdapter<T> extends BaseAdapter {

    /**
     * The list is final and never exposed, so it changes only through addAll and clearAndAddAll.
     */
    private final List<T> mDataList;

    private static final int TYPE_NUMBER = 0;
    private static final int TYPE_LINK = 1;

    public QuestionNumberAdapter() {
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_NUMBER, so getView always takes the number-cell branch.
        return TYPE_NUMBER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        if (type == TYPE_NUMBER) {
            NumberViewHolder mHolder = null;
            // A new view is inflated only when there is nothing to reuse. The holder is kept in
            // the view's tag, so later binds skip the findViewById work.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_number, parent, false);
                mHolder = new NumberViewHolder(convertView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (NumberViewHolder) convertView.getTag();
            }
            final T o = mDataList.get(position);
            // Only PkQuestionResultDto items are styled. Items of any other type return the reused
            // view with whatever text and background it already had.
            if (o instanceof PkQuestionResultDto) {
                final PkQuestionResultDto questionResultDto = (PkQuestionResultDto) o;
                // The label comes from the list position, not from the item, so position 0 shows
                // "1".
                mHolder.mTvNumber.setText(String.valueOf(position + 1));
                final Context context = mHolder.mTvNumber.getContext();
                final int right = questionResultDto.getRight();
                // A right value of exactly 0 gets the triangle background, and any other value,
                // negative ones included, gets the red background.
                if (right == 0) {
                    convertView.setBackground(Utils.getDrawable(context, R.mipmap.ic_pk_triangle_down));
                } else {
                    convertView.setBackground(Utils.getDrawable(context, R.mipmap.ic_pk_tihao_red));
                }
            }
        }
        return convertView;
    }

    public void addAll(List<T> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clearing does not notify by itself. The single notifyDataSetChanged() comes from addAll, so
     * the list is never drawn in its empty state in between.
     */
    public void clearAndAddAll(List<T> list) {
        mDataList.clear();
        addAll(list);
    }

    class NumberViewHolder {

        @BindView(R.id.tv_number)
        TextView mTvNumber;

        NumberViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
