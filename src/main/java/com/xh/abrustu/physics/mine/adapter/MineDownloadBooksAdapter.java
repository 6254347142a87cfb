/*
 * RecyclerView adapter for the downloaded-books list. Each row shows the name, weekly rank text,
 * level, progress and an action button whose label follows the download state. Taps are not
 * handled here. Each one becomes an EventMsg carrying the row position, this adapter's hash code
 * and the row bean, sent over the event bus. notifyByBookId redraws one row by book id. setList
 * swaps the list without notifying, so callers must trigger a refresh themselves.
 */
package com.xh.abrustu.physics.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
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

/**
 * 我的页面的下载书籍适配器
 */

public class MineDownloadBooksAdapter extends RecyclerView.Adapter {

    /**
     * getList returns this live list, not a copy. Changes made through it are redrawn only after a
     * notify call.
     */
    private List<MineDownloadBookResBean> list;
    /**
     * Public so receivers can match these names. The go-download and book-detail event names are
     * literal strings in onBindViewHolder.
     */
    public static final String EVENT_ACTION_DO_HOME_WORK = "eventActionDoHomeWork";
    public static final String EVENT_ACTION_PUT_TO_DESKTOP = "eventActionPutToDeskTop";

    public MineDownloadBooksAdapter() {
        AppMethodBeat.i(6054);
        list = new ArrayList<>();
        AppMethodBeat.o(6054);
    }

    public List<MineDownloadBookResBean> getList() {
        return list;
    }

    /**
     * Stores the reference as given and does not call any notify method.
     */
    public void setList(List<MineDownloadBookResBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(6056);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_download_books, parent, false);
        MineDownloadBooksViewHolder mineDownloadBooksViewHolder = new MineDownloadBooksViewHolder(view);
        AppMethodBeat.o(6056);
        return mineDownloadBooksViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(6058);
        Context context = holder.itemView.getContext();
        MineDownloadBookResBean bean = list.get(position);
        MineDownloadBooksViewHolder downloadBooksViewHolder = (MineDownloadBooksViewHolder) holder;
        String bookName = bean.getBookName();
        downloadBooksViewHolder.tvBookName.setText(bookName);
        Integer weekQuestCount = bean.getLassWeekQuestionCount();
        Integer classRank = bean.getLassWeekQuestClassRank();
        // A null weekly count or rank becomes 0 before the rank text is built.
        if (weekQuestCount == null) {
            weekQuestCount = 0;
        }
        if (classRank == null) {
            classRank = 0;
        }

        //拼写单词或语文基础类书籍使用总词数
        int questionCount = BookUtil.isSpellWords(bean.getBookId()) || BookUtil.isChineseBasic(bean.getBookId()) ? bean.getTotalWords() : bean.getQuestionCount();
        // questionRate serves as the done count. It goes to Utils.calculateAccuracy with
        // questionCount to build the progress text.
        int hasDoneCount = bean.getQuestionRate();
        downloadBooksViewHolder.tvWeekWorkCount.setText(KotlinUtils.getBookRankDesc(weekQuestCount, classRank));
        if (bean.getLevel() == null) {
            downloadBooksViewHolder.mTvGrade.setVisibility(View.GONE);
        } else {
            downloadBooksViewHolder.mTvGrade.setVisibility(View.VISIBLE);
            downloadBooksViewHolder.mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bean.getLevel()));
        }
        downloadBooksViewHolder.tvBookProcess.setText(Utils.calculateAccuracy(hasDoneCount, questionCount));
        String bookId = bean.getBookId();
        FileDownloadStatus downloadStatusBean = bean.getFileDownloadStatus();
        // The helper returns two flags: index 0 means downloaded and index 1 means an update is
        // needed.
        boolean[] status = FileDownloadStatusDaoHelper.getBookDownloadStatus(downloadStatusBean);
        boolean downloaded = status[0];
        boolean needUpdate = status[1];
        // For knowledge-type books the helper's flag is overridden: downloaded is true only when a
        // status bean exists with downloadStatus 2.
        if (BookUtil.isKnowledge(bean.getType())) {

            if (downloadStatusBean != null && downloadStatusBean.getDownloadStatus() == 2) {  // 已经下载的了
                downloaded = true;
            } else {
                downloaded = false;
            }
        }
        // Label choice: downloaded picks do_home_work; otherwise needUpdate picks book_update;
        // otherwise go_to_download. Example: downloaded false and needUpdate true gives
        // book_update.
        downloadBooksViewHolder.tvDoHomeWork.setText(downloaded ? com.xh.common.R.string.do_home_work : (needUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download));

        downloadBooksViewHolder.tvDoHomeWork.setOnSelect(!downloaded);
        downloadBooksViewHolder.tvDoHomeWork.setBackgroundResource(downloaded ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);
        // A batch result overrides the label for rows not yet downloaded. Status 0 and status 1
        // each get their own fixed text. Any other status gets a third text only when the download
        // did not succeed; a successful result keeps the label chosen above.
        if (!downloaded) {
            BatchDownloadResult batchDownloadResult = bean.getBatchDownloadResult();
            if (batchDownloadResult != null) {
                if (batchDownloadResult.getStatus() == 0) {
                    downloadBooksViewHolder.tvDoHomeWork.setText("\u7b49\u5f85\u4e0b\u8f7d");
                } else if (batchDownloadResult.getStatus() == 1) {
                    downloadBooksViewHolder.tvDoHomeWork.setText("\u66f4\u65b0\u4e2d");
                } else if (!batchDownloadResult.isDownloadSuccess()) {
                    downloadBooksViewHolder.tvDoHomeWork.setText("\u4e0b\u8f7d\u5931\u8d25");
                }
            }
        }

        // An effectively final copy, so the lambda keeps the state from this bind. position is
        // likewise captured as it was at bind time.
        boolean doHomeWorkState = downloaded;
        View.OnClickListener listener = view -> {
            AppMethodBeat.i(6062);
            String eventName;
            // One listener serves three views, and the clicked view's id picks the event.
            // layout_root and any other id share the book-detail event.
            switch (view.getId()) {
                case R.id.tv_do_home_work:
                    eventName = doHomeWorkState ? EVENT_ACTION_DO_HOME_WORK : "eventActionGoDownloadBook";
                    break;
                case R.id.tv_put_back_to_desk:
                    eventName = EVENT_ACTION_PUT_TO_DESKTOP;
                    break;
                case R.id.layout_root:
                default:
                    eventName = "EVENT_ACTION_JUMP_TO_BOOK_DETAIL";
                    break;
            }
            EventMsg msg = new EventMsg(eventName);
            msg.setTag(position);
            // The adapter's own hashCode, identifying which adapter instance sent the event.
            msg.setFlag(hashCode());
            msg.setObject(bean);
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(6062);
        };

        downloadBooksViewHolder.tvDoHomeWork.setOnClickListener(listener);
        downloadBooksViewHolder.tvPutBackToDesk.setOnClickListener(listener);
        downloadBooksViewHolder.layoutRoot.setOnClickListener(listener);

        GlideUtils.loadImage(bean.getBookCoverUrl(), downloadBooksViewHolder.ivBookCover);
        // Knowledge books get their own background and a 50 dp right margin on the button; other
        // books get 40 dp. Both branches set the margin, so a recycled holder never keeps the
        // other type's value.
        if (BookUtil.isKnowledge(bean.getType())) {
            downloadBooksViewHolder.swipeMenuLayout.setBackgroundResource(R.mipmap.icon_jubaochengfa);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) downloadBooksViewHolder.tvDoHomeWork.getLayoutParams();
            layoutParams.setMargins(0, 0, DisplayUtil.dp2px(context, 50f), 0);
            downloadBooksViewHolder.tvDoHomeWork.setLayoutParams(layoutParams);
        } else {
            downloadBooksViewHolder.swipeMenuLayout.setBackgroundResource(com.xh.brush.R.mipmap.shadow_pop_bg);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) downloadBooksViewHolder.tvDoHomeWork.getLayoutParams();
            layoutParams.setMargins(0, 0, DisplayUtil.dp2px(context, 40f), 0);
            downloadBooksViewHolder.tvDoHomeWork.setLayoutParams(layoutParams);
        }

        //是否为知识点的数据
        if (BookUtil.isKnowledge(bean.getType())) {
            // INVISIBLE rather than GONE, so non-knowledge rows keep the marker's space in the
            // layout.
            downloadBooksViewHolder.recImage.setVisibility(View.VISIBLE);
        } else {
            downloadBooksViewHolder.recImage.setVisibility(View.INVISIBLE);
        }
        AppMethodBeat.o(6058);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(6060);
        int size = list.size();
        AppMethodBeat.o(6060);
        return size;
    }

    /**
     * Redraws only the first row whose book id matches; later duplicates are left alone. A null
     * bookId throws NullPointerException when the list is not empty.
     */
    public void notifyByBookId(String bookId) {
        AppMethodBeat.i(6061);
        if (!Utils.isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (bookId.equals(list.get(i).getBookId())) {
                    notifyItemChanged(i);
                    AppMethodBeat.o(6061);
                    return;
                }
            }
        }
        AppMethodBeat.o(6061);
    }

}
