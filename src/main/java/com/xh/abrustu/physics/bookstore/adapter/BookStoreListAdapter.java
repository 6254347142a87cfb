/*
 * Binds book-store rows from a list of BookResBean and decides, per book, whether its action
 * button opens or downloads it. The open and update flags come from the stored FileDownloadStatus,
 * and knowledge-type books use their own open rule. An optional map of batch download results
 * keyed by book id can override both. The row and its action button share one listener that posts
 * an EventBus message tagged with the owning fragment's hash code and carrying the bean. The
 * setters do not notify the adapter, so new data shows only after the caller triggers a rebind.
 */
package com.xh.abrustu.physics.bookstore.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class BookStoreListAdapter extends RecyclerView.Adapter{
    public static final String BOOK_STORE_ITEM_CLICK="bookStoreItemClick";
    /**
     * Batch download results keyed by book id, read on every bind; while null, no override
     * applies. The setter stores the caller's map itself, so entries the owner adds show on the
     * next bind.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;
    /**
     * Starts empty so getItemCount returns 0 before data arrives; it must not be null, because
     * getItemCount and onBindViewHolder read it directly.
     */
    private List<BookResBean> bookResBeanList=new ArrayList<>();
    /**
     * Hash code of the owning fragment, copied into the tag of every click event.
     */
    public int fragmentHashCode=0;

    public BookStoreListAdapter(int hashCode) {
        super();
        AppMethodBeat.i(2951);
        this.fragmentHashCode=hashCode;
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
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_store_list, parent,false);
        BookStoreListViewHolder vewHolder=new BookStoreListViewHolder(view);
        AppMethodBeat.o(2952);
        return vewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(2953);
        //获取数据
        BookResBean bookResBean=bookResBeanList.get(position);
        String bookName=bookResBean.getBookName();//书名
        BookStoreListViewHolder bookStoreListViewHolder=(BookStoreListViewHolder)holder;
        FileDownloadStatus fileDownloadStatus=bookResBean.getFileDownloadStatus();
        // The helper's two flags drive the label: open wins over update, and download is shown
        // when neither is set.
        boolean[] bookDownloadStatus= FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean isOpen=bookDownloadStatus[0];
        boolean isUpdated=bookDownloadStatus[1];
        //是否知识点
        if (BookUtil.isKnowledge(bookResBean.getBookType())){
            // For knowledge-type books the stored open flag is replaced: the book counts as open
            // only when a status exists and its code is 2, and a null status means not open.
            isOpen=fileDownloadStatus!=null&&fileDownloadStatus.getDownloadStatus()==2;
        }
        bookStoreListViewHolder.tvDoHomeWork.setText(isOpen? com.xh.common.R.string.open_book:(isUpdated?com.xh.common.R.string.book_update:com.xh.common.R.string.go_to_download));
        // An active batch result overrides the label set above: status 1 shows "更新中..." and a
        // successful status 2 shows open and sets isOpen, which the button style and the click
        // event follow.
        if (currentDownloadResult!=null){
            BatchDownloadResult batchDownloadResult =  currentDownloadResult.get(bookResBean.getBookId());
            if (batchDownloadResult!=null){
                if (batchDownloadResult.getStatus()== 1){
                    bookStoreListViewHolder.tvDoHomeWork.setText("更新中...");
                }else if (batchDownloadResult.getStatus()== 2 && batchDownloadResult.isDownloadSuccess()){
                    bookStoreListViewHolder.tvDoHomeWork.setText(com.xh.common.R.string.open_book);
                    isOpen=true;
                }

            }

        }
        //交互
        bookStoreListViewHolder.tvDoHomeWork.setOnSelect(!isOpen);//已下载的教材打开
        // setOnSelect receives the inverse of isOpen, and the background switches with it, so
        // openable books and the rest get different styles.
        bookStoreListViewHolder.tvDoHomeWork.setBackgroundResource(isOpen? com.xh.common.R.drawable.bg_corner_blue_inner_white:com.xh.common.R.drawable.bg_corner_inner_blue);//已下载的教材打开
        //按教材类型显示不同样式
        if (BookUtil.isKnowledge(bookResBean.getBookType())){//知识点
            bookStoreListViewHolder.itemView.setBackgroundResource(R.mipmap.icon_jubaochengfa);
            bookStoreListViewHolder.recImage.setVisibility(View.VISIBLE);
            bookStoreListViewHolder.tvBookFileSize.setVisibility(View.GONE);
            bookStoreListViewHolder.tvBookDownloadCount.setVisibility(View.GONE);
        }else {
            bookStoreListViewHolder.tvBookDownloadCount.setVisibility(View.VISIBLE);
            bookStoreListViewHolder.itemView.setBackgroundResource(com.xh.brush.R.mipmap.shadow_pop_bg);
            bookStoreListViewHolder.recImage.setVisibility(View.GONE);
            // For other books the size shows only while the book is not openable; knowledge books
            // never show size or download count.
            if (isOpen){
                bookStoreListViewHolder.tvBookFileSize.setVisibility(View.GONE);
            }else {
                bookStoreListViewHolder.tvBookFileSize.setVisibility(View.VISIBLE);
            }
        }
        bookStoreListViewHolder.tvBookName.setText(StringUtils.covertNull(bookName));
        int count=bookResBean.getDownloadCount();
        // Counts of 999 or more collapse to "999+": 998 shows "998", while 999 shows "999+".
        String downloadCountStr=  (count<999)?String.valueOf(count):"999+";
        bookStoreListViewHolder.tvBookDownloadCount.setText(String.format("%s下载",downloadCountStr));
        // Two decimals in the default locale, so 3.456 becomes "3.46M", and some locales use a
        // comma as the separator.
        String sizeStr="大小："+String.format(Locale.getDefault(),"%.2fM",bookResBean.getSize());
        bookStoreListViewHolder.tvBookFileSize.setText(sizeStr);

        String bookAuthor=bookResBean.getBookIntroduction();//作者
        bookResBean.getRemark();
        // Any exception from parsing is logged and the introduction text is cleared.
        try {
            bookStoreListViewHolder.tvBookAuthor.setText(Html.fromHtml(bookAuthor));
        } catch (Exception e) {
            e.printStackTrace();
            bookStoreListViewHolder.tvBookAuthor.setText("");
        }
        GlideUtils.loadImage(bookResBean.getBookCoverUrl(),bookStoreListViewHolder.ivBookCover);
        // The lambda needs an effectively final copy, which freezes the state worked out above; a
        // later change in download state only takes effect after the row is rebound.
        boolean finalIsOpen=isOpen;
        View.OnClickListener clickListener=v->{
            AppMethodBeat.i(2957);
            String eventName=BOOK_STORE_ITEM_CLICK;
            // Taps repeated inside the helper's window are dropped but still reported to
            // analytics; every row uses the same key, so a quick tap on one row can suppress a tap
            // on another.
            if (Utils.isFastDoubleClickForSecond("bookstorelist_click")){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(2957);
                return;
            }
            //非开始按钮时点击打开教材
            if (v.getId()==R.id.tv_do_home_work){//开始按钮，可能是打开，可能是下载
                if (finalIsOpen){
                    eventName= "eventActionDoHomeWork";
                }else {
                    eventName= "eventActionGoDownloadBook";
                }
            }
            EventMsg eventMsg=new EventMsg(eventName);
            eventMsg.setTag(fragmentHashCode);//通过bookstorelistfragment的编号判断事件的发起者
            eventMsg.setObject(bookResBean);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(2957);
        };
        // Each bind sets fresh listeners, replacing those left from the recycled row's previous
        // book.
        holder.itemView.setOnClickListener(clickListener);
        //开始按钮与条目共用同一点击监听
        bookStoreListViewHolder.tvDoHomeWork.setOnClickListener(clickListener);
        AppMethodBeat.o(2953);

    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(2954);
        int size=bookResBeanList.size();
        AppMethodBeat.o(2954);
        return size;
    }

    public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {
        return currentDownloadResult;
    }

    /**
     * Setting the map does not rebind visible rows; passing null turns the override off.
     */
    public void setCurrentDownloadResult(ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult) {
        this.currentDownloadResult = currentDownloadResult;
    }
}
