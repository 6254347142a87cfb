/*
 * Binds a list of BookResBean rows into item_book_store_list views. Each row's action label,
 * button style and visible fields come from the saved download status and an optional map of batch
 * download results. The owner passes in both the list and the map through setters, and must make
 * the RecyclerView redraw after either changes, since neither setter notifies it. Taps on a row or
 * its action button post an EventMsg through EventBusUtil carrying the book, with the
 * constructor's number as its tag and a name picked from the download state seen at bind time.
 */
package com.xh.abrustu.math.bookstore.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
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
     * Starts empty, so getItemCount returns 0 before any list is set; a null list passed to the
     * setter would make getItemCount and onBindViewHolder throw.
     */
    private List<BookResBean> bookResBeanList = new ArrayList<>();
    public static final String BOOK_STORE_ITEM_CLICK = "bookStoreItemClick";
    
    /**
     * Copied into the tag of every message this adapter sends, letting a receiver tell which list
     * a tap came from.
     */
    public int fragmentHashCode = 0;

    /**
     * Batch results keyed by book id; while this is null, onBindViewHolder skips the batch
     * override entirely.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;

    public BookStoreListAdapter(int fragmentHashCode) {
        AppMethodBeat.i(2951);
        this.fragmentHashCode = fragmentHashCode;
        AppMethodBeat.o(2951);
    }

    public void setBookResBeanList(List<BookResBean> bookResBeanList){
        // Keeps the caller's list itself rather than a copy, so later edits to it show up on the
        // next bind.
        this.bookResBeanList = bookResBeanList;
    }
    
    public List<BookResBean> getBookResBeanList(){
        return bookResBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(2952);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_store_list, parent, false);
        BookStoreListViewHolder bookStoreListViewHolder = new BookStoreListViewHolder(view);
        AppMethodBeat.o(2952);
        return bookStoreListViewHolder;
    }
    

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(2954);
        BookResBean bookResBean = bookResBeanList.get(position);
        BookStoreListViewHolder bookStoreListViewHolder = (BookStoreListViewHolder) holder;
        FileDownloadStatus fileDownloadStatus = bookResBean.getFileDownloadStatus();
        // Index 0 is read as download complete and index 1 as latest version; both drive the label
        // chosen below.
        boolean[] bookDownloadStatus = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean isDownloadComplete = bookDownloadStatus[0];
        boolean isLatestVersion = bookDownloadStatus[1];
        // For knowledge books only the stored download status decides completion, replacing index
        // 0.
        if (BookUtil.isKnowledge(bookResBean.getBookType())) {
            // status 2: download finished
            if (fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2) {
                isDownloadComplete = true;
            } else {
                isDownloadComplete = false;
            }
        }
        // Worked cases: complete gives open_book whatever the version flag says; not complete with
        // isLatestVersion true gives book_update; both false gives go_to_download.
        bookStoreListViewHolder.tvDoHomeWork.setText(
                isDownloadComplete
                        ? R.string.open_book
                        : isLatestVersion
                        ? R.string.book_update
                        : R.string.go_to_download);
        // A batch result replaces the label: 1 shows updating, a successful 2 shows open and
        // counts as complete, other values keep the label above. Button style and click action
        // below follow isDownloadComplete.
        if( currentDownloadResult != null){
            BatchDownloadResult batchDownloadResult = currentDownloadResult.get(bookResBean.getBookId());
            if( batchDownloadResult != null){
                // status 1: updating, status 2: done
                if( batchDownloadResult.getStatus() == 1){
                    bookStoreListViewHolder.tvDoHomeWork.setText("更新中...");
                }else if( batchDownloadResult.getStatus() == 2 && batchDownloadResult.isDownloadSuccess()){
                    bookStoreListViewHolder.tvDoHomeWork.setText(R.string.open_book);
                    isDownloadComplete = true;
                }
            }
        }
        // Runs after the batch override, so a successful batch result already gives the row the
        // complete style.
        bookStoreListViewHolder.tvDoHomeWork.setOnSelect(!isDownloadComplete);
        bookStoreListViewHolder.tvDoHomeWork.setBackgroundResource(isDownloadComplete ? R.drawable.bg_corner_blue_inner_white : R.drawable.bg_corner_inner_blue);
        // Knowledge books show recImage and hide both size and count; other books show the count
        // and show the size only while not complete.
        if (BookUtil.isKnowledge(bookResBean.getBookType())) {
            bookStoreListViewHolder.itemView.setBackgroundResource(R.mipmap.icon_home_page_bg);
            bookStoreListViewHolder.recImage.setVisibility(View.VISIBLE);
            bookStoreListViewHolder.tvBookFileSize.setVisibility(View.GONE);
            bookStoreListViewHolder.tvBookDownloadCount.setVisibility(View.GONE);
        } else {
            bookStoreListViewHolder.tvBookDownloadCount.setVisibility(View.VISIBLE);
            bookStoreListViewHolder.itemView.setBackgroundResource(R.mipmap.shadow_195231);
            bookStoreListViewHolder.recImage.setVisibility(View.GONE);
            if (isDownloadComplete) {
                bookStoreListViewHolder.tvBookFileSize.setVisibility(View.GONE);
            } else {
                bookStoreListViewHolder.tvBookFileSize.setVisibility(View.VISIBLE);
            }
        }

        String bookName = bookResBean.getBookName();
        bookStoreListViewHolder.tvBookName.setText(StringUtils.covertNull(bookName));


        int downloadCount = bookResBean.getDownloadCount();
        // Counts up to 998 print as they are; 999 and above print as 999+, e.g. 1500 becomes 999+.
        String downloadCountStr = downloadCount < 999 ? String.valueOf(downloadCount) : "999+";
        bookStoreListViewHolder.tvBookDownloadCount.setText(String.format("%s下载", downloadCountStr));

        // Two decimals in the device locale, e.g. a size of 3.5 shows as 3.50M, or 3,50M where the
        // locale uses a decimal comma.
        String fileSize = "大小：" + String.format(Locale.getDefault(), "%.2fM", bookResBean.getSize());
        bookStoreListViewHolder.tvBookFileSize.setText(fileSize);

        String bookIntroduction = bookResBean.getBookIntroduction();
        bookResBean.getRemark();
        // A failing parse is printed and the text cleared so the bind finishes without the
        // previous row's text.
        try {
            bookStoreListViewHolder.tvBookAuthor.setText(Html.fromHtml(bookIntroduction));
        } catch (Exception e) {
            e.printStackTrace();
            bookStoreListViewHolder.tvBookAuthor.setText("");
        }

        GlideUtils.loadImage(bookResBean.getBookCoverUrl(), bookStoreListViewHolder.ivBookCover);
        // Captures completion at bind time; the listener keeps this value until the row is bound
        // again, so a download finishing later needs a rebind to change the action.
        boolean finalIsDownloadComplete = isDownloadComplete;
        View.OnClickListener onClickListener = view -> {
            AppMethodBeat.i(2959);
            // The key is shared by every row, so a rapid repeat tap on any row is dropped; the
            // click is still reported to analytics before returning.
            if (Utils.isFastDoubleClickForSecond("bookstorelist_click")) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(2959);
                return;
            }
            String eventMsgName;
            int tag = fragmentHashCode;
            // Row and button share this listener; the button sends the do-homework or go-download
            // message, the row sends BOOK_STORE_ITEM_CLICK.
            if (view.getId() == R.id.tv_do_home_work) {
                eventMsgName = (finalIsDownloadComplete ? "eventActionDoHomeWork" : "eventActionGoDownloadBook");
            } else {
                eventMsgName = BOOK_STORE_ITEM_CLICK;
            }
            EventMsg eventMsg = new EventMsg(eventMsgName);
            eventMsg.setTag(tag);
            eventMsg.setObject(bookResBean);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(2959);
        };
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
     * Replaces the map reference; rows already drawn keep their old labels until they are rebound.
     */
    public void setCurrentDownloadResult(ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult) {
        this.currentDownloadResult = currentDownloadResult;
    }
}
