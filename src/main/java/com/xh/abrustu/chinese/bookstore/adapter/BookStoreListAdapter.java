/*
 * Binds a list of book beans to book store rows. For each row it decides whether the book counts
 * as downloaded, using the stored download status, a special rule for knowledge-type books and an
 * optional shared map of batch download results keyed by book id. That decision sets the action
 * button's label, background and select state, which info fields show, and which event a tap
 * posts. Taps post an EventMsg tagged with the owning fragment's hash code and carrying the bean.
 * The setters only store references, so callers must ask for a refresh themselves.
 */
package com.xh.abrustu.chinese.bookstore.adapter;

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
    /**
     * Null until set, and null means no batch overlay is applied during binding.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;
    public static final String BOOK_STORE_ITEM_CLICK = "bookStoreItemClick";
    /**
     * Copied into the tag of every posted event so the receiver can match the fragment that owns
     * this list.
     */
    public int fragmentHashCode = 0;

    /**
     * Starts empty, so getItemCount returns 0 before a list is set, but setting null would make
     * getItemCount throw.
     */
    private List<BookResBean> bookResBeanList = new ArrayList<>();

    public BookStoreListAdapter(int fragmentHashCode) {
        super();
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

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(2952);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_store_list, parent, false);
        BookStoreListViewHolder viewHolder = new BookStoreListViewHolder(v);
        AppMethodBeat.o(2952);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(2953);
        final BookResBean bookResBean = bookResBeanList.get(position);
        BookStoreListViewHolder viewHolder = (BookStoreListViewHolder) holder;
        FileDownloadStatus fileDownloadStatus = bookResBean.getFileDownloadStatus();
        // Index 0 is read as "downloaded" and index 1 as "update available".
        boolean[] status = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean isDownloadSuccess = status[0];
        boolean isUpdateStatus = status[1];

        // For knowledge-type books the helper's downloaded flag is replaced: only a non-null
        // status with download status 2 counts, and the update flag is kept as it is.
        if (BookUtil.isKnowledge(bookResBean.getBookType())) {
            if (fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2) {
                isDownloadSuccess = true;
            } else {
                isDownloadSuccess = false;
            }
        }

        // Precedence is open, then update, then download; for example, downloaded false with
        // update true gives the update label.
        viewHolder.tvDoHomeWork.setText(isDownloadSuccess ? com.xh.common.R.string.open_book : (isUpdateStatus ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download));
        // The batch map changes the label text, and a successful status 2 counts as downloaded for
        // background, select state and the click event. Other batch statuses keep the label above.
        if (currentDownloadResult != null) {
            BatchDownloadResult downloadResult = currentDownloadResult.get(bookResBean.getBookId());
            if (downloadResult != null) {
                // Status 1 only changes the text and leaves isDownloadSuccess alone, so the
                // background, select state and click event still treat the book as not downloaded.
                if (downloadResult.getStatus() == 1) {
                    viewHolder.tvDoHomeWork.setText("更新中...");
                } else if (downloadResult.getStatus() == 2 && downloadResult.isDownloadSuccess()) {
                    viewHolder.tvDoHomeWork.setText(com.xh.common.R.string.open_book);
                    isDownloadSuccess = true;
                }
            }
        }
        // A final copy is needed by the click lambda, so the event choice is fixed at bind time
        // until the row is bound again.
        final boolean isNextNavigator = isDownloadSuccess;

        // Select state is the inverse of downloaded, so a row still to be fetched is drawn
        // selected.
        viewHolder.tvDoHomeWork.setOnSelect(!isNextNavigator);
        viewHolder.tvDoHomeWork.setBackgroundResource(isNextNavigator ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);
        // Knowledge rows use the grey background, show recImage and hide size and count, while
        // other rows show the count and show the size only when not yet downloaded.
        if (BookUtil.isKnowledge(bookResBean.getBookType())) {
            viewHolder.itemView.setBackgroundResource(com.xh.abrutchrank.R.mipmap.icon_juzi_grey_xiezi);
            viewHolder.recImage.setVisibility(View.VISIBLE);
            viewHolder.tvBookFileSize.setVisibility(View.GONE);
            viewHolder.tvBookDownloadCount.setVisibility(View.GONE);
        } else {
            viewHolder.tvBookDownloadCount.setVisibility(View.VISIBLE);
            viewHolder.itemView.setBackgroundResource(R.mipmap.shangshen);
            viewHolder.recImage.setVisibility(View.GONE);
            if (isNextNavigator) {
                viewHolder.tvBookFileSize.setVisibility(View.GONE);
            } else {
                viewHolder.tvBookFileSize.setVisibility(View.VISIBLE);
            }
        }

        String bookName = bookResBean.getBookName();
        viewHolder.tvBookName.setText(StringUtils.covertNull(bookName));

        int downloadCount = bookResBean.getDownloadCount();
        String count;
        // 998 shows as "998", while 999 and anything above show as "999+".
        if (downloadCount < 999) {
            count = String.valueOf(downloadCount);
        } else {
            count = "999+";
        }
        viewHolder.tvBookDownloadCount.setText(String.format("%s下载", count));

        // Two decimals in the default locale, so a size of 3.456 becomes "大小：3.46M", and a locale
        // with a comma separator gives "3,46M".
        String size = "大小：" + String.format(Locale.getDefault(), "%.2fM", bookResBean.getSize());
        viewHolder.tvBookFileSize.setText(size);
        String bookIntroduction = bookResBean.getBookIntroduction();
        bookResBean.getRemark();

        // On any exception the introduction text is cleared, so a recycled holder does not show
        // another book's.
        try {
            viewHolder.tvBookAuthor.setText(Html.fromHtml(bookIntroduction));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.tvBookAuthor.setText("");
        }
        // The cover is loaded into the holder's image view on every bind, replacing the image of a
        // recycled row.
        GlideUtils.loadImage(bookResBean.getBookCoverUrl(), viewHolder.ivBookCover);

        View.OnClickListener onClickListener = v -> {
            AppMethodBeat.i(2955);
            // A repeated tap inside the helper's window only records analytics and posts nothing,
            // and the key is the same constant for every row and button.
            if (Utils.isFastDoubleClickForSecond("bookstorelist_click")) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(2955);
                return;
            }

            int hashCode;
            String eventType;
            // A button tap posts "eventActionDoHomeWork" when downloaded or
            // "eventActionGoDownloadBook" otherwise, and any other view posts the row click event;
            // both carry the same hash code.
            if (v.getId() == R.id.tv_do_home_work) {
                eventType = isNextNavigator ? "eventActionDoHomeWork" : "eventActionGoDownloadBook";
                hashCode = fragmentHashCode;
            } else {
                eventType = BOOK_STORE_ITEM_CLICK;
                hashCode = fragmentHashCode;
            }
            EventMsg eventMsg = new EventMsg(eventType);
            eventMsg.setTag(hashCode);
            eventMsg.setObject(bookResBean);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(2955);
        };

        // One listener serves the row and the button, and v.getId() tells them apart.
        holder.itemView.setOnClickListener(onClickListener);
        viewHolder.tvDoHomeWork.setOnClickListener(onClickListener);
        AppMethodBeat.o(2953);
    }


    @Override
    public int getItemCount() {
        AppMethodBeat.i(2954);
        // Reads the current list reference, so it reflects whatever list the last setter call
        // stored.
        int result = bookResBeanList.size();
        AppMethodBeat.o(2954);
        return result;
    }


    public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {
        return currentDownloadResult;
    }

    /**
     * Stores the caller's map by reference, and later changes show up only when rows are bound
     * again.
     */
    public void setCurrentDownloadResult(ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult) {
        this.currentDownloadResult = currentDownloadResult;
    }
}
