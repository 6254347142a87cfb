/*
 * Shows a list of books on the home page, each row with its cover, name, level, last-week
 * description, completion figure and an action button. The adapter builds one holder type for
 * every view type. The holder's update method fills the row from a BookBean and wires clicks that
 * post EventBus messages carrying the row position and the bean, leaving navigation and
 * downloading to whoever listens. The action button's label and event depend on the bean's
 * download status array, its type and any batch download result, and a badge depends on the
 * subject set through setSubjectId.
 */
package com.xh.abrustu.chemistry.homepage.adapter;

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

/**
 * FileName: HomePageListAdapter
 * Description: 首页数据适配器
 */
public class HomePageListAdapter extends BaseLoadMoreRecyclerViewAdapter<BookBean> {

    /**
     * Sets the subject used by the badge check in update; rows already bound keep their badge
     * until they are bound again.
     */
    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
    /**
     * Reads 0 until setSubjectId is called.
     */
    private int subjectId;

    public HomePageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder<BookBean> getViewHolder(int viewType) {
        AppMethodBeat.i(4248);
        HomePageViewHolder holder = new HomePageViewHolder(context, parent);
        AppMethodBeat.o(4248);
        return holder;
    }

    /**
     * Inner, not static, so update can read the adapter's subjectId. Its fields are filled by
     * HomePageListAdapter$HomePageViewHolder_ViewBinding, which needs every listed ID to be
     * present in item_home_page.
     */
    class HomePageViewHolder extends BaseRecyclerViewHolder<BookBean> {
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
            AppMethodBeat.i(4247);
            super.initListener();
            AppMethodBeat.o(4247);
        }

        /**
         * Rebinds every view from bean, and a null bean leaves the recycled row showing whatever
         * it showed before. Listeners are replaced on each call, so the lambdas always capture the
         * current bean.
         */
        @Override
        protected void update(final BookBean bean) {
            AppMethodBeat.i(4249);
            ViewUtils.bindDelayContinuousClick((ViewGroup) itemView);
            if (bean != null) {
                GlideUtils.loadImage(bean.getBookCoverUrl(), mImgBook);
                // The position is read at click time, not at bind time, so it follows later
                // inserts and removals; RecyclerView gives NO_POSITION (-1) if the row is no
                // longer attached.
                OnClickHelper.setOnClickListener(mLayoutRoot, v -> {
                    AppMethodBeat.i(4252);
                    EventMsg msg = new EventMsg("EVENT_ACTION_JUMP_TO_BOOK_DETAIL");
                    msg.setTag(getAdapterPosition());
                    msg.setObject(bean);
                    EventBusUtil.sendMsg(msg);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(4252);
                });
                mTvBookName.setText(bean.getBookName());

                // getLevel is boxed. Null hides the grade; otherwise a level of 3, for example,
                // shows "LV 3" formatted with the device locale.
                if (bean.getLevel() == null){
                    mTvGrade.setVisibility(View.GONE);
                }else {
                    mTvGrade.setVisibility(View.VISIBLE);
                    mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bean.getLevel()));
                }

                int lastWeekClassRank = bean.getLastWeekClassRank();
                int lastWeekQuestion = bean.getLastWeekQuestion();

                mTvBookDescription.setText(KotlinUtils.getBookRankDesc(lastWeekQuestion, lastWeekClassRank));

                int questionRate = bean.getQuestionRate();
                int questionCount = bean.getQuestionCount();
                //默写和语文基础类练习册，显示单词的总量
                int totalWords = bean.getTotalWords();
                // For spelling and Chinese basic books, the total is the word count instead of the
                // question count.
                if (BookUtil.isSpellWords(bean.getBookId()) || BookUtil.isChineseBasic(bean.getBookId())) {
                    questionCount = totalWords;
                }
                // Clamps the done count to the total, so with a rate of 120 and a count of 100 the
                // figure passed to calculateAccuracy is 100 of 100.
                if (questionRate > questionCount) {
                    questionRate = questionCount;
                }

                mTvBookFinishSchedule.setText(Utils.calculateAccuracy(questionRate, questionCount));
                //根据下载状态，决定是否去下载
                boolean[] bookDownloadStatus = bean.getBookDownloadStatus();
                // The status array holds [no download needed, update available]; null is treated
                // as both false, which leads to the go_to_download label.
                if (bookDownloadStatus == null) {
                    bookDownloadStatus = new boolean[]{false, false};
                }
                boolean notNeedDownload = bookDownloadStatus[0];
                boolean isUpdate = bookDownloadStatus[1];
                // Type 7 books skip downloading, whatever the array says.
                if (bean.getType() == 7) {
                    notNeedDownload = true;
                }
                final boolean notNeedDownloadFinal = notNeedDownload;
                Log.d("FileDownloadStatus", "notNeedDownload=" + notNeedDownload + " isUpdate=" + isUpdate);
                // The label follows this order: if no download is needed, do_home_work; else if an
                // update is available, book_update; else go_to_download. For example, [false,
                // true] shows book_update.
                mBtnDoProblem.setText(notNeedDownload ? com.xh.common.R.string.do_home_work : isUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download);
                mBtnDoProblem.setEnabled(true);
                mBtnDoProblem.setOnSelect(!notNeedDownload);
                mBtnDoProblem.setBackgroundResource(notNeedDownload ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);
                // Both tags are set on every bind, so a recycled button never keeps another book's
                // flag or bean.
                mBtnDoProblem.setTag(com.xh.abrutchrank.R.id.tag_first, notNeedDownload);
                mBtnDoProblem.setTag(bean);
                //如果不需要下载，直接显示在做作业
                if (notNeedDownload) {
                    mBtnDoProblem1.setVisibility(View.GONE);
                    mBtnDoProblem.setVisibility(View.VISIBLE);
                } else {
                    // Only reached when a download is needed. A batch result swaps the main button
                    // for the status label: status 0 or -1 means waiting, 1 means updating, and 2
                    // means finished, where a failure shows in red and a success brings back the
                    // main button. With no batch result, the main button shows.
                    BatchDownloadResult batchDownloadResult = bean.getBatchDownloadResult();
                    if (batchDownloadResult != null) {
                        int status = batchDownloadResult.getStatus();
                        mBtnDoProblem.setVisibility(View.GONE);
                        mBtnDoProblem1.setVisibility(View.VISIBLE);
                        if (status == 0 || status == -1) {
                            mBtnDoProblem1.setText("等待下载");
                            mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                        } else if (status == 1) {
                            mBtnDoProblem1.setText("正在更新");
                            mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                        } else if (status == 2) {
                            // On success, mBtnDoProblem reappears with its download or update
                            // label, since notNeedDownload is not changed here.
                            if (!batchDownloadResult.isDownloadSuccess()) {
                                mBtnDoProblem1.setText("下载失败");
                                mBtnDoProblem1.setTextColor(Color.parseColor("#E2757B"));
                            } else {
                                mBtnDoProblem1.setVisibility(View.GONE);
                                mBtnDoProblem.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        mBtnDoProblem1.setVisibility(View.GONE);
                        mBtnDoProblem.setVisibility(View.VISIBLE);
                    }
                }
                // The event comes from the flag fixed at bind time: EVENT_ACTION_DO_EXERCISE when
                // no download is needed, otherwise EVENT_ACTION_GO_TO_DOWNLOAD. It carries the
                // same position and bean payload as the row click.
                OnClickHelper.setOnClickListener(mBtnDoProblem, v -> {
                    AppMethodBeat.i(4251);
                    EventMsg msg = new EventMsg(notNeedDownloadFinal ? "EVENT_ACTION_DO_EXERCISE" : "EVENT_ACTION_GO_TO_DOWNLOAD");
                    msg.setTag(getAdapterPosition());
                    msg.setObject(bean);
                    EventBusUtil.sendMsg(msg);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(4251);
                });
                //显示是否为推荐
                if (bean.isRecommend()) {
                    recImage.setVisibility(View.VISIBLE);
                } else {
                    recImage.setVisibility(View.GONE);
                }
                //小号标识仅在裁判功能开启且不属于该科目时显示
                boolean isNeedDisplayIdentification = !ModuleConfigManager.getInstance().isRefereeOpen() || BookUtil.isObject(subjectId, bean.getType());
                if (isNeedDisplayIdentification) {
                    ivXiaohao.setVisibility(View.GONE);
                } else {
                    ivXiaohao.setVisibility(View.VISIBLE);
                }
            }
            AppMethodBeat.o(4249);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_home_page;
        }

    }

}
