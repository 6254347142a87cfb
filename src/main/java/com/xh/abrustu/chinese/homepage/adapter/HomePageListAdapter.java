/*
 * A load-more RecyclerView adapter over BookBean rows, each showing a book's cover, name, level,
 * last-week rank text, progress and a main action button. The button's text, background and click
 * event depend on the book's download state. getViewHolder builds a HomePageViewHolder, and its
 * update fills the views from one bean. Clicks are not handled here: they post an EventMsg on the
 * event bus, carrying the adapter position and the bean. subjectId is shared by all holders and
 * read during update, so rows already bound keep its old effect until they are bound again.
 */
package com.xh.abrustu.chinese.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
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
     * Stays 0 until setSubjectId is called; update passes it with the book type to
     * BookUtil.isObject.
     */
    private int subjectId;

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public HomePageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder<BookBean> getViewHolder(int viewType) {
        AppMethodBeat.i(4238);
        // viewType is ignored, so every row uses the same holder; context and parent come from the
        // base adapter.
        HomePageViewHolder holder = new HomePageViewHolder(context, parent);
        AppMethodBeat.o(4238);
        return holder;
    }

    class HomePageViewHolder extends BaseRecyclerViewHolder<BookBean> {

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

        @BindView(com.xh.abrutchrank.R.id.tv_book_name)
        FontTextView mTvBookName;

        @BindView(R.id.img_book)
        ImageView mImgBook;

        @BindView(R.id.layout_root)
        RelativeLayout mLayoutRoot;

        @BindView(R.id.recImage)
        ImageView recImage;

        @BindView(R.id.iv_xiaohao)
        ImageView ivXiaohao;

        public HomePageViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_home_page;
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(4231);
            // Adds nothing beyond the base class's listener setup.
            super.initListener();
            AppMethodBeat.o(4231);
        }

        @Override
        protected void update(BookBean bean) {
            AppMethodBeat.i(4232);
            // Runs before the null check, so the item view is bound even when the bean is null.
            ViewUtils.bindDelayContinuousClick((ViewGroup) itemView);
            // With a null bean the views keep whatever an earlier update set on this reused
            // holder.
            if (bean == null) {
                AppMethodBeat.o(4232);
                return;
            }
            GlideUtils.loadImage(bean.getBookCoverUrl(), mImgBook);
            // Setting the listener on each update replaces the old one, so a click always sends
            // the bean bound most recently; the position is read when the click happens.
            OnClickHelper.setOnClickListener(mLayoutRoot, v -> {
                AppMethodBeat.i(4235);
                EventMsg eventMsg = new EventMsg("EVENT_ACTION_JUMP_TO_BOOK_DETAIL");
                eventMsg.setTag(getAdapterPosition());
                eventMsg.setObject(bean);
                EventBusUtil.sendMsg(eventMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(4235);
            });

            mTvBookName.setText(bean.getBookName());
            // getLevel can be null, which hides the label; a level of 3 shows "LV 3".
            if (bean.getLevel() == null) {
                mTvGrade.setVisibility(View.GONE);
            } else {
                mTvGrade.setVisibility(View.VISIBLE);
                mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bean.getLevel()));
            }

            int lastWeekClassRank = bean.getLastWeekClassRank();
            int lastWeekQuestion = bean.getLastWeekQuestion();
            // The question count is passed first and the class rank second.
            mTvBookDescription.setText(KotlinUtils.getBookRankDesc(lastWeekQuestion,lastWeekClassRank));


            int questionRate = bean.getQuestionRate();
            int questionCount = bean.getQuestionCount();

            int totalWords = bean.getTotalWords();
            //拼写字词和基础字词用总字数来计算进度
            if(BookUtil.isSpellWords(bean.getBookId()) || BookUtil.isChineseBasic(bean.getBookId())){
                questionCount = totalWords;
            }

            // Caps progress at complete: for a spelling book with 80 total words and 95 answered,
            // 80 of 80 is shown.
            if (questionRate > questionCount){
                questionRate = questionCount;
            }

            mTvBookFinishSchedule.setText(Utils.calculateAccuracy(questionRate,questionCount));

            // Index 0 means no download is needed and index 1 means an update exists; a null array
            // counts as both false, so the book shows the download label.
            boolean[] bookDownloadStatus = bean.getBookDownloadStatus();
            if(bookDownloadStatus == null){
                bookDownloadStatus = new boolean[2];
                bookDownloadStatus[0] = false;
                bookDownloadStatus[1] = false;
            }
            boolean notNeedDownload = bookDownloadStatus[0];
            boolean isUpdate = bookDownloadStatus[1];

            // 类型 7 不需要下载
            notNeedDownload = bean.getType() == 7 ||  notNeedDownload;
            Log.d("FileDownloadStatus", "notNeedDownload="+notNeedDownload + " isUpdate="+isUpdate);
            // No download needed shows the homework label; otherwise an update shows the update
            // label, and anything else shows the download label.
            mBtnDoProblem.setText(notNeedDownload ? com.xh.common.R.string.do_home_work : (isUpdate ? com.xh.common.R.string.book_update :com.xh.common.R.string.go_to_download)) ;
            mBtnDoProblem.setEnabled(true);
            mBtnDoProblem.setOnSelect(!notNeedDownload);
            mBtnDoProblem.setBackgroundResource(notNeedDownload ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);
            // Both the download flag and the bean stay on the button for code that reads it after
            // binding.
            mBtnDoProblem.setTag(com.xh.abrutchrank.R.id.tag_first, notNeedDownload);
            mBtnDoProblem.setTag(bean);

            // A lambda can capture only effectively final locals, and notNeedDownload is
            // reassigned above, so the listener needs this copy.
            boolean finalNotNeedDownload = notNeedDownload;

            // While a batch result with a waiting, running or failed status exists, the main button
            // is hidden and mBtnDoProblem1 shows only status text. The click listener set below
            // stays on the hidden button.
            if(finalNotNeedDownload == false){
                BatchDownloadResult  batchDownloadResult = bean.getBatchDownloadResult();

                if(batchDownloadResult != null) {
                    int downloadStatus = batchDownloadResult.getStatus();
                    mBtnDoProblem.setVisibility(View.GONE);
                    mBtnDoProblem1.setVisibility(View.VISIBLE);
                        // Only statuses 0 or -1, 1, and a failed 2 set the label and colour. A
                        // successful 2 shows the main button again.
                        switch (downloadStatus) {
                            case 0:
                            case -1: //等待下载
                                mBtnDoProblem1.setText("等待下载");
                                // Both waiting statuses share one label and colour.
                                mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                                break;
                            case 1: //正在下载中
                                mBtnDoProblem1.setText("正在更新");
                                mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                                break;


                            case 2: //下载结束
                                if(!batchDownloadResult.isDownloadSuccess()) {
                                    mBtnDoProblem1.setText("下载失败");
                                    mBtnDoProblem1.setTextColor(Color.parseColor("#E2757B"));
                                } else {
                                    mBtnDoProblem1.setVisibility(View.GONE);
                                    mBtnDoProblem.setVisibility(View.VISIBLE);
                                }

                                break;
                            default:
                                mBtnDoProblem1.setVisibility(View.GONE);
                                mBtnDoProblem.setVisibility(View.VISIBLE);
                                break;
                        }

                }else{
                    // Without a batch result the row shows the normal download or update button.
                    mBtnDoProblem1.setVisibility(View.GONE);
                    mBtnDoProblem.setVisibility(View.VISIBLE);
                }

            }else{
                // Every branch sets both buttons' visibility, because a recycled holder could
                // otherwise keep a main button hidden by an earlier book.
                mBtnDoProblem1.setVisibility(View.GONE);
                mBtnDoProblem.setVisibility(View.VISIBLE);
            }

            OnClickHelper.setOnClickListener(mBtnDoProblem,
                    v -> {
                        AppMethodBeat.i(4234);
                        // The event follows the download flag captured at bind time, not the tag
                        // stored on the button.
                        String event = finalNotNeedDownload ? "EVENT_ACTION_DO_EXERCISE" : "EVENT_ACTION_GO_TO_DOWNLOAD";
                        EventMsg eventMsg = new EventMsg(event);
                        eventMsg.setTag(getAdapterPosition());
                        eventMsg.setObject(bean);
                        EventBusUtil.sendMsg(eventMsg);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        AppMethodBeat.o(4234);
                    }
            );

            if(bean.isRecommend()){
                recImage.setVisibility(View.VISIBLE);
            }else{
                recImage.setVisibility(View.GONE);
            }

            // Shown only when the referee module is on and BookUtil.isObject is false for this
            // subject and book type.
            if (ModuleConfigManager.getInstance().isRefereeOpen() && !BookUtil.isObject(subjectId, bean.getType())) {
                ivXiaohao.setVisibility(View.VISIBLE);
            } else {
                ivXiaohao.setVisibility(View.GONE);
            }
            AppMethodBeat.o(4232);
        }
    }
}
