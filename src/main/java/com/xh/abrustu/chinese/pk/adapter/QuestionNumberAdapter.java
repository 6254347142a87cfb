/*
 * Shows question results as numbered cells in an AdapterView, one cell per item in an internal
 * list. getView inflates a cell once and keeps its NumberViewHolder in the view tag for reuse. For
 * PkQuestionResultDto items it writes the 1-based position and picks the background from
 * getRight(). addAll appends and clearAndAddAll replaces the list, and each then notifies the view
 * to redraw.
 */
package com.xh.abrustu.chinese.pk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.PkQuestionResultDto;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuestionNumberAdapter<T> extends BaseAdapter {
    private static final int TYPE_NUMBER = 0;

    private static final int TYPE_LINK = 1;

    /**
     * Backing list. It is created once, and it is only appended to or cleared.
     */
    private final List<T> mDataList;

    public QuestionNumberAdapter() {
        AppMethodBeat.i(6285);
        mDataList = new ArrayList<>();
        AppMethodBeat.o(6285);
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(6286);
        int size = mDataList.size();
        AppMethodBeat.o(6286);
        return size;
    }

    @Override
    public Object getItem(int position) {
        AppMethodBeat.i(6287);
        T item = mDataList.get(position);
        AppMethodBeat.o(6287);
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position reports TYPE_NUMBER, so getView always takes its number branch.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_NUMBER;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        AppMethodBeat.i(6288);
        if (getItemViewType(i) == TYPE_NUMBER) {
            NumberViewHolder numberViewHolder;

            // A cell is inflated only when no recycled view is offered. Its holder is stored as
            // the tag and read back on reuse, so a recycled view must be one created here.
            if (convertView == null) {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_question_number, viewGroup, false);
                numberViewHolder = new NumberViewHolder(convertView);
                convertView.setTag(numberViewHolder);
            } else {
                numberViewHolder = (NumberViewHolder) convertView.getTag();
            }
            T t = mDataList.get(i);
            // Items of other types leave the reused cell's number and background as they were.
            if (t instanceof PkQuestionResultDto) {
                PkQuestionResultDto questionResultDto = (PkQuestionResultDto) t;
                // Numbers are 1-based: position 0 shows "1" and position 4 shows "5".
                numberViewHolder.mTvNumber.setText(String.valueOf(i + 1));
                Context context = numberViewHolder.mTvNumber.getContext();
                // getRight() equal to 0 picks the first background; any other value picks the
                // second.
                if (questionResultDto.getRight() == 0) {
                    convertView.setBackground(Utils.getDrawable(context, R.mipmap.ic_pk_wangguan_one));
                } else {
                    convertView.setBackground(Utils.getDrawable(context, R.mipmap.ic_pk_tuijian));
                }
            }
        }
        AppMethodBeat.o(6288);
        return convertView;
    }

    /**
     * Appends after the existing items and asks the view to redraw. A null list throws from
     * ArrayList.addAll.
     */
    public void addAll(List<T> list) {
        AppMethodBeat.i(6289);
        mDataList.addAll(list);
        notifyDataSetChanged();
        AppMethodBeat.o(6289);
    }

    /**
     * Clears, then appends through addAll, so the view is notified once, after the new items are
     * in place.
     */
    public void clearAndAddAll(List<T> list) {
        AppMethodBeat.i(6290);
        mDataList.clear();
        addAll(list);
        AppMethodBeat.o(6290);
    }

    class NumberViewHolder {
        @BindView(R.id.tv_number)
        TextView mTvNumber;

        /**
         * Binds mTvNumber from the inflated cell, which must contain tv_number.
         */
        NumberViewHolder(View convertView) {
            AppMethodBeat.i(6282);
            ButterKnife.bind(this, convertView);
            AppMethodBeat.o(6282);
        }
    }
}
