/*
 * Feeds a list widget with numbered cells, one per question result, each marked by whether that
 * question was answered correctly. Data is added with addAll or replaced with clearAndAddAll, and
 * both refresh the widget. getView reuses a cell and its NumberViewHolder through the view's tag,
 * then sets the number text and a background from PkQuestionResultDto.getRight. Elements of any
 * other type keep whatever the reused cell already shows.
 */
package com.xh.abrustu.english.pk.adapter;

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
    private final static int TYPE_NUMBER = 0; //数字
    private final static int TYPE_LINK = 1;

    private final List<T> mDataList;

    public QuestionNumberAdapter() {
        AppMethodBeat.i(6282);
        mDataList = new ArrayList<>();
        AppMethodBeat.o(6282);
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(6283);
        int size = mDataList.size();
        AppMethodBeat.o(6283);
        return size;
    }

    @Override
    public Object getItem(int position) {
        AppMethodBeat.i(6284);
        T t = mDataList.get(position);
        AppMethodBeat.o(6284);
        return t;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Always the number type, so getView takes only its TYPE_NUMBER branch.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_NUMBER;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppMethodBeat.i(6285);
        int itemViewType = getItemViewType(position);
        NumberViewHolder numberViewHolder = null;
        if (itemViewType == TYPE_NUMBER) {
            // A new cell stores its holder in its tag so that a reused cell can skip the id
            // lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_number, parent, false);
                numberViewHolder = new NumberViewHolder(convertView);
                convertView.setTag(numberViewHolder);
            } else {
                numberViewHolder = (NumberViewHolder) convertView.getTag();
            }
            T t = mDataList.get(position);
            if (t instanceof PkQuestionResultDto) {
                PkQuestionResultDto questionResult = (PkQuestionResultDto) t;
                // The number shown counts from 1, so position 0 shows "1".
                numberViewHolder.mTvNumber.setText(String.valueOf(position + 1));
                Context context = numberViewHolder.mTvNumber.getContext();
                // A right value of 0 gets ic_pk_wenhao, and every other value, including negative
                // ones, gets ic_pk_wangguan_two.
                if (questionResult.getRight() == 0) {
                    convertView.setBackground(Utils.getDrawable(context, R.mipmap.ic_pk_wenhao));
                } else {
                    convertView.setBackground(Utils.getDrawable(context, R.mipmap.ic_pk_wangguan_two));
                }
            }
        }
        AppMethodBeat.o(6285);
        return convertView;
    }

    /**
     * Appends to the current items and refreshes once; a null list makes ArrayList.addAll throw.
     */
    public void addAll(List<T> data) {
        AppMethodBeat.i(6286);
        mDataList.addAll(data);
        notifyDataSetChanged();
        AppMethodBeat.o(6286);
    }

    /**
     * clear does not notify by itself, so the single refresh comes from addAll and shows the new
     * list.
     */
    public void clearAndAddAll(List<T> data) {
        AppMethodBeat.i(6287);
        mDataList.clear();
        addAll(data);
        AppMethodBeat.o(6287);
    }



    class NumberViewHolder {

        @BindView(R.id.tv_number)
        TextView mTvNumber;

        /**
         * ButterKnife.bind fills mTvNumber through
         * QuestionNumberAdapter$NumberViewHolder_ViewBinding, so the item layout must contain
         * tv_number.
         */
        NumberViewHolder(View itemView) {
            AppMethodBeat.i(6279);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(6279);
        }

    }
}
