/*
 * Binds book records to rows of a load-more list on the home page and turns row clicks into bus
 * events instead of handling them here. For each book, update fills the cover, name, level, rank
 * text and progress, then picks the main button's label, style and action from the book's download
 * state. It also switches between that button and a second, status-only button when a batch
 * download is known. Clicks on the row or the main button send an event carrying the book and its
 * current adapter position, and another component acts on them. The subject id set on the adapter
 * is read while binding.
 */
package com.xh.abrustu.biology.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.math.R;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.BookUtil;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.OnClickHelper;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.FontTextView;

import java.util.Locale;

public class HomePageListAdapter extends BaseLoadMoreRecyclerViewAdapter<BookBean> {

    /**
     * Should be called before rows are bound, since each bind reads the current value; until then
     * it stays 0.
     */
    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public HomePageListAdapter(Context context) {
        super(context);
    }

    private int subjectId;

    @Override
    protected BaseRecyclerViewHolder<BookBean> getViewHolder(int viewType) {
        // Every view type gets the same holder, so the list shows a single kind of row.
        HomePageViewHolder viewHolder = new HomePageViewHolder(context, parent);
        return viewHolder;
    }

    /**
     * Each bind sets the visibility of every optional view in both branches, because reused
     * holders keep the state left by the previous book.
     */
    class HomePageViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.layout_root)
        RelativeLayout mLayoutRoot;
        @BindView(R.id.img_book)
        ImageView mImgBook;
        @BindView(com.xh.abrutchrank.R.id.tv_book_name)
        FontTextView mTvBookName;
        @BindView(R.id.tv_grade)
        TextView mTvGrade;
        @BindView(R.id.tv_book_description)
        TextView mTvBookDescription;
        @BindView(R.id.tv_book_finish_schedule)
        FontTextView mTvBookFinishSchedule;
        @BindView(R.id.btn_do_problem)
        DrawableStateTextView mBtnDoProblem;
        @BindView(R.id.btn_do_problem1)
        DrawableStateTextView mBtnDoProblem1;
        @BindView(R.id.recImage)
        ImageView recImage;
        @BindView(R.id.iv_xiaohao)
        ImageView ivXiaohao;

        public HomePageViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        protected void initListener() {
            super.initListener();
        }

        @Override
        protected void update(Object item) {
            // Casts the untyped callback to the typed overload below, so any item passed to it
            // must be a BookBean.
            update((BookBean) item);
        }

        protected void update(BookBean item) {
            ViewUtils.bindDelayContinuousClick((ViewGroup) itemView);
            // A null item leaves the row showing whatever the previous binding put there.
            if (item != null) {
                GlideUtils.loadImage(item.getBookCoverUrl(), mImgBook);
                OnClickHelper.setOnClickListener(mLayoutRoot, v -> {
                    EventMsg eventMsg = new EventMsg("EVENT_ACTION_JUMP_TO_BOOK_DETAIL");
                    // The position is read when the click happens, not at bind time, so the event
                    // reports where the row is now.
                    eventMsg.setTag(getAdapterPosition());
                    eventMsg.setObject(item);
                    EventBusUtil.sendMsg(eventMsg);
                });
                mTvBookName.setText(item.getBookName());
                if (item.getLevel() == null) {
                    mTvGrade.setVisibility(View.GONE);
                } else {
                    mTvGrade.setVisibility(View.VISIBLE);
                    // A level of 3 is shown as "LV 3"; a null level hides the label entirely.
                    mTvGrade.setText(String.format(Locale.getDefault(),"LV %d",item.getLevel()));
                }

                int lastWeekClassRank = item.getLastWeekClassRank(); //班级排名
                int lastWeekQuestion = item.getLastWeekQuestion(); //已经作答
                String bookRankDesc = KotlinUtils.getBookRankDesc(lastWeekQuestion,lastWeekClassRank);
                mTvBookDescription.setText(bookRankDesc);
                int finishSchedule = item.getQuestionRate();  //已经完成
                int totalQuestion = item.getQuestionCount(); //需要完成
                int totalWords = item.getTotalWords();     //总共单词数
                if (BookUtil.isSpellWords(item.getBookId()) || BookUtil.isChineseBasic(item.getBookId())) {      //拼词本需要特殊处理
                    // For these book kinds the word count replaces the question count as the
                    // denominator.
                    totalQuestion = totalWords;
                }

                if (finishSchedule > totalQuestion) {     //可能会出现完成了超过需要完成的题
                    // Example: a rate of 120 against 100 questions is clamped to 100, so the shown
                    // progress never exceeds full.
                    finishSchedule = totalQuestion;
                }

                mTvBookFinishSchedule.setText(Utils.calculateAccuracy(finishSchedule, totalQuestion));

                boolean[] fileDownloadStatus = item.getBookDownloadStatus();
                if (fileDownloadStatus == null) {
                    // Index 0 means the book is ready to use without downloading, and index 1
                    // means an update exists; a missing array counts as neither, so the button
                    // offers a download.
                    fileDownloadStatus = new boolean[]{false,false};
                }
                boolean notNeedDownload = fileDownloadStatus[0];
                boolean isUpdate = fileDownloadStatus[1];      //是否需要更新
                if(item.getType() == 7){
                    // Books of type 7 are always treated as ready, whatever the download status
                    // says.
                    notNeedDownload = true;
                }

                Log.d("FileDownloadStatus","notNeedDownload="+notNeedDownload+" isUpdate="+isUpdate);

                // Ready gives the do-homework label; otherwise an update gives the update label;
                // otherwise the download label.
                int stringId = notNeedDownload ? com.xh.common.R.string.do_home_work : isUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download;
                mBtnDoProblem.setText(stringId);
                mBtnDoProblem.setEnabled(true);
                mBtnDoProblem.setOnSelect(!notNeedDownload);
                mBtnDoProblem.setBackgroundResource(notNeedDownload ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);
                // The keyed tag holds the readiness flag and the plain tag holds the book itself,
                // so other code can read both from the button.
                mBtnDoProblem.setTag(com.xh.abrutchrank.R.id.tag_first, notNeedDownload);
                mBtnDoProblem.setTag(item);


                // While a batch download result exists for a book that is not ready, the main
                // button is hidden and the second button shows only the download state, unless the
                // download finished successfully. Statuses 0 and -1 share one label.
                if (!notNeedDownload) {
                    BatchDownloadResult batchDownloadResult = item.getBatchDownloadResult();
                    if (batchDownloadResult != null) {
                        int status = batchDownloadResult.getStatus();
                        mBtnDoProblem.setVisibility(View.GONE);
                        mBtnDoProblem1.setVisibility(View.VISIBLE);
                        // Any status other than the four listed keeps the main button hidden and
                        // leaves the second button's text and color from its previous binding.
                        switch (status) {
                            case 0:
                            case -1:
                                mBtnDoProblem1.setText("等待下载");
                                mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                                break;
                            case 1:
                                mBtnDoProblem1.setText("正在更新");
                                mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                                break;
                            case 2:
                                if (!batchDownloadResult.isDownloadSuccess()) {
                                    mBtnDoProblem1.setText("下载失败");
                                    mBtnDoProblem1.setTextColor(Color.parseColor("#E2757B"));
                                } else {
                                    mBtnDoProblem1.setVisibility(View.GONE);
                                    mBtnDoProblem.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    } else {
                        mBtnDoProblem1.setVisibility(View.GONE);
                        mBtnDoProblem.setVisibility(View.VISIBLE);
                    }
                }else{
                    mBtnDoProblem1.setVisibility(View.GONE);
                    mBtnDoProblem.setVisibility(View.VISIBLE);
                }

                // notNeedDownload is reassigned above, so the lambda cannot capture it and needs
                // this unchanged copy.
                boolean ob = notNeedDownload;
                //下面这个是为了通知哪个按钮被点击了
                OnClickHelper.setOnClickListener(mBtnDoProblem, v -> {
                    String eventAction;
                    if (ob) {
                        eventAction = "EVENT_ACTION_DO_EXERCISE";
                    } else {
                        eventAction = "EVENT_ACTION_GO_TO_DOWNLOAD";
                    }
                    EventMsg eventMsg = new EventMsg(eventAction);
                    eventMsg.setTag(getAdapterPosition());
                    eventMsg.setObject(item);
                    EventBusUtil.sendMsg(eventMsg);
                });

                if (item.isRecommend()) {//控制推荐icon
                    recImage.setVisibility(View.VISIBLE);
                } else {
                    recImage.setVisibility(View.GONE);
                }
                // The icon shows only when the referee module is open and BookUtil.isObject
                // returns false for the adapter's subject id and this book's type.
                boolean history = ModuleConfigManager.getInstance().isRefereeOpen() && !BookUtil.isObject(subjectId, item.getType()); //是否展示裁判系统灯泡
                if (history){
                    ivXiaohao.setVisibility(View.VISIBLE);
                }else {
                    ivXiaohao.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected int layoutId() {
            return R.layout.item_home_page;
        }
    }
}
