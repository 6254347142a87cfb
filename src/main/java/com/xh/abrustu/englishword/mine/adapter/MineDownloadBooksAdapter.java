/*
 * Binds a list of downloaded books to rows that show the cover, name, last-week activity, level
 * and progress, plus an action button whose label and style follow the book's download state.
 * Clicks on the button, on the put-back control or on the row itself are not handled here. Each
 * one becomes an EventMsg carrying the row position, this adapter's hash code and the book bean,
 * and is posted through EventBusUtil. After setList the adapter uses the caller's list, and
 * notifyByBookId refreshes the row of a book whose state changed.
 */
package com.xh.abrustu.englishword.mine.adapter;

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
     * These are action names a listener compares against; the download and book-detail actions use
     * literal strings inside the click handler.
     */
    public static final String EVENT_ACTION_DO_HOME_WORK = "eventActionDoHomeWork";
    public static final String EVENT_ACTION_PUT_TO_DESKTOP = "eventActionPutToDeskTop";

    /**
     * The list starts empty so getItemCount works before setList. setList keeps the caller's list
     * itself, so later changes to it show only after a notify call.
     */
    private List<MineDownloadBookResBean> list;

    public MineDownloadBooksAdapter() {
        AppMethodBeat.i(6053);
        list = new ArrayList<>();
        AppMethodBeat.o(6053);
    }

    public List<MineDownloadBookResBean> getList() {
        return list;
    }

    public void setList(List<MineDownloadBookResBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(6054);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_download_books, parent, false);
        MineDownloadBooksViewHolder viewHolder = new MineDownloadBooksViewHolder(itemView);
        AppMethodBeat.o(6054);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AppMethodBeat.i(6057);
        Context context = holder.itemView.getContext();
        final MineDownloadBookResBean bean = list.get(position);
        final MineDownloadBooksViewHolder viewHolder = (MineDownloadBooksViewHolder) holder;

        final String bookName = bean.getBookName();
        viewHolder.tvBookName.setText(bookName);

        Integer lassWeekQuestionCount = bean.getLassWeekQuestionCount();
        Integer lassWeekQuestClassRank = bean.getLassWeekQuestClassRank();
        // Missing weekly figures are treated as zero before the rank text is built.
        lassWeekQuestionCount = lassWeekQuestionCount == null ? 0 : lassWeekQuestionCount;
        lassWeekQuestClassRank = lassWeekQuestClassRank == null ? 0 : lassWeekQuestClassRank;

        int questionCount;
        // Spell-words and Chinese-basic books count words rather than questions, so for them
        // totalWords is passed to calculateAccuracy as the count.
        if (BookUtil.isSpellWords(bean.getBookId()) || BookUtil.isChineseBasic(bean.getBookId())) {
            questionCount = bean.getTotalWords();
        } else {
            questionCount = bean.getQuestionCount();
        }
        int questionRate = bean.getQuestionRate();

        viewHolder.tvWeekWorkCount.setText(
                KotlinUtils.getBookRankDesc(lassWeekQuestionCount, lassWeekQuestClassRank));

        if (bean.getLevel() == null) {
            viewHolder.mTvGrade.setVisibility(View.GONE);
        } else {
            viewHolder.mTvGrade.setVisibility(View.VISIBLE);
            // For example, level 3 shows as "LV 3"; a null level hides the label.
            viewHolder.mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bean.getLevel()));
        }
        String bookProgress = Utils.calculateAccuracy(questionRate, questionCount);
        viewHolder.tvBookProcess.setText(bookProgress);

        String bookId = bean.getBookId();
        FileDownloadStatus fileDownloadStatus = bean.getFileDownloadStatus();
        // Element 0 of the returned array says whether the book is downloaded, and element 1
        // whether it needs an update.
        boolean[] bookDownloadStatus = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean isDownload = bookDownloadStatus[0];
        boolean bookNeedUpdate = bookDownloadStatus[1];
        // 知识点所有知识点都下载完毕，才算是下载完成
        if (BookUtil.isKnowledge(bean.getType())) {
            // For knowledge books the helper's answer is replaced: only a status equal to 2 counts
            // as downloaded, and a null status counts as not downloaded.
            isDownload = fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2;
        }
        // The value is copied to a final local so the click lambda can read it.
        final boolean finalIsDownload = isDownload;

        // A downloaded book gets do_home_work; otherwise a book that needs an update gets
        // book_update, and any other book gets go_to_download.
        viewHolder.tvDoHomeWork.setText(isDownload ? com.xh.common.R.string.do_home_work :
                bookNeedUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download);
        viewHolder.tvDoHomeWork.setOnSelect(!isDownload);
        viewHolder.tvDoHomeWork.setBackgroundResource(isDownload ?
                com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);

        // For a book not yet downloaded, a batch result overrides that label. Status 0 shows
        // waiting, status 1 shows updating, and any other status shows failed only when the result
        // does not report success.
        if (!isDownload) {
            BatchDownloadResult res = bean.getBatchDownloadResult();
            if (res != null) {
                if (res.getStatus() == 0) {
                    viewHolder.tvDoHomeWork.setText("等待下载");
                }
                else if (res.getStatus() == 1) {
                    viewHolder.tvDoHomeWork.setText("更新中");
                }
                else if (!res.isDownloadSuccess()) {
                    viewHolder.tvDoHomeWork.setText("下载失败");
                }
            }
        }

        // One listener serves three views and picks the action from the clicked view's id; the row
        // root falls to the default branch and sends the book-detail action.
        View.OnClickListener onClickListener = view -> {
            AppMethodBeat.i(6060);
            String eventAction;
            switch (view.getId()) {
                case R.id.tv_do_home_work:
                    eventAction = finalIsDownload ? EVENT_ACTION_DO_HOME_WORK :
                            "eventActionGoDownloadBook";
                    break;
                case R.id.tv_put_back_to_desk:
                    eventAction = EVENT_ACTION_PUT_TO_DESKTOP;
                    break;
                default:
                    eventAction = "EVENT_ACTION_JUMP_TO_BOOK_DETAIL";
            }

            EventMsg eventMsg = new EventMsg(eventAction);
            eventMsg.setTag(position);
            // hashCode() here is the adapter's, because a lambda has no this of its own, so a
            // receiver can tell which adapter sent the message.
            eventMsg.setFlag(hashCode());
            eventMsg.setObject(bean);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(6060);
        };
        viewHolder.tvDoHomeWork.setOnClickListener(onClickListener);
        viewHolder.tvPutBackToDesk.setOnClickListener(onClickListener);
        viewHolder.layoutRoot.setOnClickListener(onClickListener);

        GlideUtils.loadImage(bean.getBookCoverUrl(), viewHolder.ivBookCover);

        // Knowledge books get their own background and a 50dp right margin on the action button;
        // other books get 40dp.
        if (BookUtil.isKnowledge(bean.getType())) {
            viewHolder.swipeMenuLayout.setBackgroundResource(com.xh.common.R.mipmap.icon_knowledge);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.tvDoHomeWork.getLayoutParams();
            params.setMargins(0, 0, DisplayUtil.dp2px(context, 50), 0);
            viewHolder.tvDoHomeWork.setLayoutParams(params);
        } else {
            viewHolder.swipeMenuLayout.setBackgroundResource(R.mipmap.shensu_error_other);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.tvDoHomeWork.getLayoutParams();
            params.setMargins(0, 0, DisplayUtil.dp2px(context, 40), 0);
            viewHolder.tvDoHomeWork.setLayoutParams(params);
        }

        // For other books recImage is INVISIBLE rather than GONE, so it still takes up its space
        // in the row.
        if (BookUtil.isKnowledge(bean.getType())) {
            viewHolder.recImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.recImage.setVisibility(View.INVISIBLE);
        }
        AppMethodBeat.o(6057);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(6058);
        int size = list.size();
        AppMethodBeat.o(6058);
        return size;
    }

    public void notifyByBookId(String bookIdToUpdate) {
        AppMethodBeat.i(6059);
        // When Utils.isListEmpty reports the list empty, nothing is notified.
        if (Utils.isListEmpty(list)) {
            AppMethodBeat.o(6059);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            MineDownloadBookResBean bean = list.get(i);
            // equals is called on bookIdToUpdate, so it must not be null. Only the first row with
            // a matching id is refreshed, so a book listed twice updates once.
            if (bookIdToUpdate.equals(bean.getBookId())) {
                notifyItemChanged(i);
                break;
            }
        }
        AppMethodBeat.o(6059);
    }
}
