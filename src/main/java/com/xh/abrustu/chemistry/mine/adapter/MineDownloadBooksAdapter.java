/*
 * Turns a list of MineDownloadBookResBean into rows showing the cover, name, weekly practice and
 * rank, level, progress and an action button labelled by download state. Taps on the button, the
 * put-back item or the row post an EventMsg through EventBusUtil that carries the position, this
 * adapter's hash code and the bean, leaving the action to subscribers. notifyByBookId refreshes
 * the single row for a book. Rows use MineDownloadBooksViewHolder.
 */
package com.xh.abrustu.chemistry.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.R;
import com.xh.common.util.BookUtil;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.Utils;
import com.xh.view.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MineDownloadBooksAdapter extends RecyclerView.Adapter {
    /**
     * The list is kept by reference: getList returns the same instance, and setList swaps it
     * without notifying, so callers must trigger the refresh; a null list would crash
     * getItemCount.
     */
    private List<MineDownloadBookResBean> list;

    /**
     * These are the action strings for the button's do-homework state and the put-back item; the
     * download and detail actions are written inline in the click listener.
     */
    public final static String EVENT_ACTION_DO_HOME_WORK = "eventActionDoHomeWork";
    public final static String EVENT_ACTION_PUT_TO_DESKTOP = "eventActionPutToDeskTop";

    public MineDownloadBooksAdapter() {
        AppMethodBeat.i(6045);
        this.list = new ArrayList<>();
        AppMethodBeat.o(6045);
    }

    public List<MineDownloadBookResBean> getList() {
        return list;
    }

    public void setList(List<MineDownloadBookResBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(6046);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mine_download_books, parent, false);
        MineDownloadBooksViewHolder holder = new MineDownloadBooksViewHolder(view);
        AppMethodBeat.o(6046);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AppMethodBeat.i(6047);

        final Context context = holder.itemView.getContext();
        final MineDownloadBookResBean bean = list.get(position);
        final MineDownloadBooksViewHolder viewHolder = (MineDownloadBooksViewHolder) holder;
        String bookName = bean.getBookName();
        viewHolder.tvBookName.setText(bookName);

        Integer lassWeekQuestionCount = bean.getLassWeekQuestionCount();
        Integer lassWeekQuestClassRank = bean.getLassWeekQuestClassRank();
        // Missing weekly count or rank is shown as 0.
        lassWeekQuestionCount = lassWeekQuestionCount == null ? 0 : lassWeekQuestionCount;
        lassWeekQuestClassRank = lassWeekQuestClassRank == null ? 0 : lassWeekQuestClassRank;

        int bookTotal;
        // Spelling and Chinese-basic books measure progress in words and other books in questions;
        // for example, a questionRate of 30 with 120 questions goes to Utils.calculateAccuracy as
        // (30, 120).
        if (BookUtil.isSpellWords(bean.getBookId()) || BookUtil.isChineseBasic(bean.getBookId())) {
            bookTotal = bean.getTotalWords();
        } else {
            bookTotal = bean.getQuestionCount();
        }
        int questionRate = bean.getQuestionRate();

        // 练习次数和排行榜
        viewHolder.tvWeekWorkCount.setText(KotlinUtils.getBookRankDesc(lassWeekQuestionCount, lassWeekQuestClassRank));


        // 显示等级
        Integer level = bean.getLevel();
        // A null level hides the badge; otherwise it reads, for example, "LV 3" for level 3. The
        // badge is set both ways because the holder may be recycled.
        if (level == null) {
            viewHolder.mTvGrade.setVisibility(View.GONE);
        } else {
            viewHolder.mTvGrade.setVisibility(View.VISIBLE);
            viewHolder.mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", level));
        }

        // 显示学习百分比进度
        viewHolder.tvBookProcess.setText(Utils.calculateAccuracy(questionRate, bookTotal));

        /*根据下载状态设置按钮*/
        String bookId = bean.getBookId();
        final FileDownloadStatus fileStatus = bean.getFileDownloadStatus();
        // Knowledge-type books ignore the helper's file flag and count as present only when the
        // stored download status is 2; hasUpdate still comes from the helper.
        boolean[] fileStatusArr = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileStatus);
        boolean exit = fileStatusArr[0]; // 文件
        boolean hasUpdate = fileStatusArr[1]; // 更新

        if(BookUtil.isKnowledge(bean.getType())){
            if (fileStatus != null && fileStatus.getDownloadStatus() == 2) {
                exit = true;
            }else{
                exit = false;
            }
        }

        // The button label follows a priority: a present file gives do-homework, even when an
        // update exists; otherwise an update gives book_update; otherwise go_to_download.
        int status;
        if (exit) {
            status = com.xh.common.R.string.do_home_work;
        } else if (hasUpdate) {
            status = com.xh.common.R.string.book_update;
        } else {
            status = com.xh.common.R.string.go_to_download;
        }
        viewHolder.tvDoHomeWork.setText(status);
        viewHolder.tvDoHomeWork.setOnSelect(!exit);
        viewHolder.tvDoHomeWork.setBackgroundResource(exit ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);

        // 显示批量下载状态
        if (!exit) {
            // For books not on the device, a batch status of 0 shows "等待下载", 1 shows "更新中", and
            // any other unsuccessful result shows "下载失败"; a successful result keeps the label
            // chosen above.
            BatchDownloadResult downloadDataBkResBean = bean.getBatchDownloadResult();
            if (downloadDataBkResBean != null) {
                if (downloadDataBkResBean.getStatus() == 0) {
                    viewHolder.tvDoHomeWork.setText("等待下载");
                } else if (downloadDataBkResBean.getStatus() == 1) {
                    viewHolder.tvDoHomeWork.setText("更新中");
                } else if (!downloadDataBkResBean.isDownloadSuccess()) {
                    viewHolder.tvDoHomeWork.setText("下载失败");
                }
            }
        }

        // One listener serves three views and picks the action by view id: the button sends
        // do-homework or go-download depending on the captured file state, put-back sends its own
        // action, and the row root falls to the detail action.
        final boolean b = exit;
        final View.OnClickListener onClickListener = view -> {
            AppMethodBeat.i(6050);
            String eventMsgAction;
            switch (view.getId()) {
                case R.id.tv_do_home_work:
                    eventMsgAction = b ? EVENT_ACTION_DO_HOME_WORK : "eventActionGoDownloadBook";
                    break;
                case R.id.tv_put_back_to_desk:
                    eventMsgAction = EVENT_ACTION_PUT_TO_DESKTOP;
                    break;
                default:
                    eventMsgAction = "EVENT_ACTION_JUMP_TO_BOOK_DETAIL";
            }
            EventMsg msg = new EventMsg(eventMsgAction);
            msg.setTag(position);
            // Inside the lambda, hashCode() is the adapter's, so the flag identifies which adapter
            // instance sent the message.
            msg.setFlag(hashCode());
            msg.setObject(bean);
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(6050);
        };
        viewHolder.tvDoHomeWork.setOnClickListener(onClickListener);
        viewHolder.tvPutBackToDesk.setOnClickListener(onClickListener);
        viewHolder.layoutRoot.setOnClickListener(onClickListener);

        GlideUtils.loadImage(bean.getBookCoverUrl(), viewHolder.ivBookCover);

        if (BookUtil.isKnowledge(bean.getType())) {
            viewHolder.swipeMenuLayout.setBackgroundResource(R.mipmap.icon_jubaojiangli);
            // Knowledge books get a 50dp right margin on the button and other books 40dp; both
            // branches set the margin so a recycled holder never keeps the previous row's value.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.tvDoHomeWork.getLayoutParams();
            layoutParams.setMargins(0, 0, DisplayUtil.dp2px(context,50), 0);
            viewHolder.tvDoHomeWork.setLayoutParams(layoutParams);
        } else {
            viewHolder.swipeMenuLayout.setBackgroundResource(R.mipmap.shaixuan);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.tvDoHomeWork.getLayoutParams();
            layoutParams.setMargins(0, 0, DisplayUtil.dp2px(context,40), 0);
            viewHolder.tvDoHomeWork.setLayoutParams(layoutParams);
        }

        if (BookUtil.isKnowledge(bean.getType())) {
            viewHolder.recImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout.
            viewHolder.recImage.setVisibility(View.INVISIBLE);
        }

        AppMethodBeat.o(6047);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(6048);
        int size = list.size();
        AppMethodBeat.o(6048);
        return size;
    }

    /**
     * 刷新指定的书籍
     */
    public void notifyByBookId(String bookId) {
        AppMethodBeat.i(6049);
        // Scans for the first row whose book id equals bookId and refreshes only that row; no
        // match, or an empty list, does nothing, and bookId must be non-null because equals is
        // called on it.
        if (!Utils.isListEmpty(list)) {
            int pos = -1;
            for (int i = 0; i < list.size(); i++) {
                MineDownloadBookResBean downloadDataBkResBean = list.get(i);
                if (bookId.equals(downloadDataBkResBean.getBookId())) {
                    pos = i;
                    break;
                }
            }
            if (pos != -1) {
                notifyItemChanged(pos);
            }
        }
        AppMethodBeat.o(6049);
    }
}
