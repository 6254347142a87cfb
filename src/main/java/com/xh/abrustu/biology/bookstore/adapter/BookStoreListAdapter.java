/*
 * Binds a list of book resources to store rows. Each row's action label, colours and visible
 * details come from the book's stored download status, its type and any live batch download result
 * for its book id. The list and the batch map are handed in by setters and read on every bind, so
 * changes appear only after rows are rebound. The row and its button share one listener, which
 * posts an event-bus message carrying the book and the constructor's fragment hash code.
 */
package com.xh.abrustu.biology.bookstore.adapter;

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
    public static final String BOOK_STORE_ITEM_CLICK = "bookStoreItemClick";
    /**
     * The setter replaces this list rather than copying it. It must not be null, since the row
     * count and every bind read it.
     */
    private List<BookResBean> bookResBeanList;
    /**
     * Sent as the tag of every click message this adapter posts.
     */
    public int fragmentHashCode = 0;
    /**
     * Batch download results keyed by book id. It stays null until set, and while it is null the
     * batch override below is skipped.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;

    public BookStoreListAdapter(int fragmentHashCode) {
        AppMethodBeat.i(2951);
        bookResBeanList = new ArrayList<>();
        this.fragmentHashCode = fragmentHashCode;
        AppMethodBeat.o(2951);
    }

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
        BookStoreListViewHolder bookStoreListViewHolder = new BookStoreListViewHolder(view);
        AppMethodBeat.o(2952);
        return bookStoreListViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(2954);
        final BookResBean bean = bookResBeanList.get(position);
        BookStoreListViewHolder bookStoreListViewHolder = (BookStoreListViewHolder) holder;
        FileDownloadStatus fileDownloadStatus = bean.getFileDownloadStatus();
        boolean[] book_download_status = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean isOpen = book_download_status[0];//是否打开状态
        boolean isNeedDownload = book_download_status[1];//是否需要下载

        // Knowledge-type books ignore the computed open flag. They count as open only when a
        // stored status exists with download status 2, so a null status means closed.
        if (BookUtil.isKnowledge(bean.getBookType())) {
            if ((fileDownloadStatus != null) && (fileDownloadStatus.getDownloadStatus() == 2)) {
                isOpen = true;
            } else {
                isOpen = false;
            }
        }

        // Label priority is open, then update when a download is needed, then go to download; for
        // example, isOpen false and isNeedDownload true shows the update text.
        bookStoreListViewHolder.tvDoHomeWork.setText(isOpen ? com.xh.common.R.string.open_book : isNeedDownload ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download);
        // A batch entry for this book overrides the label: status 1 shows the updating text, a
        // successful status 2 shows open and counts as open, and other statuses keep the label
        // above. Selection and background below follow isOpen.
        if (currentDownloadResult != null) {
            BatchDownloadResult batchDownloadResult = currentDownloadResult.get(bean.getBookId());
            if (batchDownloadResult != null) {
                if (batchDownloadResult.getStatus() == 1) {
                    bookStoreListViewHolder.tvDoHomeWork.setText("更新中...");
                } else if (batchDownloadResult.getStatus() == 2 && batchDownloadResult.isDownloadSuccess()) {
                    bookStoreListViewHolder.tvDoHomeWork.setText(com.xh.common.R.string.open_book);
                    isOpen = true;
                }
            }
        }
        // The button's selected state is the inverse of the final isOpen, which already includes
        // the batch override.
        bookStoreListViewHolder.tvDoHomeWork.setOnSelect(!isOpen);
        bookStoreListViewHolder.tvDoHomeWork.setBackgroundResource(isOpen ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);
        // Knowledge books show the extra image and hide size and count. Other books always show
        // the count and show the size only while not open.
        if (BookUtil.isKnowledge(bean.getBookType())) {
            bookStoreListViewHolder.itemView.setBackgroundResource(com.xh.abrutchrank.R.mipmap.icon_juzi_grey_pinyin);
            bookStoreListViewHolder.recImage.setVisibility(View.VISIBLE);
            bookStoreListViewHolder.tvBookFileSize.setVisibility(View.GONE);
            bookStoreListViewHolder.tvBookDownloadCount.setVisibility(View.GONE);
        } else {
            bookStoreListViewHolder.tvBookDownloadCount.setVisibility(View.VISIBLE);
            bookStoreListViewHolder.itemView.setBackgroundResource(com.xh.abrutchrank.R.mipmap.shallow_jixu);
            bookStoreListViewHolder.recImage.setVisibility(View.GONE);
            if (isOpen) {
                bookStoreListViewHolder.tvBookFileSize.setVisibility(View.GONE);
            } else {
                bookStoreListViewHolder.tvBookFileSize.setVisibility(View.VISIBLE);
            }
        }

        String bookName = bean.getBookName();
        bookStoreListViewHolder.tvBookName.setText(StringUtils.covertNull(bookName));
        int downloadCount = bean.getDownloadCount();
        // Counts are capped at 999, and any capped value shows as 999+: 1200 becomes 999 and then
        // "999+", 999 itself also shows "999+", and 998 shows "998".
        downloadCount = downloadCount < 999 ? downloadCount : 999;
        String downloadCountStr = downloadCount < 999 ? downloadCount + "" : "999+";

        bookStoreListViewHolder.tvBookDownloadCount.setText(String.format("%s下载",
                downloadCountStr));
        // Size is printed with two decimals in the device's default locale, so 3.456 shows as
        // 3.46M, and some locales use a comma separator.
        bookStoreListViewHolder.tvBookFileSize.setText("大小：" + String.format(Locale.getDefault(), "%.2fM", bean.getSize()));
        String bookAuthor = bean.getBookIntroduction();
        bean.getRemark();
        // Any exception while parsing the introduction is logged and binding continues. The
        // introduction text is then cleared.
        try {
            bookStoreListViewHolder.tvBookAuthor.setText(Html.fromHtml(bookAuthor));
        } catch (Exception e) {
            e.printStackTrace();
            bookStoreListViewHolder.tvBookAuthor.setText("");
        }

        GlideUtils.loadImage(bean.getBookCoverUrl(), bookStoreListViewHolder.ivBookCover);
        // The open state is copied into a final local, so the listener uses the value computed at
        // bind time.
        final boolean isOpenFinal = isOpen;
        View.OnClickListener onClickListener = view -> {
            AppMethodBeat.i(2959);
            // A tap inside the fast double-click window for this key is only tracked and then
            // ignored, so no message is posted.
            if (Utils.isFastDoubleClickForSecond("bookstorelist_click")){
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(2959);
                return;
            }
            String eventActionDoHomeWork = "bookStoreItemClick";
            // The tag is always the fragment hash code; only the action name varies. Row taps send
            // bookStoreItemClick, while the button sends the do-homework action when open and the
            // go-download action otherwise.
            int tag = fragmentHashCode;
            if (view.getId() != R.id.tv_do_home_work) {
                tag = fragmentHashCode;
            } else {
                eventActionDoHomeWork = isOpenFinal ? "eventActionDoHomeWork" : "eventActionGoDownloadBook";
            }

            EventMsg eventMsg = new EventMsg(eventActionDoHomeWork);
            eventMsg.setTag(tag);
            eventMsg.setObject(bean);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(2959);
        };
        // The row and its button get the same listener, which tells them apart by view id.
        holder.itemView.setOnClickListener(onClickListener);
        bookStoreListViewHolder.tvDoHomeWork.setOnClickListener(onClickListener);
        AppMethodBeat.o(2954);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(2955);
        int size = bookResBeanList.size();
        AppMethodBeat.o(2955);
        return size;
    }

    public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {
        return currentDownloadResult;
    }

    /**
     * Stores the caller's map without copying it, so later changes to it are seen on the next bind
     * of each row.
     */
    public void setCurrentDownloadResult(ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult) {
        this.currentDownloadResult = currentDownloadResult;
    }
}
