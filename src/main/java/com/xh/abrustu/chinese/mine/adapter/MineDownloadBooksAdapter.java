/*
 * Lists downloaded books in a RecyclerView. Each row shows the name, last week's count and rank,
 * an optional level and progress. A main button takes its text and style from the book's download
 * state. Taps on that button, the put-back view or the row are not handled here: each posts an
 * EventMsg on the event bus carrying the row position, this adapter's hash code and the bean.
 */
package com.xh.abrustu.chinese.mine.adapter;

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
     * Action names that event receivers compare against; the go-download and book-detail actions
     * are plain literals in the click listener.
     */
    public static final String EVENT_ACTION_PUT_TO_DESKTOP = "eventActionPutToDeskTop";
    public static final String EVENT_ACTION_DO_HOME_WORK = "eventActionDoHomeWork";

    /**
     * Held by reference: getList exposes it and setList swaps it without notifying, so a caller
     * must refresh the adapter after a change.
     */
    private List<MineDownloadBookResBean> list;

    public MineDownloadBooksAdapter() {
        AppMethodBeat.i(6051);
        list = new ArrayList<>();
        AppMethodBeat.o(6051);
    }

    public List<MineDownloadBookResBean> getList() {
        return list;
    }

    public void setList(List<MineDownloadBookResBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(6053);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_download_books, parent, false);
        MineDownloadBooksViewHolder mineDownloadBooksViewHolder = new MineDownloadBooksViewHolder(view);
        AppMethodBeat.o(6053);
        return mineDownloadBooksViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(6056);
        Context mContext = holder.itemView.getContext();
        final MineDownloadBookResBean bean = list.get(position);
        MineDownloadBooksViewHolder mViewHolder = (MineDownloadBooksViewHolder) holder;

        String bookName = bean.getBookName();
        mViewHolder.tvBookName.setText(bookName);
        // Missing weekly counts and ranks are shown as 0.
        Integer lassWeekQuestionCount = bean.getLassWeekQuestionCount();
        Integer lassWeekQuestClassRank = bean.getLassWeekQuestClassRank();
        if (lassWeekQuestionCount == null) {
            lassWeekQuestionCount = 0;
        }
        if (lassWeekQuestClassRank == null) {
            lassWeekQuestClassRank = 0;
        }
        int classTotal;
        // Spell-words and Chinese-basic books count progress in words, others in questions. For
        // example, a spell-words book with 300 total words passes 300 as the total, whatever its
        // question count.
        if (BookUtil.isSpellWords(bean.getBookId()) || BookUtil.isChineseBasic(bean.getBookId())) {
            classTotal = bean.getTotalWords();
        } else {
            classTotal = bean.getQuestionCount();
        }
        int questionRate = bean.getQuestionRate();

        mViewHolder.tvWeekWorkCount.setText(KotlinUtils.getBookRankDesc(lassWeekQuestionCount, lassWeekQuestClassRank));

        // A null level hides the grade label, and level 3 shows as "LV 3". Both branches set
        // visibility because recycled holders keep the previous row's state.
        if (bean.getLevel() == null) {
            mViewHolder.mTvGrade.setVisibility(View.GONE);
        } else {
            mViewHolder.mTvGrade.setVisibility(View.VISIBLE);
            mViewHolder.mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bean.getLevel()));
        }
        mViewHolder.tvBookProcess.setText(Utils.calculateAccuracy(questionRate, classTotal));

        final String bookId = bean.getBookId();
        FileDownloadStatus fileDownloadStatus = bean.getFileDownloadStatus();
        // The helper's first element is read as downloaded and the second as needing an update.
        boolean[] bookStatus = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        Boolean downloadSuccess = bookStatus[0];
        Boolean shouldUpdate = bookStatus[1];

        // For knowledge books the helper's answer is replaced: only a status record with download
        // status 2 counts as downloaded, and a null record counts as not downloaded.
        if (BookUtil.isKnowledge(bean.getType())) {
            downloadSuccess = fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2;
        }
        // Downloaded gives the homework label and the white style. Otherwise the button gets the
        // update label if one is due, else the download label, with the blue style in both cases.
        mViewHolder.tvDoHomeWork.setText(downloadSuccess ? com.xh.common.R.string.do_home_work : shouldUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download);
        mViewHolder.tvDoHomeWork.setOnSelect(!downloadSuccess);
        mViewHolder.tvDoHomeWork.setBackgroundResource(downloadSuccess ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);


        // For a book not yet downloaded, a batch result overrides the label. Statuses 0 and 1 each
        // have their own text. Any other status shows the failure text only when the batch did not
        // succeed, and otherwise keeps the label set above.
        if (!downloadSuccess) {
            BatchDownloadResult batchDownloadResult = bean.getBatchDownloadResult();
            if (batchDownloadResult != null) {
                if (batchDownloadResult.getStatus() == 0) {
                    mViewHolder.tvDoHomeWork.setText("等待下载");
                } else if (batchDownloadResult.getStatus() == 1) {
                    mViewHolder.tvDoHomeWork.setText("更新中");
                } else if (!batchDownloadResult.isDownloadSuccess()) {
                    mViewHolder.tvDoHomeWork.setText("下载失败");
                }
            }
        }
        final boolean finalDownloadSuccess = downloadSuccess;
        // One listener serves three views, told apart by id. The button sends homework or
        // go-download depending on the state at bind time, the put-back view sends the desktop
        // action, and anything else (the row root) sends book detail.
        View.OnClickListener clickListener = v -> {
            AppMethodBeat.i(6059);
            String action = "";
            switch (v.getId()) {
                case R.id.tv_do_home_work:
                    action = finalDownloadSuccess ? EVENT_ACTION_DO_HOME_WORK : "eventActionGoDownloadBook";
                    break;
                case R.id.tv_put_back_to_desk:
                    action = EVENT_ACTION_PUT_TO_DESKTOP;
                    break;
                default:
                    action = "EVENT_ACTION_JUMP_TO_BOOK_DETAIL";
            }
            EventMsg eventMsg = new EventMsg(action);
            // The tag is the position from this bind. The flag is this adapter's hashCode, because
            // this inside a lambda is the adapter, so receivers can tell sending adapters apart.
            eventMsg.setTag(position);
            eventMsg.setFlag(this.hashCode());
            eventMsg.setObject(bean);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(6059);
        };
        mViewHolder.tvDoHomeWork.setOnClickListener(clickListener);
        mViewHolder.tvPutBackToDesk.setOnClickListener(clickListener);
        mViewHolder.layoutRoot.setOnClickListener(clickListener);
        GlideUtils.loadImage(bean.getBookCoverUrl(), mViewHolder.ivBookCover);
        // Knowledge books get their own background and a 50dp right margin on the button; others
        // get 40dp.
        if (BookUtil.isKnowledge(bean.getType())) {
            mViewHolder.swipeMenuLayout.setBackgroundResource(com.xh.abrutchrank.R.mipmap.icon_juzi_grey_xiezi);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewHolder.tvDoHomeWork.getLayoutParams();
            layoutParams.setMargins(0, 0, DisplayUtil.dp2px(mContext, 50), 0);
            mViewHolder.tvDoHomeWork.setLayoutParams(layoutParams);
        } else {
            mViewHolder.swipeMenuLayout.setBackgroundResource(R.mipmap.shangshen);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewHolder.tvDoHomeWork.getLayoutParams();
            layoutParams.setMargins(0, 0, DisplayUtil.dp2px(mContext, 40), 0);
            mViewHolder.tvDoHomeWork.setLayoutParams(layoutParams);
        }


        // For other books recImage is INVISIBLE rather than GONE, so it keeps its layout space.
        if (BookUtil.isKnowledge(bean.getType())) {
            mViewHolder.recImage.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.recImage.setVisibility(View.INVISIBLE);
        }
        AppMethodBeat.o(6056);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(6057);
        int size = list.size();
        AppMethodBeat.o(6057);
        return size;
    }

    /**
     * Refreshes only the first row whose book id equals bookId, then stops; bookId must not be
     * null since equals is called on it, and no match changes nothing.
     */
    public void notifyByBookId(String bookId) {
        AppMethodBeat.i(6058);
        if (!Utils.isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                MineDownloadBookResBean bookResBean = list.get(i);
                if (bookId.equals(bookResBean.getBookId())) {
                    notifyItemChanged(i);
                    AppMethodBeat.o(6058);
                    return;
                }
            }
        }
        AppMethodBeat.o(6058);
    }
}
