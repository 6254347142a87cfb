/*
 * Shows one row per BookResBean, with cover, name, introduction parsed as HTML, download count,
 * file size and an action button whose text and style follow the download state. That state starts
 * from the bean's stored FileDownloadStatus and is then overridden by the live BatchDownloadResult
 * map, keyed by book id. A tap on a row or its button posts an EventMsg through EventBusUtil,
 * tagged with the constructor's fragmentHashCode and carrying the bean. Neither setter notifies
 * the adapter, so callers must refresh it themselves after replacing the list or the map.
 */
package com.xh.abrustu.chinesebasic.bookstore.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.math.R;
import com.xh.common.util.BookUtil;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.StringUtils;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class BookStoreListAdapter extends RecyclerView.Adapter {

    /**
     * Set at construction and copied into each message's tag when a click is sent.
     */
    public int fragmentHashCode = 0;
    public static final String BOOK_STORE_ITEM_CLICK = "bookStoreItemClick";

    /**
     * Held by reference and must not be null, because getItemCount and onBindViewHolder use it
     * without a check.
     */
    private List<BookResBean> bookResBeanList = new ArrayList<>();

    public BookStoreListAdapter(int fragmentHashCode) {
        AppMethodBeat.i(2951);
        this.fragmentHashCode = fragmentHashCode;
        AppMethodBeat.o(2951);
    }

    /**
     * Replaces the list without notifying the RecyclerView, so rows change only after the caller
     * calls a notify method.
     */
    public void setBookResBeanList(List<BookResBean> bookResBeanList) {
        this.bookResBeanList = bookResBeanList;
    }

    public List<BookResBean> getBookResBeanList() {
        return bookResBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(2952);

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_store_list, parent, false);
        BookStoreListViewHolder holder = new BookStoreListViewHolder(view);
        AppMethodBeat.o(2952);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(2953);

        BookResBean bean = bookResBeanList.get(position);
        BookStoreListViewHolder holder1 = (BookStoreListViewHolder) holder;
        FileDownloadStatus fileDownloadStatus = bean.getFileDownloadStatus();
        // Index 0 is read as fully downloaded and index 1 as needing a re-download; these set the
        // starting button state before the overrides below.
        boolean booleans[] = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean allDownloaded = booleans[0];
        boolean needAReDownload = booleans[1];

        // Knowledge-type books ignore the helper's answer and count as downloaded only when a
        // stored status exists and equals 2, so a null status means not downloaded.
        if (BookUtil.isKnowledge(bean.getBookType())) {
            // status 2: download finished
            if (fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2) {
                allDownloaded = true;
            } else {
                allDownloaded = false;
            }
        }
        // Downloaded wins over re-download, which wins over plain download; for example,
        // allDownloaded false with needAReDownload true gives the update text.
        holder1.tvDoHomeWork.setText(allDownloaded ? com.xh.common.R.string.open_book : (needAReDownload ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download));

        // The field is read once, so the null check and the lookup use the same map even if the
        // setter replaces it in between.
        ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult = this.currentDownloadResult;
        if (currentDownloadResult != null) {
            BatchDownloadResult batchDownloadResult = currentDownloadResult.get(bean.getBookId());
            // A live result overrides the stored state: status 1 shows the in-progress text but
            // leaves allDownloaded unchanged, status 2 with success marks the book downloaded, and
            // status 2 without success keeps the earlier text.
            if (batchDownloadResult != null) {
                // status 1: downloading, status 2: done; a successful one counts as downloaded
                if (batchDownloadResult.getStatus() == 1) {
                    holder1.tvDoHomeWork.setText("更新中...");
                } else if (batchDownloadResult.getStatus() == 2 && batchDownloadResult.isDownloadSuccess()) {
                    holder1.tvDoHomeWork.setText(com.xh.common.R.string.open_book);
                    allDownloaded = true;
                }
            }
        }

        // Selection and background follow the final allDownloaded, so they include a successful
        // batch override, while an in-progress row keeps the not-downloaded style.
        holder1.tvDoHomeWork.setOnSelect(!allDownloaded);
        holder1.tvDoHomeWork.setBackgroundResource(allDownloaded ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);
        // Both branches set every toggled view, because holders are recycled between knowledge and
        // other rows. Outside knowledge rows, the size shows only while the book is not
        // downloaded.
        if (BookUtil.isKnowledge(bean.getBookType())) {
            holder1.itemView.setBackgroundResource(R.mipmap.icon_kaifa);
            holder1.recImage.setVisibility(View.VISIBLE);
            holder1.tvBookFileSize.setVisibility(View.GONE);
            holder1.tvBookDownloadCount.setVisibility(View.GONE);
        } else {
            holder1.tvBookDownloadCount.setVisibility(View.VISIBLE);
            holder1.itemView.setBackgroundResource(R.mipmap.shensu_error);
            holder1.recImage.setVisibility(View.GONE);
            if (allDownloaded) {
                holder1.tvBookFileSize.setVisibility(View.GONE);
            } else {
                holder1.tvBookFileSize.setVisibility(View.VISIBLE);
            }
        }

        String bookName = bean.getBookName();
        holder1.tvBookName.setText(StringUtils.covertNull(bookName));

        int downCount = bean.getDownloadCount();
        String countStr;
        // Caps the shown count, so 998 prints as 998 and 999 or more prints as 999+.
        if (downCount < 999) {
            countStr = String.valueOf(downCount);
        } else {
            countStr = "999+";
        }
        holder1.tvBookDownloadCount.setText(String.format("%s下载", countStr));

        double fileSize = bean.getSize();
        // Uses two decimals in the device locale, so 3.5 becomes 3.50M, or 3,50M where the locale
        // uses a decimal comma.
        String fileSizeStr = "大小：" + String.format(Locale.getDefault(), "%.2fM", fileSize);
        holder1.tvBookFileSize.setText(fileSizeStr);

        String bookIntroduction = bean.getBookIntroduction();
        bean.getRemark();
        // If parsing fails, the text is cleared so a recycled row does not keep the previous book's.
        try {
            holder1.tvBookAuthor.setText(Html.fromHtml(bookIntroduction));
        } catch (Exception e) {
            e.printStackTrace();
            holder1.tvBookAuthor.setText("");
        }
        GlideUtils.loadImage(bean.getBookCoverUrl(), holder1.ivBookCover);

        // Captured at bind time, so the event the button sends changes only after the row is bound
        // again.
        boolean finalAllDownloaded = allDownloaded;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(2955);
                // A repeat tap inside the debounce window is only tracked, and no message is sent.
                if (Utils.isFastDoubleClickForSecond("bookstorelist_click")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(2955);
                    return;
                }
                int fragmentHashCode = BookStoreListAdapter.this.fragmentHashCode;
                String event = BOOK_STORE_ITEM_CLICK;
                // One listener serves both views: the row sends BOOK_STORE_ITEM_CLICK, while the
                // button sends the do-homework event when downloaded and the go-download event
                // otherwise.
                if (v.getId() == R.id.tv_do_home_work) {
                    if (finalAllDownloaded) {
                        event = "eventActionDoHomeWork";
                    } else {
                        event = "eventActionGoDownloadBook";
                    }
                    fragmentHashCode = BookStoreListAdapter.this.fragmentHashCode;
                }
                EventMsg msg = new EventMsg(event);
                msg.setTag(fragmentHashCode);
                msg.setObject(bean);
                EventBusUtil.sendMsg(msg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(2955);
            }
        };
        holder.itemView.setOnClickListener(onClickListener);
        holder1.tvDoHomeWork.setOnClickListener(onClickListener);

        AppMethodBeat.o(2953);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(2954);
        int size = bookResBeanList.size();
        AppMethodBeat.o(2954);
        return size;
    }

    /**
     * Live batch results keyed by book id. It may be null, and then only the stored status decides
     * each row.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;

    public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {
        return currentDownloadResult;
    }

    public void setCurrentDownloadResult(ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult) {
        this.currentDownloadResult = currentDownloadResult;
    }
}
