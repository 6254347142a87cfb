/*
 * RecyclerView adapter for the bookstore list that binds each BookResBean to a
 * BookStoreListViewHolder. The action button's label, style and click event come from the stored
 * download status. A batch download result map, when set, can override that status. Clicks on the
 * row or the button post an EventMsg carrying the bean and the owning fragment's hash code. A
 * double-tap guard drops repeated taps.
 */
package com.xh.abrustu.chemistry.bookstore.adapter;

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
     * The list is kept by reference, and neither setter calls notify; callers must refresh the
     * adapter after changing the list or the result map.
     */
    private List<BookResBean> bookResBeanList = new ArrayList<>();

    public void setBookResBeanList(List<BookResBean> bookResBeanList) {
        this.bookResBeanList = bookResBeanList;
    }

    public List<BookResBean> getBookResBeanList() {
        return bookResBeanList;
    }

    /**
     * Keyed by book ID and null until set; while null, rows show only the stored download status.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;

    /**
     * Copied into the tag of every event this adapter posts.
     */
    public int fragmentHashCode = 0;

    public BookStoreListAdapter(int hashCode) {
        AppMethodBeat.i(2949);
        fragmentHashCode = hashCode;
        AppMethodBeat.o(2949);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(2951);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_store_list, parent, false);
        BookStoreListViewHolder bookStoreListViewHolder = new BookStoreListViewHolder(view);
        AppMethodBeat.o(2951);
        return bookStoreListViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(2953);
        // Position must be below the current list size, which getItemCount also reads.
        final BookResBean bean = bookResBeanList.get(position);

        BookStoreListViewHolder bookStoreListViewHolder = (BookStoreListViewHolder) holder;

        FileDownloadStatus fileDownloadStatus = bean.getFileDownloadStatus();

        // The helper returns [downloaded, hasUpdate]; both are read by index.
        boolean[] statusArray = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean b = statusArray[0];
        boolean hasUpdate = statusArray[1];

        // Knowledge books count as downloaded only when the stored status equals 2, and a null
        // status means not downloaded; hasUpdate still comes from the helper.
        if (BookUtil.isKnowledge(bean.getBookType())) {
            b = fileDownloadStatus == null ? false : fileDownloadStatus.getDownloadStatus() == 2;
        }

        // Label priority: downloaded shows open, else an update shows update, else download.
        bookStoreListViewHolder.tvDoHomeWork.setText(b ?
                com.xh.common.R.string.open_book : hasUpdate ?
                com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download
        );

        //如果现在有下载任务了已经，这里需要将下载的结果显示出来
        if (currentDownloadResult != null) {
            // A running batch result: status 1 shows the updating text, and a successful 2 shows
            // the open label and counts as downloaded for style and click action.
            BatchDownloadResult batchDownloadResult = currentDownloadResult.get(bean.getBookId());
            if (batchDownloadResult != null) {
                if (batchDownloadResult.getStatus() == 1) {
                    bookStoreListViewHolder.tvDoHomeWork.setText("更新中...");
                } else if (batchDownloadResult.getStatus() == 2 && batchDownloadResult.isDownloadSuccess()) {
                    bookStoreListViewHolder.tvDoHomeWork.setText(com.xh.common.R.string.open_book);
                    b = true;
                }
            }
        }


        // Uses b after the batch override, so a successful batch result switches the button to the
        // downloaded style.
        bookStoreListViewHolder.tvDoHomeWork.setOnSelect(!b);
        bookStoreListViewHolder.tvDoHomeWork.setBackgroundResource(b ?
                com.xh.common.R.drawable.bg_corner_blue_inner_white :
                com.xh.common.R.drawable.bg_corner_inner_blue);

        // Knowledge books show the recommend icon and hide the size and count. Other books show
        // the count, and the size only when not downloaded.
        if (BookUtil.isKnowledge(bean.getBookType())) {

            bookStoreListViewHolder.itemView.setBackgroundResource(R.mipmap.icon_jubaojiangli);
            bookStoreListViewHolder.recImage.setVisibility(View.VISIBLE);

            bookStoreListViewHolder.tvBookFileSize.setVisibility(View.GONE);
            bookStoreListViewHolder.tvBookDownloadCount.setVisibility(View.GONE);
        } else {
            bookStoreListViewHolder.tvBookDownloadCount.setVisibility(View.VISIBLE);
            bookStoreListViewHolder.itemView.setBackgroundResource(R.mipmap.shaixuan);
            bookStoreListViewHolder.recImage.setVisibility(View.GONE);

            if (b) {
                bookStoreListViewHolder.tvBookFileSize.setVisibility(View.GONE);
            } else {
                bookStoreListViewHolder.tvBookFileSize.setVisibility(View.VISIBLE);
            }
        }

        //书名
        String name = bean.getBookName();
        bookStoreListViewHolder.tvBookName.setText(StringUtils.covertNull(name));

        //下载次数
        String downloadCountStr = "";
        int downloadCount = bean.getDownloadCount();
        // The cap applies from 999 itself: 998 shows "998下载" and 999 shows "999+下载".
        if (downloadCount < 999) {
            downloadCountStr = String.valueOf(downloadCount);
        } else {
            downloadCountStr = "999+";
        }
        bookStoreListViewHolder.tvBookDownloadCount.setText(String.format("%s下载", downloadCountStr));

        //书本大小
        String bookSize = "大小：" + String.format(Locale.getDefault(), "%.2fM", bean.getSize());
        bookStoreListViewHolder.tvBookFileSize.setText(bookSize);

        //作者一栏显示书本介绍
        String remark = bean.getBookIntroduction();
        bean.getRemark();
        // If parsing throws, the error is logged and the introduction text is cleared.
        try {
            bookStoreListViewHolder.tvBookAuthor.setText(Html.fromHtml(remark));
        } catch (Exception e) {
            e.printStackTrace();
            bookStoreListViewHolder.tvBookAuthor.setText("");
        }
        //图片加载
        GlideUtils.loadImage(bean.getBookCoverUrl(), bookStoreListViewHolder.ivBookCover);

        // Copy of b for the lambda; the choice is fixed at bind time, so later batch changes show
        // only after a rebind.
        final boolean isDownloadedFinal = b;
        View.OnClickListener clickListener = v -> {
            AppMethodBeat.i(2955);
            String eventAction;
            int tag;
            // A tap within the guard window (shared key across all rows) is still reported to
            // analytics, but no event is posted.
            if (Utils.isFastDoubleClickForSecond("bookstorelist_click")) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(2955);
                return;
            }
            // The button posts do-homework when downloaded and go-download otherwise. Any other
            // view, meaning the row, posts the item-click event.
            if (v.getId() == R.id.tv_do_home_work) {
                eventAction = isDownloadedFinal ? "eventActionDoHomeWork" : "eventActionGoDownloadBook";
                tag = fragmentHashCode;
            } else {
                eventAction = BOOK_STORE_ITEM_CLICK;
                tag = fragmentHashCode;
            }
            EventMsg eventMsg = new EventMsg(eventAction);
            eventMsg.setTag(tag);
            eventMsg.setObject(bean);

            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(2955);
        };
        // One listener serves both views, and the view ID tells them apart.
        holder.itemView.setOnClickListener(clickListener);
        bookStoreListViewHolder.tvDoHomeWork.setOnClickListener(clickListener);
        AppMethodBeat.o(2953);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(2954);
        // Returns 0 for an empty list; a null list set through the setter would throw here.
        int itemCount = bookResBeanList.size();
        AppMethodBeat.o(2954);
        return itemCount;
    }

    public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {
        return currentDownloadResult;
    }

    public void setCurrentDownloadResult(ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult) {
        this.currentDownloadResult = currentDownloadResult;
    }
}
