/*
 * Supplies a list of 20 rows inflated from item_book_detail_series_list, none of them bound to
 * data. Tapping any row posts an EventMsg named bookSeriesItemClick through EventBusUtil and
 * reports the click to the analytics helper.
 */
package com.xh.abrustu.math.bookstore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;

/**
 * 描述 书籍的系列书列表
 */
public class BookDetailSeriesListAdapter extends RecyclerView.Adapter{

    /**
     * Name that receivers match to handle a row tap; every row sends the same name with no tag or
     * object, so a receiver cannot tell which row was tapped.
     */
    public static final String BOOK_SERIES_ITEM_CLICK = "bookSeriesItemClick";

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(2948);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_detail_series_list, parent, false);
        BookDetailSeriesListViewHolder bookDetailSeriesListViewHolder = new BookDetailSeriesListViewHolder(view);
        AppMethodBeat.o(2948);
        return bookDetailSeriesListViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(2949);
        EventMsg eventMsg = new EventMsg(BOOK_SERIES_ITEM_CLICK);
        holder.itemView.setOnClickListener(view -> {
            AppMethodBeat.i(2950);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(2950);
        });
        AppMethodBeat.o(2949);
    }

    @Override
    public int getItemCount() {
        // The adapter holds no list, so this fixed value alone sets the number of rows.
        return 20;
    }


}
