/*
 * Shows the user's downloaded books as swipeable rows and turns taps into EventBus messages
 * instead of handling them itself. onBindViewHolder fills each row from a MineDownloadBookResBean:
 * name, weekly rank text, level, accuracy and cover. It also sets an action button whose label and
 * style follow the book's download, update and batch-download state. Taps on the button, the
 * put-back view or the row send an EventMsg carrying the action, the row position, the adapter's
 * hash code and the bean. notifyByBookId refreshes a single row after its book changes.
 */
package com.xh.abrustu.biology.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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
     * Public action names that receivers match on; the go-download and jump-to-detail actions use
     * inline strings instead.
     */
    public static final String EVENT_ACTION_DO_HOME_WORK = "eventActionDoHomeWork";
    public static final String EVENT_ACTION_PUT_TO_DESKTOP = "eventActionPutToDeskTop";
    /**
     * Backing list. setList swaps the reference without notifying, so callers must refresh the
     * adapter themselves. The list must not be null, because getItemCount calls size() on it.
     */
    private List<MineDownloadBookResBean> list;

    public MineDownloadBooksAdapter() {
        AppMethodBeat.i(5996);
        list = new ArrayList<>();
        AppMethodBeat.o(5996);
    }

    public List<MineDownloadBookResBean> getList() {
        return list;
    }

    public void setList(List<MineDownloadBookResBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(5998);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mine_download_books, parent, false);
        MineDownloadBooksViewHolder viewHolder = new MineDownloadBooksViewHolder(view);
        AppMethodBeat.o(5998);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(6000);
        Context context = holder.itemView.getContext();
        MineDownloadBookResBean bookResBean = list.get(position);
        MineDownloadBooksViewHolder mineBooksHolder = (MineDownloadBooksViewHolder) holder;
        String bookName = bookResBean.getBookName();
        mineBooksHolder.tvBookName.setText(bookName);

        // A missing weekly count or rank is shown as 0, so the rank text never receives null.
        Integer weekQuestionCount = bookResBean.getLassWeekQuestionCount();
        Integer weekQuestClassRank = bookResBean.getLassWeekQuestClassRank();
        weekQuestionCount = (weekQuestionCount == null ? 0 : weekQuestionCount);
        weekQuestClassRank = (weekQuestClassRank == null ? 0 : weekQuestClassRank);
        int questionCount = bookResBean.getQuestionCount();
        if (BookUtil.isSpellWords(bookResBean.getBookId()) || BookUtil.isChineseBasic(bookResBean.getBookId())) {
            //背词书与识字书习作题量替换成词语量
            questionCount = bookResBean.getTotalWords();
        }
        int questionRate = bookResBean.getQuestionRate();
        mineBooksHolder.tvWeekWorkCount.setText(KotlinUtils.getBookRankDesc(weekQuestionCount, weekQuestClassRank));

        // A null level hides the grade label; level 3 shows "LV 3".
        if (bookResBean.getLevel() == null) {
            mineBooksHolder.mTvGrade.setVisibility(View.GONE);
        } else {
            mineBooksHolder.mTvGrade.setVisibility(View.VISIBLE);
            mineBooksHolder.mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bookResBean.getLevel()));
        }
        mineBooksHolder.tvBookProcess.setText(Utils.calculateAccuracy(questionRate, questionCount));
        bookResBean.getBookId();
        FileDownloadStatus fileDownloadStatus = bookResBean.getFileDownloadStatus();
        // Index 0 of the returned pair says whether the book is downloaded, and index 1 whether an
        // update is available.
        boolean[] downloadStatus = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean bookDownload = downloadStatus[0];
        boolean updateStatus = downloadStatus[1];
        // Knowledge books ignore the helper's result and count as downloaded only when their
        // status record exists and has download status 2.
        if (BookUtil.isKnowledge(bookResBean.getType())) {
            bookDownload = (fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2);
        }
        // Label priority: a downloaded book gets do-homework, otherwise an available update gets
        // the update label, otherwise go-to-download. For example, downloaded false and update
        // true shows book_update.
        mineBooksHolder.tvDoHomeWork.setText(bookDownload ? com.xh.common.R.string.do_home_work : updateStatus ?
                com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download);
        mineBooksHolder.tvDoHomeWork.setOnSelect(!bookDownload);
        mineBooksHolder.tvDoHomeWork.setBackgroundResource(bookDownload ?
                com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);
        // For a book that is not downloaded, a batch download overrides the label: status 0 shows
        // waiting and status 1 shows updating. Any other status replaces the label only when the
        // download failed.
        if (!bookDownload) {
            BatchDownloadResult batchDownloadResult = bookResBean.getBatchDownloadResult();
            if (batchDownloadResult != null) {
                if (batchDownloadResult.getStatus() == 0) {
                    mineBooksHolder.tvDoHomeWork.setText("等待下载");
                } else if (batchDownloadResult.getStatus() == 1) {
                    mineBooksHolder.tvDoHomeWork.setText("更新中");
                } else {
                    if (!batchDownloadResult.isDownloadSuccess()) {
                        mineBooksHolder.tvDoHomeWork.setText("下载失败");
                    }
                }
            }
        }
        // Copied into an effectively final local because the lambda below must capture it.
        boolean finalBookDownload = bookDownload;
        View.OnClickListener onClickListener = view -> {
            AppMethodBeat.i(6004);
            String action;
            int id = view.getId();
            // The action depends on the clicked view. The button sends do-homework or go-download
            // according to the download state, the put-back view sends put-to-desktop, and any
            // other view (the row root) sends jump-to-detail.
            if (id == R.id.tv_do_home_work) {
                action = finalBookDownload ? EVENT_ACTION_DO_HOME_WORK : "eventActionGoDownloadBook";
            } else if (id == R.id.tv_put_back_to_desk) {
                action = EVENT_ACTION_PUT_TO_DESKTOP;
            } else {
                action = "EVENT_ACTION_JUMP_TO_BOOK_DETAIL";
            }

            EventMsg msg = new EventMsg(action);
            // The tag is the position captured when this row was bound. The flag is the adapter's
            // hash code, because this inside a lambda refers to the enclosing adapter.
            msg.setTag(position);
            msg.setFlag(this.hashCode());
            msg.setObject(bookResBean);
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(6004);
        };
        // One listener serves all three views and tells them apart by id.
        mineBooksHolder.tvDoHomeWork.setOnClickListener(onClickListener);
        mineBooksHolder.tvPutBackToDesk.setOnClickListener(onClickListener);
        mineBooksHolder.layoutRoot.setOnClickListener(onClickListener);
        GlideUtils.loadImage(bookResBean.getBookCoverUrl(), mineBooksHolder.ivBookCover);

        //书本背景与按钮边距
        Integer type = bookResBean.getType();
        if (BookUtil.isKnowledge(type)) {//知识课本背景
            mineBooksHolder.swipeMenuLayout.setBackgroundResource(com.xh.abrutchrank.R.mipmap.icon_juzi_grey_pinyin);
            //调整按钮右边距
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mineBooksHolder.tvDoHomeWork.getLayoutParams();
            // The cast requires the button's parent to be a RelativeLayout. Knowledge books get a
            // 50dp right margin, other books 40dp.
            params.setMargins(0, 0, DisplayUtil.dp2px(context, 50f), 0);
            mineBooksHolder.tvDoHomeWork.setLayoutParams(params);
        } else {
            mineBooksHolder.swipeMenuLayout.setBackgroundResource(com.xh.abrutchrank.R.mipmap.shallow_jixu);
            //调整按钮右边距
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mineBooksHolder.tvDoHomeWork.getLayoutParams();
            params.setMargins(0, 0, DisplayUtil.dp2px(context, 40f), 0);
            mineBooksHolder.tvDoHomeWork.setLayoutParams(params);
        }

        //推荐小圆点
        Integer type1 = bookResBean.getType();
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout is the same for both
        // kinds of book.
        if (BookUtil.isKnowledge(type1)) {//知识课本显示
            mineBooksHolder.recImage.setVisibility(View.VISIBLE);
        } else {
            mineBooksHolder.recImage.setVisibility(View.INVISIBLE);
        }
        AppMethodBeat.o(6000);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(6001);
        int itemCount = list.size();
        AppMethodBeat.o(6001);
        return itemCount;
    }

    /**
     * 按书本ID刷新对应条目
     */
    public void notifyByBookId(String bookId) {
        AppMethodBeat.i(6003);
        // Refreshes only the first row whose book id matches; an empty list or no match does
        // nothing. bookId must be non-null, because equals is called on it.
        if (!Utils.isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (bookId.equals(list.get(i).getBookId())) {
                    notifyItemChanged(i);
                    AppMethodBeat.o(6003);
                    return;
                }
            }
        }
        AppMethodBeat.o(6003);
    }
}
