/*
 * Shows each book in a load-more list as a row. A row holds a cover, a name, an optional level,
 * last-week rank text, a completion figure and an action button whose label, background and event
 * follow the book's download state. The adapter only creates HomePageViewHolder rows, and each
 * row's update reads one BookBean into the widgets. Clicks are not handled here: the row and the
 * button post EventMsg events through EventBusUtil, carrying the adapter position and the bean.
 * subjectId, set through setSubjectId, is shared by all rows and is read at bind time to decide
 * whether ivXiaohao shows.
 */
package com.xh.abrustu.englishword.homepage.adapter;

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

public  class HomePageListAdapter extends BaseLoadMoreRecyclerViewAdapter<BookBean>   {
    /**
     * This value is 0 until setSubjectId is called. Rows read it when they bind, so setting it
     * later does not change rows already shown.
     */
    private int subjectId;

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public HomePageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected   BaseRecyclerViewHolder<BookBean> getViewHolder(int viewType) {
        // viewType is ignored, so every row uses the same holder. context and parent come from the
        // base adapter.
        return new HomePageViewHolder(context, parent);
    }

    class HomePageViewHolder extends  BaseRecyclerViewHolder<BookBean>  {
        @BindView(R.id.layout_root)
        RelativeLayout mLayoutRoot;
        @BindView(R.id.img_book)
        ImageView mImgBook;
        @BindView(R.id.tv_book_name)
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

        @Override
        protected int layoutId() {
            // The ids in this layout must match the @BindView annotations and the generated
            // binding, or binding fails for a missing view.
            return R.layout.item_home_page;
        }

        public HomePageViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        protected void initListener() {
            super.initListener();
        }

        @Override
        protected void update( BookBean bean) {
            ViewUtils.bindDelayContinuousClick((ViewGroup) itemView);
            // With a null bean, nothing below runs and the row keeps whatever a previous bind left
            // in its views.
            if (bean != null) {
                GlideUtils.loadImage(bean.getBookCoverUrl(), mImgBook);
                OnClickHelper.setOnClickListener(mLayoutRoot, v -> {
                    EventMsg msg = new EventMsg("EVENT_ACTION_JUMP_TO_BOOK_DETAIL");
                    // getAdapterPosition is read at click time, not at bind time, so the tag is
                    // the row's current position. It can be RecyclerView.NO_POSITION (-1) if the
                    // row is no longer laid out.
                    msg.setTag(getAdapterPosition());
                    msg.setObject(bean);
                    EventBusUtil.sendMsg(msg);
                });

                mTvBookName.setText(bean.getBookName());
                Integer level = bean.getLevel();
                // A null level hides the grade. A level of 3 shows as "LV 3".
                if (level == null){
                    mTvGrade.setVisibility(View.GONE);
                }else {
                    mTvGrade.setVisibility(View.VISIBLE);
                    mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bean.getLevel()));

                }
                int lastWeekClassRank = bean.getLastWeekClassRank();
                int lastWeekQuestion = bean.getLastWeekQuestion();
                mTvBookDescription.setText(KotlinUtils.getBookRankDesc(lastWeekQuestion, lastWeekClassRank));

                //进度
                int finishCount = bean.getQuestionRate();
                // Spell-word and Chinese-basic books count words instead of questions. After that,
                // the finished count is capped at the total before calculateAccuracy runs: for
                // example, 120 finished of 100 becomes 100 of 100.
                int totalCount = bean.getQuestionCount();
                int totalWords = bean.getTotalWords();
                if (BookUtil.isSpellWords(bean.getBookId()) || BookUtil.isChineseBasic(bean.getBookId())) {
                    totalCount = totalWords;
                }
                if (finishCount > totalCount) {
                    finishCount = totalCount;//完成数大于总题数时按总题数算
                }

                mTvBookFinishSchedule.setText(Utils.calculateAccuracy(finishCount, totalCount));
                // Index 0 means no download is needed and index 1 means an update exists. A null
                // array counts as both false, which leads to the go-to-download label.
                boolean[] fileDownloadStatus = bean.getBookDownloadStatus();
                if (fileDownloadStatus == null) {
                    fileDownloadStatus = new boolean[]{false, false};
                }
                boolean notNeedDownload = fileDownloadStatus[0];
                boolean isUpdate = fileDownloadStatus[1];
                if(bean.getType()==7){//类型7不需要下载
                    notNeedDownload=true;
                }
                Log.d("FileDownloadStatus", "notNeedDownload=" + notNeedDownload + " isUpdate=" + isUpdate);
                // The label is chosen as follows: {true, either} gives do_home_work, {false, true}
                // gives book_update, and {false, false} gives go_to_download. Type 7 always lands
                // in the first case.
                mBtnDoProblem.setText(notNeedDownload ? R.string.do_home_work : isUpdate ? R.string.book_update : R.string.go_to_download);
                mBtnDoProblem.setEnabled(true);
                mBtnDoProblem.setOnSelect(!notNeedDownload);
                mBtnDoProblem.setBackgroundResource(notNeedDownload ? R.drawable.bg_corner_blue_inner_white : R.drawable.bg_corner_inner_blue);
                // The button stores notNeedDownload under tag_first and the bean as its plain tag,
                // for any code that reads the button later.
                mBtnDoProblem.setTag(R.id.tag_first, notNeedDownload);
                mBtnDoProblem.setTag(bean);

                // When a batch result exists and is not a finished success, the secondary button
                // replaces the main one and shows its state. Status 0 and -1 share the waiting
                // label and colour.
                if (!notNeedDownload) {
                    BatchDownloadResult batchDownloadResult = bean.getBatchDownloadResult();
                    if (batchDownloadResult != null) {
                        int status = batchDownloadResult.getStatus();
                        mBtnDoProblem.setVisibility(View.GONE);
                        mBtnDoProblem1.setVisibility(View.VISIBLE);
                        if (status == 0 || status == -1) {
                            mBtnDoProblem1.setText("等待下载");
                            mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                        }
                        else if (status == 1) {
                            mBtnDoProblem1.setText("正在更新");
                            mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                        }
                        else if (status == 2) {
                            // With status 2, a failed download keeps the secondary button with the
                            // failure label in a different colour from the waiting states. A
                            // successful one switches back to the main button.
                            boolean downloadSuccess = batchDownloadResult.isDownloadSuccess();
                            if (!downloadSuccess) {
                                mBtnDoProblem1.setText("下载失败");
                                mBtnDoProblem1.setTextColor(Color.parseColor("#E2757B"));
                            } else {
                                mBtnDoProblem1.setVisibility(View.GONE);
                                mBtnDoProblem.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    else {
                        // Without a batch result, the main button shows its download or update
                        // label.
                        mBtnDoProblem1.setVisibility(View.GONE);
                        mBtnDoProblem.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    mBtnDoProblem1.setVisibility(View.GONE);
                    mBtnDoProblem.setVisibility(View.VISIBLE);
                }

                // This copy is needed because notNeedDownload is reassigned above, and a lambda
                // can only capture effectively final locals.
                boolean finalNotNeedDownload = notNeedDownload;
                OnClickHelper.setOnClickListener(mBtnDoProblem, v -> {
                    // The event name is fixed when the row binds. A download finishing later does
                    // not change it until the row is bound again.
                    String eventName = finalNotNeedDownload ? "EVENT_ACTION_DO_EXERCISE" : "EVENT_ACTION_GO_TO_DOWNLOAD";
                    EventMsg msg = new EventMsg(eventName);
                    msg.setTag(getAdapterPosition());
                    msg.setObject(bean);
                    EventBusUtil.sendMsg(msg);
                });
                //推荐标记
                if(bean.isRecommend()){
                    recImage.setVisibility(View.VISIBLE);
                }else{
                    recImage.setVisibility(View.GONE);
                }
                // The icon shows only when the module config's isRefereeOpen is true and
                // BookUtil.isObject returns false for this adapter's subjectId and the book's
                // type.
                boolean isVisible = ModuleConfigManager.getInstance().isRefereeOpen() && !BookUtil.isObject(subjectId,bean.getType());
                if(!isVisible){
                    ivXiaohao.setVisibility(View.GONE);
                }else{
                    ivXiaohao.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
