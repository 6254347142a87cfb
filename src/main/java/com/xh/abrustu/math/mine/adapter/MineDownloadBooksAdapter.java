/*
 * Shows each downloaded book as a row with its cover, name, weekly rank, level, progress and an
 * action button whose text follows the book's download state. Taps are not acted on here. Each
 * click becomes an EventMsg carrying the action name, row position, this adapter's hash code and
 * the book bean, and is posted through EventBusUtil. setList replaces the data, and notifyByBookId
 * refreshes the first row for a given book id.
 */
package com.xh.abrustu.math.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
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
     * Public so subscribers can match the action string of a received EventMsg.
     */
    public static final String EVENT_ACTION_DO_HOME_WORK = "eventActionDoHomeWork";
    public static final String EVENT_ACTION_PUT_TO_DESKTOP = "eventActionPutToDeskTop";
    /**
     * Starts empty so getItemCount works before setList is called. setList stores the caller's
     * list itself and does not notify, so changes to that list show only after a notify call.
     */
    private List<MineDownloadBookResBean> list = new ArrayList<>();

    public MineDownloadBooksAdapter() {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_download_books, parent, false);
        return new MineDownloadBooksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();

        final MineDownloadBookResBean bean = list.get(position);
        final MineDownloadBooksViewHolder bookViewHolder = (MineDownloadBooksViewHolder) holder;
        final String bookName = bean.getBookName();
        bookViewHolder.tvBookName.setText(bookName);

        Integer rank = bean.getLassWeekQuestClassRank();
        Integer qCount = bean.getLassWeekQuestionCount();

        // A null last-week count or rank falls back to 0 before the rank text is built.
        qCount = qCount == null ? 0 : qCount;
        rank = rank == null ? 0 : rank;

        // 单词书或汉字书展示单词总数，其余展示题目数量
        final int totalSize = !BookUtil.isSpellWords(bean.getBookId()) && !BookUtil.isChineseBasic(bean.getBookId()) ?
                bean.getQuestionCount() :
                bean.getTotalWords();
        // Progress text is done over totalSize; for example, questionRate 30 with 120 questions
        // becomes Utils.calculateAccuracy(30, 120).
        final int done = bean.getQuestionRate();
        String period = KotlinUtils.getBookRankDesc(qCount, rank);
        bookViewHolder.tvWeekWorkCount.setText(period);
        // A null level hides the badge; otherwise the badge reads, for example, "LV 3".
        if (bean.getLevel() == null) {
            bookViewHolder.mTvGrade.setVisibility(View.GONE);
        } else {
            bookViewHolder.mTvGrade.setVisibility(View.VISIBLE);
            bookViewHolder.mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bean.getLevel()));
        }
        bookViewHolder.tvBookProcess.setText(Utils.calculateAccuracy(done, totalSize));

        String bookId = bean.getBookId();

        //现在关联的文件的下载状态
        FileDownloadStatus fileDownloadStatus = bean.getFileDownloadStatus();
        //根据文件的下载状态，确定是否可以直接做作业
        boolean[] bookDownloadStatus = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean canDoHomeWork = bookDownloadStatus[0];//是否可以做作业
        boolean hasUpdate = bookDownloadStatus[1];//(在不能做作业的情况下)是否需要更新

        //知识点类型只看关联文件的下载状态是否为2
        if (BookUtil.isKnowledge(bean.getType())) {
            // Knowledge-type rows ignore the helper's canDoHomeWork and can be opened only when
            // the linked file's status is 2. A null status or a status of 1 gives the download or
            // update text, and hasUpdate still comes from the helper.
            if (fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2) {
                canDoHomeWork = true;
            } else {
                canDoHomeWork = false;
            }
        }
        //按钮文字由是否可以做作业和是否需要更新确定
        bookViewHolder.tvDoHomeWork.setText(canDoHomeWork ? R.string.do_home_work : hasUpdate ? R.string.book_update : R.string.go_to_download);
        // The select flag is the inverse of canDoHomeWork, and the background switches with it.
        bookViewHolder.tvDoHomeWork.setOnSelect(!canDoHomeWork);
        bookViewHolder.tvDoHomeWork.setBackgroundResource(canDoHomeWork ? R.drawable.bg_corner_blue_inner_white : R.drawable.bg_corner_inner_blue);

        //批量下载状态：“等待下载”、“更新中”、“下载失败”
        if (!canDoHomeWork) {
            final BatchDownloadResult batchDownloadResult = bean.getBatchDownloadResult();
            if (batchDownloadResult != null) {
                // Status 0 and status 1 override the button text. Any other status shows the
                // failure text only when isDownloadSuccess is false; otherwise the text set
                // earlier stays.
                if (batchDownloadResult.getStatus() == 0) {
                    bookViewHolder.tvDoHomeWork.setText("等待下载");
                } else if (batchDownloadResult.getStatus() == 1) {
                    bookViewHolder.tvDoHomeWork.setText("更新中");
                } else {
                    if (!batchDownloadResult.isDownloadSuccess()) {
                        bookViewHolder.tvDoHomeWork.setText("下载失败");
                    }
                }
            }
        }

        // The lambda needs an effectively final copy because canDoHomeWork is reassigned above.
        final boolean canDoHomeWorkCopy = canDoHomeWork;
        View.OnClickListener listener = v -> {
            final String eventAction;
            // One listener serves three views and picks the action by view id. The row root falls
            // to the default branch and asks for the book detail.
            switch (v.getId()) {
                case R.id.tv_do_home_work:
                    eventAction = canDoHomeWorkCopy ? EVENT_ACTION_DO_HOME_WORK : "eventActionGoDownloadBook";
                    break;
                case R.id.tv_put_back_to_desk:
                    eventAction = EVENT_ACTION_PUT_TO_DESKTOP;
                    break;
                default:
                    eventAction = "EVENT_ACTION_JUMP_TO_BOOK_DETAIL";
                    break;
            }
            EventMsg eventMsg = new EventMsg(eventAction);
            eventMsg.setTag(position);
            // The adapter's hash code lets a subscriber tell which adapter instance sent the
            // event.
            eventMsg.setFlag(MineDownloadBooksAdapter.this.hashCode());
            eventMsg.setObject(bean);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
        bookViewHolder.tvDoHomeWork.setOnClickListener(listener);
        bookViewHolder.tvPutBackToDesk.setOnClickListener(listener);
        bookViewHolder.layoutRoot.setOnClickListener(listener);

        GlideUtils.loadImage(bean.getBookCoverUrl(), bookViewHolder.ivBookCover);

        // Knowledge-type rows get a different background and a 50dp right margin on the button,
        // other rows 40dp. The cast assumes the button sits in a RelativeLayout.
        if (BookUtil.isKnowledge(bean.getType())) {
            bookViewHolder.swipeMenuLayout.setBackgroundResource(R.mipmap.icon_home_page_bg);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bookViewHolder.tvDoHomeWork.getLayoutParams();
            layoutParams.setMargins(0, 0, DisplayUtil.dp2px(context, 50), 0);
            bookViewHolder.tvDoHomeWork.setLayoutParams(layoutParams);
        } else {
            bookViewHolder.swipeMenuLayout.setBackgroundResource(R.mipmap.shadow_195231);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bookViewHolder.tvDoHomeWork.getLayoutParams();
            layoutParams.setMargins(0, 0, DisplayUtil.dp2px(context, 40), 0);
            bookViewHolder.tvDoHomeWork.setLayoutParams(layoutParams);
        }

        //知识点类型显示推荐标识
        if (BookUtil.isKnowledge(bean.getType())) {
            bookViewHolder.recImage.setVisibility(View.VISIBLE);
        } else {
            bookViewHolder.recImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Refreshes only the first row whose bean has this book id, and does nothing when the list is
     * empty or no row matches. bookId must not be null, since equals is called on it.
     */
    public void notifyByBookId(String bookId) {
        if (Utils.isListEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            MineDownloadBookResBean indexBookResBean = list.get(i);
            if (bookId.equals(indexBookResBean.getBookId())) {
                notifyItemChanged(i);
                return;
            }
        }
    }
}
