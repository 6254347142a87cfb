/*
 * Binds BookResBean rows into book cards that show a name, cover, introduction, download count and
 * size, plus a button whose label, style and event depend on download state. The state starts from
 * FileDownloadStatusDaoHelper. For knowledge-type books it is replaced by the stored download
 * status. It can then be overridden by the shared batch download map passed to
 * setCurrentDownloadResult. The card and the button share one listener that posts an EventMsg
 * tagged with fragmentHashCode and carrying the bean. The list and the map are held by reference,
 * so changes show only when rows are rebound.
 */
package com.xh.abrustu.english.bookstore.adapter;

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

    public static final String BOOK_STORE_ITEM_CLICK ="bookStoreItemClick";

    private List<BookResBean> bookResBeanList=new ArrayList<>();
    /**
     * Set as the tag of every message this adapter posts, so receivers can match events to the
     * owning fragment.
     */
    public int fragmentHashCode=0;
    /**
     * Keyed by book id; while it is null, batch download state is ignored.
     */
    private ConcurrentHashMap<String,BatchDownloadResult> currentDownloadResult;

    public BookStoreListAdapter(int fragmentHashCode){
        AppMethodBeat.i(2951);
        this.fragmentHashCode=fragmentHashCode;
        AppMethodBeat.o(2951);
    }

    /**
     * Stores the caller's list itself, not a copy.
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
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book_store_list, parent, false);
        BookStoreListViewHolder gradeViewHolder = new BookStoreListViewHolder(view);
        AppMethodBeat.o(2952);
        return gradeViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        AppMethodBeat.i(2954);
        // The position must lie inside the current list.
        final BookResBean bean = bookResBeanList.get(position);
        final BookStoreListViewHolder finalViewHolder= (BookStoreListViewHolder) holder;
        FileDownloadStatus fileDownloadStatus=bean.getFileDownloadStatus();
        // Index 0 is used as the openable flag and index 1 as the needs-update flag.
        boolean[] statusArray = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean eventBoo = statusArray[0];
        boolean needUpgradeFlag = statusArray[1];
        
        // For knowledge books only a stored download status of 2 makes the book openable; a null
        // status means it is not openable.
        if (BookUtil.isKnowledge(bean.getBookType())) {
            if (fileDownloadStatus!=null && fileDownloadStatus.getDownloadStatus()==2){
                eventBoo=true;
            }else {
                eventBoo=false;
            }
        }
        // Label precedence is open, then update, then download; for example, openable false with
        // needs-update true gives book_update.
        finalViewHolder.tvDoHomeWork.setText(eventBoo ?
                com.xh.common.R.string.open_book :
                needUpgradeFlag ?
                        com.xh.common.R.string.book_update :
                        com.xh.common.R.string.go_to_download);
        
        // A batch result for this book changes the label, and a successful finish counts as
        // openable. The selection state, background and click event follow eventBoo.
        if (currentDownloadResult!=null){
            BatchDownloadResult  batchDownloadResult= currentDownloadResult.get(bean.getBookId());
            if (batchDownloadResult!=null) {
                // 1: downloading, 2: finished
                if (batchDownloadResult.getStatus() == 1) {
                    finalViewHolder.tvDoHomeWork.setText("更新中...");
                }else if (batchDownloadResult.getStatus() == 2 && batchDownloadResult.isDownloadSuccess()){
                    finalViewHolder.tvDoHomeWork.setText(com.xh.common.R.string.open_book);
                    eventBoo=true;
                }
            }
        }
        // The selected state is the inverse of openable, while the background follows openable
        // directly.
        finalViewHolder.tvDoHomeWork.setOnSelect(!eventBoo);
        finalViewHolder.tvDoHomeWork.setBackgroundResource(eventBoo ?
                com.xh.common.R.drawable.bg_corner_blue_inner_white :
                com.xh.common.R.drawable.bg_corner_inner_blue);

        // Knowledge books show recImage and hide both size and count; other books show the count,
        // and show the size only while not openable.
        if (BookUtil.isKnowledge(bean.getBookType())) {
            finalViewHolder.itemView.setBackgroundResource(com.xh.abrutchrank.R.mipmap.icon_lamgdu_grey);
            finalViewHolder.recImage.setVisibility(View.VISIBLE);
            finalViewHolder.tvBookFileSize.setVisibility(View.GONE);
            finalViewHolder.tvBookDownloadCount.setVisibility(View.GONE);

        }else {
            finalViewHolder.tvBookDownloadCount.setVisibility(View.VISIBLE);
            finalViewHolder.itemView.setBackgroundResource(R.mipmap.shensu_hong);
            finalViewHolder.recImage.setVisibility(View.GONE);
            if (eventBoo) {
                finalViewHolder.tvBookFileSize.setVisibility(View.GONE);
            } else {
                finalViewHolder.tvBookFileSize.setVisibility(View.VISIBLE);
            }
        }
        
        String bookName=bean.getBookName();
        finalViewHolder.tvBookName.setText(StringUtils.covertNull(bookName));

        int downloadCount = bean.getDownloadCount();
        // For example, 998 gives "998", while 999 or more gives "999+".
        String countStr = downloadCount < 999 ? String.valueOf(downloadCount) : "999+";
        String btnDownloadStr = String.format("%s" + "下载", countStr);
        finalViewHolder.tvBookDownloadCount.setText(btnDownloadStr);
        // The size has two decimals with a locale-dependent separator; for example, 3.456 gives
        // "3.46M".
        String bookFileSize = "大小："+String.format(Locale.getDefault(),"%.2fM",bean.getSize());
        finalViewHolder.tvBookFileSize.setText(bookFileSize);
        String bookIntroduction=bean.getBookIntroduction();
        bean.getRemark();
        // If parsing fails, it is logged and the introduction text is cleared.
        try {
            finalViewHolder.tvBookAuthor.setText(Html.fromHtml(bookIntroduction));
        }catch (Exception e){
            e.printStackTrace();
            finalViewHolder.tvBookAuthor.setText("");
        }
        GlideUtils.loadImage(bean.getBookCoverUrl(),finalViewHolder.ivBookCover);
        // This captures the state at bind time, so the listener only sees newer state after a
        // rebind.
        final boolean flag = eventBoo;
        View.OnClickListener listener = v -> {
            AppMethodBeat.i(2959);
            // Card and button share one double-click key, but analytics tracking runs even when a
            // click is suppressed.
            if (!Utils.isFastDoubleClickForSecond("bookstorelist_click")) {
                String eventKey;
                int tag;
                // A button click sends an open or download event depending on the captured flag; a
                // click anywhere else on the card sends BOOK_STORE_ITEM_CLICK.
                if (v.getId() == R.id.tv_do_home_work){
                    eventKey = flag ? "eventActionDoHomeWork" : "eventActionGoDownloadBook";
                    tag = fragmentHashCode;
                } else {
                    eventKey = BOOK_STORE_ITEM_CLICK;
                    tag = fragmentHashCode;
                }
                EventMsg msg = new EventMsg(eventKey);

                msg.setTag(tag);
                msg.setObject(bean);
                EventBusUtil.sendMsg(msg);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(2959);
        };
        // One listener serves both views, and v.getId() tells them apart.
        holder.itemView.setOnClickListener(listener);
        finalViewHolder.tvDoHomeWork.setOnClickListener(listener);
        AppMethodBeat.o(2954);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(2955);
        // Reflects whichever list was last set, which matters when setBookResBeanList swaps the
        // reference.
        int count=bookResBeanList.size();
        AppMethodBeat.o(2955);
        return count;
    }

    public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {
        return currentDownloadResult;
    }

    /**
     * Binding reads entries by book id from this map, so updated entries appear only when rows are
     * rebound.
     */
    public void setCurrentDownloadResult(ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult) {
        this.currentDownloadResult = currentDownloadResult;
    }
}
