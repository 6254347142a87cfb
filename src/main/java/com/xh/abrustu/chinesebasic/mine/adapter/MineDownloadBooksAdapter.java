/*
 * Lists downloaded books in a RecyclerView, one row per MineDownloadBookResBean. Each bind fills
 * in the name, weekly rank text, level and progress. It also sets an action button whose label and
 * click action depend on the book's download and batch-download state. Clicks in a row are posted
 * on the event bus as an EventMsg carrying the position, the adapter's hash code and the bean.
 * notifyByBookId redraws the row for one book after its state changes.
 */
package com.xh.abrustu.chinesebasic.mine.adapter;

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
     * Actions the click listener sends. The go-download and book-detail actions are written as
     * plain strings inside the listener.
     */
    public static final String EVENT_ACTION_DO_HOME_WORK = "eventActionDoHomeWork";
    public static final String EVENT_ACTION_PUT_TO_DESKTOP = "eventActionPutToDeskTop";

    /**
     * setList replaces this list and does not notify the adapter, so the caller must trigger a
     * refresh afterwards.
     */
    private List<MineDownloadBookResBean> list = new ArrayList<>();

    public List<MineDownloadBookResBean> getList() {
        return list;
    }

    public void setList(List<MineDownloadBookResBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(5994);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_download_books, parent, false);
        MineDownloadBooksViewHolder holder = new MineDownloadBooksViewHolder(view);
        AppMethodBeat.o(5994);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5995);
        Context context = holder.itemView.getContext();
        MineDownloadBookResBean bean = list.get(position);
        MineDownloadBooksViewHolder itemHolder = (MineDownloadBooksViewHolder) holder;
        String bookName = bean.getBookName();
        itemHolder.tvBookName.setText(bookName);
        Integer lassWeekQuestionCount = bean.getLassWeekQuestionCount();
        Integer lassWeekQuestClassRank = bean.getLassWeekQuestClassRank();
        // A missing weekly count or rank is shown as 0.
        lassWeekQuestionCount = lassWeekQuestionCount == null ? 0 : lassWeekQuestionCount;
        lassWeekQuestClassRank = lassWeekQuestClassRank == null ? 0 : lassWeekQuestClassRank;
        // Spelling and Chinese-basic books measure progress against total words; all other books
        // use question count. For example, with 200 total words and 50 questions, a Chinese-basic
        // book uses 200.
        int total = (BookUtil.isSpellWords(bean.getBookId()) || BookUtil.isChineseBasic(bean.getBookId())) ? bean.getTotalWords() : bean.getQuestionCount();
        int questionRate = bean.getQuestionRate();
        itemHolder.tvWeekWorkCount.setText(KotlinUtils.getBookRankDesc(lassWeekQuestionCount, lassWeekQuestClassRank));
        if (bean.getLevel() == null) {
            itemHolder.mTvGrade.setVisibility(View.GONE);
        } else {
            itemHolder.mTvGrade.setVisibility(View.VISIBLE);
            itemHolder.mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bean.getLevel()));
        }
        itemHolder.tvBookProcess.setText(Utils.calculateAccuracy(questionRate, total));
        FileDownloadStatus fileDownloadStatus = bean.getFileDownloadStatus();

        // Index 0 says whether the book can be opened, and index 1 whether it needs an update.
        boolean[] downloadStatus = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatus);
        boolean canDoHomeWork = downloadStatus[0];
        boolean needUpdate = downloadStatus[1];

        // Knowledge books ignore that result: they open only when the stored download status is 2.
        // A missing status counts as not openable.
        if (BookUtil.isKnowledge(bean.getType())) {
            canDoHomeWork = fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2;
        }
        // The label is chosen in order: open the book, else update it, else download it. For
        // example, canDoHomeWork false with needUpdate true shows the update text.
        itemHolder.tvDoHomeWork.setText(canDoHomeWork ? com.xh.common.R.string.do_home_work : (needUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download)); // 去下载 还是 更新
        itemHolder.tvDoHomeWork.setOnSelect(!canDoHomeWork);
        itemHolder.tvDoHomeWork.setBackgroundResource(canDoHomeWork ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);
        // While the book cannot be opened, a batch-download result replaces the label. Status 0
        // shows waiting and status 1 shows updating. Any other status shows failed unless the
        // result reports success, in which case the label above stays.
        if (!canDoHomeWork) {
            BatchDownloadResult batchDownloadResult = bean.getBatchDownloadResult();
            if(batchDownloadResult != null) {
                if(batchDownloadResult.getStatus() == 0) {
                    itemHolder.tvDoHomeWork.setText("等待下载");
                }else if(batchDownloadResult.getStatus() == 1) {
                    itemHolder.tvDoHomeWork.setText("更新中");
                }else if(!batchDownloadResult.isDownloadSuccess()){
                    itemHolder.tvDoHomeWork.setText("下载失败");
                }
            }
        }
        // Copied into an effectively final local so the click lambda can capture it.
        boolean finalCanDoHomeWork = canDoHomeWork;
        View.OnClickListener listener = v -> {
            AppMethodBeat.i(5998);
            String eventAction;
            switch (v.getId()) {
                case R.id.tv_do_home_work:
                    eventAction = finalCanDoHomeWork ? EVENT_ACTION_DO_HOME_WORK : "eventActionGoDownloadBook";
                    break;
                case R.id.tv_put_back_to_desk:
                    eventAction = EVENT_ACTION_PUT_TO_DESKTOP;
                    break;
                default:
                    eventAction = "EVENT_ACTION_JUMP_TO_BOOK_DETAIL";
            }
            EventMsg eventMsg = new EventMsg(eventAction);
            // The position is captured when the row is bound, not read when the click happens.
            eventMsg.setTag(position);
            // Inside the lambda, this refers to the adapter, so the flag holds the adapter's hash
            // code.
            eventMsg.setFlag(this.hashCode());
            eventMsg.setObject(bean);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5998);
        };
        // One listener serves three views and tells them apart by view id. The action button and
        // the put-back button send their own actions; any other view, here the row root, sends the
        // book-detail action.
        itemHolder.tvDoHomeWork.setOnClickListener(listener);
        itemHolder.tvPutBackToDesk.setOnClickListener(listener);
        itemHolder.layoutRoot.setOnClickListener(listener);

        GlideUtils.loadImage(bean.getBookCoverUrl(), itemHolder.ivBookCover);
        // Knowledge books get their own background and a 50 dp right margin on the action button;
        // other books get 40 dp.
        if (BookUtil.isKnowledge(bean.getType())) {
            itemHolder.swipeMenuLayout.setBackgroundResource(R.mipmap.icon_kaifa);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.tvDoHomeWork.getLayoutParams();
            layoutParams.setMargins(0, 0,DisplayUtil.dp2px(context, 50), 0);
            itemHolder.tvDoHomeWork.setLayoutParams(layoutParams);
        } else {
            itemHolder.swipeMenuLayout.setBackgroundResource(R.mipmap.shensu_error);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.tvDoHomeWork.getLayoutParams();
            layoutParams.setMargins(0, 0,DisplayUtil.dp2px(context, 40), 0);
            itemHolder.tvDoHomeWork.setLayoutParams(layoutParams);
        }
        if (BookUtil.isKnowledge(bean.getType())) {
            itemHolder.recImage.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE, not GONE, so the image still takes its space in the layout.
            itemHolder.recImage.setVisibility(View.INVISIBLE);
        }
        AppMethodBeat.o(5995);
    }


    @Override
    public int getItemCount() {
        AppMethodBeat.i(5996);
        int size = list.size();
        AppMethodBeat.o(5996);
        return size;
    }

    /**
     * Redraws only the first row whose book id matches. bookId must not be null, since equals is
     * called on it. An empty list returns at once.
     */
    public void notifyByBookId(String bookId) {
        AppMethodBeat.i(5997);
        if (Utils.isListEmpty(list)) {
            AppMethodBeat.o(5997);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (bookId.equals(list.get(i).getBookId())) {
                notifyItemChanged(i);
                break;
            }
        }
        AppMethodBeat.o(5997);
    }
}
