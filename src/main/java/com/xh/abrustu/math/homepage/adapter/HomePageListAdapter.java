/*
 * Shows each BookBean as one row of the home-page book list, which loads more items as the user
 * scrolls. Binding a row sets the cover, name, level, ranking text and completion rate. It also
 * picks the action button's state from the download status and any batch download result. Clicks
 * do not handle anything here: they post EventBus messages with the row position and the book, and
 * listeners elsewhere act on them. subjectId is set on the adapter and is read during every bind.
 */
package com.xh.abrustu.math.homepage.adapter;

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

/**
 * 首页书籍列表的数据展示
 */
public class HomePageListAdapter extends BaseLoadMoreRecyclerViewAdapter<BookBean> {

    /**
     * This field stays 0 until setSubjectId is called. It must be set before rows bind, or the
     * ivXiaohao check uses 0.
     */
    private int subjectId;
    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public HomePageListAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row uses the same holder and layout.
     */
    @Override
    protected BaseRecyclerViewHolder<BookBean> getViewHolder(int viewType) {
        return new HomePageViewHolder(context, parent);
    }

    class HomePageViewHolder extends BaseRecyclerViewHolder<BookBean> {

        @BindView(R.id.layout_root)
        RelativeLayout mLayoutRoot;
        @BindView(R.id.background)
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

        public HomePageViewHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup);
        }

        @Override
        protected void initListener() {
            super.initListener();
        }

        @Override
        protected void update(BookBean model) {
            // This call runs before the null check, so even a row with no model gets the
            // delayed-click behaviour.
            ViewUtils.bindDelayContinuousClick((ViewGroup) itemView);
            if (model == null) {
                return;
            }

            GlideUtils.loadImage(model.getBookCoverUrl(), mImgBook);


            // The listener is replaced on each bind, so a recycled row posts the current model.
            // getAdapterPosition is read when the click happens, not when the row binds.
            OnClickHelper.setOnClickListener(mLayoutRoot, v -> {
                EventMsg eventMsg = new EventMsg("EVENT_ACTION_JUMP_TO_BOOK_DETAIL");
                eventMsg.setTag(getAdapterPosition());
                eventMsg.setObject(model);
                EventBusUtil.sendMsg(eventMsg);
            });

            //书名
            mTvBookName.setText(model.getBookName());

            //等级
            if (model.getLevel() == null) {
                mTvGrade.setVisibility(View.GONE);
            } else {
                mTvGrade.setVisibility(View.VISIBLE);
                // For example, level 3 gives "LV 3". When there is no level, the view is hidden so
                // a recycled row does not show a stale value.
                mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", model.getLevel()));
            }

            //正确率和班级排名
            int weekRank = model.getLastWeekClassRank();
            int weekQuestion = model.getLastWeekQuestion();
            mTvBookDescription.setText(KotlinUtils.getBookRankDesc(weekQuestion, weekRank));

            //完成度
            int doneCount = model.getQuestionRate();
            int bookCount = model.getQuestionCount();
            int totalWords = model.getTotalWords();
            // For spelling and basic-Chinese books, the denominator is the word total, not the
            // question count.
            if (BookUtil.isSpellWords(model.getBookId()) || BookUtil.isChineseBasic(model.getBookId())) {
                bookCount = totalWords;
            }
            // This clamps the completed count to the total. For example, 120 done of 100 shows as
            // 100 of 100.
            if (doneCount > bookCount) {
                doneCount = bookCount;
            }
            mTvBookFinishSchedule.setText(Utils.calculateAccuracy(doneCount, bookCount));

            //按钮
            boolean[] downloadStatus = model.getBookDownloadStatus();
            // A missing status counts as not downloaded and with no update pending. Index 0 is the
            // downloaded flag and index 1 is the update flag.
            if (downloadStatus == null) {
                downloadStatus = new boolean[]{false, false};
            }
            boolean isDownload = downloadStatus[0];
            boolean isUpdate = downloadStatus[1];
            // Type 7 books always count as downloaded, whatever their stored status says.
            if (model.getType() == 7) {
                isDownload = true;
            }
            Log.d("FileDownloadStatus", "notNeedDownload=" + isDownload + " isUpdate=" + isUpdate);

            // Downloaded books show "do homework". Otherwise the button shows "update" when an
            // update flag is set, and "download" when it is not.
            mBtnDoProblem.setText(isDownload ?
                    R.string.do_home_work :
                    (isUpdate ? R.string.book_update : R.string.go_to_download));
            mBtnDoProblem.setEnabled(true);
            mBtnDoProblem.setOnSelect(!isDownload);
            mBtnDoProblem.setBackgroundResource(isDownload
                    ? R.drawable.bg_corner_blue_inner_white
                    : R.drawable.bg_corner_inner_blue);
            // tag_first holds the downloaded flag, and the plain tag holds the model. Code that
            // reads the button can recover both without the adapter.
            mBtnDoProblem.setTag(R.id.tag_first, isDownload);
            mBtnDoProblem.setTag(model);

            // 未下载书籍时显示批量下载状态
            if (!isDownload) {
                BatchDownloadResult downloadResult = model.getBatchDownloadResult();
                if (downloadResult != null) {
                    int stat = downloadResult.getStatus();
                    mBtnDoProblem.setVisibility(View.GONE);
                    mBtnDoProblem1.setVisibility(View.VISIBLE);
                    // 2 with success shows the main button again. Any other status sets no text
                    // or color, so mBtnDoProblem1 stays visible with what a previous bind left.
                    if (stat == 0 || stat == -1) {
                        mBtnDoProblem1.setText("等待下载");
                        mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                    } else if (stat == 1) {
                        mBtnDoProblem1.setText("正在更新");
                        mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                    } else if (stat == 2 && !downloadResult.isDownloadSuccess()) {
                        mBtnDoProblem1.setText("下载失败");
                        mBtnDoProblem1.setTextColor(Color.parseColor("#E2757B"));
                    } else if (stat == 2) {
                        mBtnDoProblem1.setVisibility(View.GONE);
                        mBtnDoProblem.setVisibility(View.VISIBLE);
                    }

                } else {
                    mBtnDoProblem1.setVisibility(View.GONE);
                    mBtnDoProblem.setVisibility(View.VISIBLE);
                }
            } else {
                mBtnDoProblem1.setVisibility(View.GONE);
                mBtnDoProblem.setVisibility(View.VISIBLE);
            }

            // The lambda needs an effectively final copy, because isDownload is reassigned above.
            boolean finalIsDownload = isDownload;
            OnClickHelper.setOnClickListener(mBtnDoProblem, v -> {

                // This picks the action from the state at bind time: "do exercise" if downloaded,
                // otherwise "go to download".
                String action = finalIsDownload ? "EVENT_ACTION_DO_EXERCISE" :
                        "EVENT_ACTION_GO_TO_DOWNLOAD";

                EventMsg eventMsg = new EventMsg(action);
                eventMsg.setTag(getAdapterPosition());
                eventMsg.setObject(model);
                EventBusUtil.sendMsg(eventMsg);
            });

            //推荐的图标
            if(model.isRecommend()){
                recImage.setVisibility(View.VISIBLE);
            }else{
                recImage.setVisibility(View.GONE);
            }

            boolean sonview;
            // ivXiaohao is shown only when the referee module is open and BookUtil.isObject is
            // false for this subject and book type. In every other case it is hidden.
            if(ModuleConfigManager.getInstance().isRefereeOpen() &&
                    !BookUtil.isObject(subjectId, model.getType())){
                sonview = false;
            }else{
                sonview = true;
            }
            if (sonview){
                ivXiaohao.setVisibility(View.GONE);
            }else{
                ivXiaohao.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected int layoutId() {
            return R.layout.item_home_page;
        }

    }
}
