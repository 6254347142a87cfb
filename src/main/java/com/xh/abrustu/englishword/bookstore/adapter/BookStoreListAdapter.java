/*
 * Renders book resources as store rows. Each bind works out from the stored download status
 * whether the book is downloaded or has an update, and lets a live batch-download map override the
 * action button. It then fills the name, count, size, introduction and cover, and wires the click
 * handling. A tap on the row or on its action button posts an EventMsg that is tagged with
 * fragmentHashCode and carries the book. The setters only swap references and never trigger a
 * refresh, so callers must notify the adapter themselves.
 */
package com.xh.abrustu.englishword.bookstore.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
     * The caller's list is kept by reference, not copied. It must never be null, because
     * getItemCount and onBindViewHolder dereference it directly.
     */
    private List<BookResBean> bookResBeanList = new ArrayList<>();
    /**
     * Maps a book id to its running batch result. It stays null until set, and while it is null,
     * binding skips the override step.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;
    /**
     * 区分fragment
     */
    public int fragmentHashCode = 0;

    public BookStoreListAdapter(int fragmentHashCode) {
        AppMethodBeat.i(2951);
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(2952);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_store_list, parent, false);
        BookStoreListViewHolder holder = new BookStoreListViewHolder(view);
        AppMethodBeat.o(2952);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(2954);
        // The position is always below the list size, because getItemCount reports the size of
        // this same list.
        BookResBean bookResBean = bookResBeanList.get(position);
        BookStoreListViewHolder bookStoreListViewHolder = (BookStoreListViewHolder) holder;
        FileDownloadStatus fileDownloadStatus = bookResBean.getFileDownloadStatus();
        // Index 0 of the helper's result is the downloaded flag and index 1 is the update flag.
        boolean[] downloadInfo = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean isBookDownloaded = downloadInfo[0];
        boolean hasUpdate = downloadInfo[1];
        if (BookUtil.isKnowledge(bookResBean.getBookType())) {
            // For knowledge items, only the stored status decides the downloaded flag: the item
            // counts as downloaded when a status exists and equals 2. The update flag from the
            // helper is left as it is.
            isBookDownloaded = fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2;
        }
        // If the book is downloaded, the label is open_book. If it is not downloaded but has an
        // update, the label is book_update. Otherwise it is go_to_download.
        int tvStrId = isBookDownloaded ? com.xh.common.R.string.open_book :
                (hasUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download);

        bookStoreListViewHolder.tvDoHomeWork.setText(tvStrId);
        // A live batch result for this book id overrides the text: status 1 shows "更新中...", a
        // successful status 2 shows open and counts as downloaded. Other statuses keep the text
        // above. Selection and background follow isBookDownloaded.
        if (currentDownloadResult != null) {
            // ConcurrentHashMap.get throws on a null key, so the book id must be non-null whenever
            // the map is set.
            BatchDownloadResult batchDownloadResult = currentDownloadResult.get(bookResBean.getBookId());
            if (batchDownloadResult != null) {
                if (batchDownloadResult.getStatus() == 1) {
                    bookStoreListViewHolder.tvDoHomeWork.setText("更新中...");
                } else if (batchDownloadResult.getStatus() == 2 && batchDownloadResult.isDownloadSuccess()) {
                    bookStoreListViewHolder.tvDoHomeWork.setText(com.xh.common.R.string.open_book);
                    isBookDownloaded = true;
                }
            }
        }

        // The selected state and the background both follow the final flag, which already includes
        // a successful batch result.
        bookStoreListViewHolder.tvDoHomeWork.setOnSelect(!isBookDownloaded);
        bookStoreListViewHolder.tvDoHomeWork.setBackgroundResource(isBookDownloaded ?
                (com.xh.common.R.drawable.bg_corner_blue_inner_white) : (com.xh.common.R.drawable.bg_corner_inner_blue));

        // Read here and formatted further down as the download-count label.
        int count = bookResBean.getDownloadCount();
        /**
         * 如果是知识点
         * 设置背景和隐藏控件
         * 如果是书
         * 重置背景
         * 大小和下载切换
         */
        if (BookUtil.isKnowledge(bookResBean.getBookType())) {
            // Both branches set the background and all three visibilities, because a recycled
            // holder keeps whatever state the previous row left on it.
            bookStoreListViewHolder.itemView.setBackgroundResource(com.xh.common.R.mipmap.icon_knowledge);
            bookStoreListViewHolder.recImage.setVisibility(View.VISIBLE);
            bookStoreListViewHolder.tvBookFileSize.setVisibility(View.GONE);
            bookStoreListViewHolder.tvBookDownloadCount.setVisibility(View.GONE);
        } else {
            bookStoreListViewHolder.tvBookDownloadCount.setVisibility(View.VISIBLE);
            bookStoreListViewHolder.itemView.setBackgroundResource(R.mipmap.shensu_error_other);
            bookStoreListViewHolder.recImage.setVisibility(View.GONE);
            // The file size is hidden as soon as the book counts as downloaded, including when
            // that comes from a batch success.
            if (isBookDownloaded) {
                bookStoreListViewHolder.tvBookFileSize.setVisibility(View.GONE);
            } else {
                bookStoreListViewHolder.tvBookFileSize.setVisibility(View.VISIBLE);
            }
        }
        String bookName = bookResBean.getBookName();
        bookStoreListViewHolder.tvBookName.setText(StringUtils.covertNull(bookName));
        // A count of 998 shows as "998", while 999 and 1500 both show as "999+".
        String downloadCount = count < 999 ? String.valueOf(count) : "999+";
        bookStoreListViewHolder.tvBookDownloadCount.setText(String.format("%s下载", downloadCount));
        // The size is formatted with two decimals in the default locale, so 3.456 becomes
        // "大小：3.46M". Locales that use a decimal comma show a comma instead.
        String size = "大小：" + String.format(Locale.getDefault(), "%.2fM", Double.valueOf(bookResBean.getSize()));
        bookStoreListViewHolder.tvBookFileSize.setText(size);
        String bookIntroduction = bookResBean.getBookIntroduction();
        String remark = bookResBean.getRemark();
        // If parsing or setting throws, the trace is printed and tvBookAuthor is cleared.
        try {
            bookStoreListViewHolder.tvBookAuthor.setText(Html.fromHtml(bookIntroduction));
        } catch (Exception e) {
            e.printStackTrace();
            bookStoreListViewHolder.tvBookAuthor.setText("");
        }
        GlideUtils.loadImage(bookResBean.getBookCoverUrl(), bookStoreListViewHolder.ivBookCover);
        // The flag is frozen at bind time, so a tap uses the state the label showed when the row
        // was bound, not any later batch change.
        final boolean downloaded = isBookDownloaded;
        View.OnClickListener onClickListener = view -> {
            AppMethodBeat.i(2959);
            // Every row and both views pass the same key. A rejected tap is still reported to
            // analytics, and nothing is posted.
            if (Utils.isFastDoubleClickForSecond("bookstorelist_click")) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(2959);
                return;
            }

            String eventActionDoHomeWork = BOOK_STORE_ITEM_CLICK;
            int fragmentHashCode1 = this.fragmentHashCode;
            // A tap on the row posts BOOK_STORE_ITEM_CLICK. A tap on the button posts
            // eventActionDoHomeWork when the book is downloaded and eventActionGoDownloadBook when
            // it is not. The tag is fragmentHashCode in every case.
            if (view.getId() != R.id.tv_do_home_work) {
                fragmentHashCode1 = this.fragmentHashCode;
                eventActionDoHomeWork = BOOK_STORE_ITEM_CLICK;
            } else {
                eventActionDoHomeWork = downloaded ? "eventActionDoHomeWork" :
                        "eventActionGoDownloadBook";
                fragmentHashCode1 = this.fragmentHashCode;
            }
            final EventMsg msg = new EventMsg(eventActionDoHomeWork);
            msg.setTag(fragmentHashCode1);
            msg.setObject(bookResBean);
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(2959);
        };
        // The row and the button share one listener, and the view id tells them apart.
        holder.itemView.setOnClickListener(onClickListener);
        bookStoreListViewHolder.tvDoHomeWork.setOnClickListener(onClickListener);
        AppMethodBeat.o(2954);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(2956);
        int size = bookResBeanList.size();
        AppMethodBeat.o(2956);
        return size;
    }

    public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {
        return currentDownloadResult;
    }

    /**
     * The map is kept by reference. Entries the caller adds or changes show up at the next bind,
     * but this setter redraws nothing.
     */
    public void setCurrentDownloadResult(ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult) {
        this.currentDownloadResult = currentDownloadResult;
    }
}
