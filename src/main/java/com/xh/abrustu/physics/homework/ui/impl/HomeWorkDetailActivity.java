/*
 * Activity that shows one homework's detail: a header summary, a list of the student's doing
 * records and a button to start the homework, all driven by HomeWorkDetailPresenter. initView lets
 * the presenter read the intent first, then builds the title row, the adapter and the header that
 * depend on it. Each resume refreshes the book status and reloads the list, and results come back
 * through the success or failure callback. Record clicks arrive as EventBus messages and go to the
 * presenter for the report page or an upload.
 */
package com.xh.abrustu.physics.homework.ui.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.homework.adapter.AbstractHomeWorkDoingRecordAdapter;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.physics.homework.presenter.impl.HomeWorkDetailPresenter;
import com.xh.abrustu.physics.homework.ui.IHomeWorkDetailView;
import com.xh.abrustu.physics.homework.ui.homeworkhead.HeadViewFactory;
import com.xh.abrustu.physics.homework.ui.homeworkhead.HomeworkHeadView;
import com.xh.abrustu.physics.homework.ui.homeworkhead.HomeworkSumFacProducer;
import com.xh.abrustu.physics.homework.ui.homeworkhead.OnSummaryClickListener;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter;
import com.xh.common.http.RequestFailBean;
import com.xh.common.util.BookUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.SelectQuestionJudgeDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * OnSummaryClickListener lets the header's range and download clicks come back here and on to the
 * presenter.
 */
public class HomeWorkDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        IHomeWorkDetailView, View.OnClickListener, OnSummaryClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_title_container)
    LinearLayout layoutTitleContainer;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_doing_time)
    TextView tvDoingTime;
    @BindView(R.id.layout_homework_summary)
    LinearLayout layoutHomeworkSummary;
    @BindView(R.id.tv_redo_title)
    TextView tvRedoTitle;
    @BindView(R.id.list_do_home_work_record)
    BaseRecycleView listDoHomeWorkRecord;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_do_home_work)
    TextView tvDoHomeWork;
    @BindView(R.id.layout_do_home_work)
    LinearLayout layoutDoHomeWork;

    /**
     * Built from the intent extras; it stays null when there are no extras or no factory matches,
     * so later uses check it for null.
     */
    private HomeworkHeadView headSummaryView;
    /**
     * Placeholder for an empty record list, inflated once on first need and reused by
     * onNoDoingHomeWorkRecord and removeEmptyView.
     */
    View noDoingHomeWorkRecordsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.initSystemBar(this, ContextCompat.getColor(this, com.xh.common.R.color.color_title_bg));
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_work_detail;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public void showProgressBar() {
        showProgressDialog("");
    }

    @Override
    public void hideProgressBar() {
        hideProgressDialog();
    }

    @Override
    public void initView() {
        ((HomeWorkDetailPresenter) presenter).handleExtras(getIntent());
        // The presenter chooses both the title layout and the adapter, so these calls run only
        // after it has read the intent.
        initHomeWorkTitleLayout();
        initAdapter();
        listDoHomeWorkRecord.setLayoutManager(new LinearLayoutManager(this));

        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.list_view_divider);
        RecycleViewLineDecoration decoration = new RecycleViewLineDecoration(color);
        listDoHomeWorkRecord.addItemDecoration(decoration);


        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this,
                com.xh.abrutchrank.R.color.color_swipe_refresh));
        // The header summary is added only when the intent has extras and the producer finds a
        // factory for them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            HomeworkSumFacProducer homeworkSumFacProducer = new HomeworkSumFacProducer();
            HeadViewFactory headViewFactory = homeworkSumFacProducer.getHeadViewFactory(bundle);
            if (headViewFactory != null) {
                headSummaryView = headViewFactory.getHeadView(this, bundle);
                layoutHomeworkSummary.addView(headSummaryView.getView());
                // Registers this activity so onHomeworkAssignRangeClick and onDownloadBtnClick
                // receive the header's clicks.
                headSummaryView.setClickListener(this);
            }
        }
    }

    private void initAdapter() {
        AbstractHomeWorkDoingRecordAdapter adapterBySubject = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
        listDoHomeWorkRecord.setAdapter(adapterBySubject);
    }

    private void initHomeWorkTitleLayout() {
        // Clearing first leaves a single title row if this runs again. Inflating with a parent
        // attaches the layout and returns that parent, so the lookups below search the whole
        // container.
        layoutTitleContainer.removeAllViews();
        View headTitleLayout = LayoutInflater.from(this)
                .inflate(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout(), layoutTitleContainer);
        View tvQuestionCount = headTitleLayout.findViewById(R.id.tv_title_question_count);
        // Title layouts without a question-count view skip the rest, including the true/false
        // check.
        if (tvQuestionCount == null) return;
        // The question-count column shows only for spelling-word or Chinese basic homework and is
        // removed from layout otherwise.
        if (((HomeWorkDetailPresenter) presenter).isSpellWord() || ((HomeWorkDetailPresenter) presenter).isChineseBasic()) {
            tvQuestionCount.setVisibility(View.VISIBLE);
        } else {
            tvQuestionCount.setVisibility(View.GONE);
        }
        // Wrong-repository homework hides the true/false column.
        if (((HomeWorkDetailPresenter) presenter).isWrongRepositoryHomework()) {
            View tvTrueOrFalse = headTitleLayout.findViewById(R.id.tv_true_or_false);
            if (tvTrueOrFalse == null) return;
            tvTrueOrFalse.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDownloadButtonVisibility(boolean[] downloadButtonVisibility) {
        if (headSummaryView != null) {
            // Only the first two flags are copied, so a shorter array throws
            // ArrayIndexOutOfBoundsException. They are boxed because the head view takes
            // Boolean[].
            Boolean[] boxedVisibility = {downloadButtonVisibility[0], downloadButtonVisibility[1]};
            headSummaryView.updateDownloadBtnStatus(boxedVisibility);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            ((HomeWorkDetailPresenter) presenter).refreshBookExistStatus();
        }
        // Every resume reloads the list and shows the swipe spinner along with the progress
        // dialog. Both refresh callbacks clear the spinner.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void updateHomeworkRange() {
        if (headSummaryView != null) {
            headSummaryView.updateHomeworkRange();
        }
    }

    @Override
    public HomeWorkDetailPresenter initPresenter() {
        // Every cast of presenter to HomeWorkDetailPresenter in this class relies on this return
        // type.
        return new HomeWorkDetailPresenter();
    }

    @Override
    public void setHomeworkTitle(String title) {
        tvTimes.setText(title);
    }

    @Override
    public void setCreateTime(String createTime) {
        tvDoingTime.setText(createTime);
    }

    @Override
    public void showGrayHead() {
        Window window = getWindow();
        // Posted to the decor view with a 100 ms delay, so the gray is applied later on the main
        // thread rather than at call time. The status bar, toolbar and summary all take the same
        // colour.
        window.getDecorView().postDelayed(() -> {
            int gray = getResources().getColor(com.xh.common.R.color.color_c3c3c3);
            setStatusBarColor(gray);
            toolbar.setBackgroundColor(gray);
            layoutHomeworkSummary.setBackgroundColor(gray);
        }, 100);

    }

    @Override
    public void setRedoMode() {
        tvRedoTitle.setVisibility(View.VISIBLE);
        // The floating redo title tracks scrolling: it changes once the first visible row reaches
        // the adapter's title row.
        listDoHomeWorkRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (listDoHomeWorkRecord == null) {
                    return;
                }
                // The cast assumes the LinearLayoutManager set in initView.
                int position = ((LinearLayoutManager) listDoHomeWorkRecord.getLayoutManager()).findFirstVisibleItemPosition();
                Integer titleLayoutPosition = ((HomeWorkDetailPresenter) presenter)
                        .getAdapterBySubject().getTitleLayoutPosition();
                // Example: with the title row at position 5, a first visible row of 3 shows
                // "重做记录", while 5 or 7 shows "原做题记录". A null title position always gives "重做记录".
                if (titleLayoutPosition != null && position >= titleLayoutPosition) {
                    tvRedoTitle.setText("原做题记录");
                }else{
                    tvRedoTitle.setText("重做记录");
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true lets onMsgEvent receive EventMsg posts on the main thread.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg eventMsg) {
        // Actions are matched as exact strings; any other action is ignored.
        switch (eventMsg.action) {
            case "KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED":
                if (eventMsg.object instanceof Integer) {
                    // Only code 2 shows the update dialog; other integers and non-integer payloads
                    // do nothing.
                    if ((int) eventMsg.object == 2) {
                        onDataVersionCheckUnapproved();
                    }
                }
                break;
            case "KEY_FINISH_HOME_WORK":
                ((HomeWorkDetailPresenter) presenter).refreshFinishCount();
                break;
            case "eventBookDownloadSuccess":
                ((HomeWorkDetailPresenter) presenter).refreshOnBookDownload();
                break;
            case "homeWorkDoingRecordItemClick":
            case "homeWorkDoingRecordEnglishItemClick":
                // Both item-click actions share this path. The payload is cast to StudentGameBean
                // and throws ClassCastException if it is any other type.
                StudentGameBean byClick = (StudentGameBean) eventMsg.getObject();
                SelectQuestionJudgePresenter judgePresenter = new SelectQuestionJudgePresenter();
                // 知识点或错题库的书不要求本地已下载
                boolean isKnowledge = BookUtil.isKnowledge(byClick.getBookId()) || BookUtil.isWrongRepository(byClick.getBookId());
                // Any other book must already be on the device; if it is missing, a download
                // prompt is shown instead of the report page.
                if (!isKnowledge && !judgePresenter.judgeBookLocalExist(byClick.getBookId())) {
                    judgePresenter.showUnDownloadBookDialog(this, byClick.getBookId());
                } else {
                    ((HomeWorkDetailPresenter) presenter).jump2SchoolReportPage(this, byClick);
                }
                break;
            case "homeWorkDoingRecordUploadItemClick":
                StudentGameBean studentGameBeanUpload = (StudentGameBean) eventMsg.getObject();
                ((HomeWorkDetailPresenter) presenter).uploadOneGame(studentGameBeanUpload);
                break;
            // Handled the same way as the plain upload action above.
            case "homeWorkDoingRecordEnglishUploadItemClick":
                StudentGameBean upladStudentGame = (StudentGameBean) eventMsg.getObject();
                ((HomeWorkDetailPresenter) presenter).uploadOneGame(upladStudentGame);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Shows the progress dialog, then asks the presenter to reload.
        // onRefreshHomeWorkQuestionListSuccess and onRefreshHomeWorkQuestionListFailed both hide
        // it again.
        showProgressBar();
        ((HomeWorkDetailPresenter) presenter).refreshHomeWorkQuestionList();
    }

    @Override
    public void onRefreshHomeWorkQuestionListSuccess(List<StudentGameBean> list) {
        hideProgressBar();
        // A null swipe layout ends the callback after the dialog is hidden, so the list is not
        // touched.
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        AbstractHomeWorkDoingRecordAdapter adapterBySubject = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
        // The title header resource is set again before the data, so the list header matches the
        // presenter's current title layout.
        adapterBySubject.setGameTitleHeadResId(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout());
        adapterBySubject.setListBeanList(list);
        adapterBySubject.notifyDataSetChanged();
    }

    @Override
    public void onRefreshHomeWorkQuestionListFailed(RequestFailBean requestFailBean, List<StudentGameBean> list) {
        hideProgressBar();
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        httpFailed(requestFailBean);
        // After the error is reported, an empty list leaves the rows already shown in place.
        if (!Utils.isListEmpty(list)) {
            // 请求失败时仍显示传入的记录
            AbstractHomeWorkDoingRecordAdapter adapterBySubject = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
            adapterBySubject.setGameTitleHeadResId(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout());
            adapterBySubject.setListBeanList(list);
            adapterBySubject.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoDoingHomeWorkRecord() {
        if (listDoHomeWorkRecord == null) {
            return;
        }
        // The placeholder is inflated against the decor view only to get layout params. Because
        // attachToRoot is false, it is not added to the window; it is added as a list header
        // instead.
        if (noDoingHomeWorkRecordsLayout == null) {
            ViewGroup parent = (ViewGroup) getWindow().getDecorView();
            noDoingHomeWorkRecordsLayout = LayoutInflater.from(this)
                    .inflate(R.layout.layout_no_doing_home_work_record, parent, false);
        }
        listDoHomeWorkRecord.addHeadView(noDoingHomeWorkRecordsLayout);
    }

    @Override
    public void removeEmptyView() {
        if (listDoHomeWorkRecord == null) {
            return;
        }
        // Nothing is removed if the placeholder was never inflated.
        if (noDoingHomeWorkRecordsLayout != null)
            listDoHomeWorkRecord.removeHeadView(noDoingHomeWorkRecordsLayout);
    }

    @Override
    public void refreshDoHomeWork(boolean isBookReady, String text) {
        // A ready book gets white fill with primary-colour text. Otherwise the button gets
        // blue fill with white text.
        if (isBookReady) {
            tvDoHomeWork.setBackgroundResource(com.xh.common.R.drawable.bg_corner_blue_inner_white);
            tvDoHomeWork.setTextColor(getResources().getColor(com.obs.R.color.colorPrimary));
        } else {
            tvDoHomeWork.setBackgroundResource(com.xh.common.R.drawable.bg_corner_blue_inner_blue);
            tvDoHomeWork.setTextColor(getResources().getColor(com.xh.abrutchrank.R.color.white));
        }
        tvDoHomeWork.setText(text);
    }

    @Override
    public void setDoHomeWorkLayoutVisible(boolean visible) {
        if (layoutDoHomeWork == null) {
            return;
        }
        // GONE, so the hidden bar takes no space in the layout.
        layoutDoHomeWork.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshPageWhenUploaded() {
        // After an upload, the page does a full reload that shows the progress dialog but not the
        // swipe spinner.
        onRefresh();
    }

    @OnClick({R.id.tv_do_home_work})
    @Override
    public void onClick(View v) {
        // The id check limits this to the do-homework button; any other view passed here does
        // nothing.
        if (v.getId() == R.id.tv_do_home_work) {
            // 做作业
            HomeWorkResBean homeWorkResBean = ((HomeWorkDetailPresenter) presenter).generateParamForCheck();
            // A null result means the presenter built no homework parameters, so a toast is shown
            // and no page opens.
            if (homeWorkResBean == null) {
                CustomToastUtil.showErrorToast("未查找到作业");
                return;
            }
            ((HomeWorkDetailPresenter) presenter).jump2DoExercisePage(this, homeWorkResBean);
        }
    }

    @Override
    public void onHomeworkAssignRangeClick() {
        ((HomeWorkDetailPresenter) presenter).startHomeWorkRangeActivity(this);
    }

    @Override
    public void onDownloadBtnClick() {
        ((HomeWorkDetailPresenter) presenter).downloadBook(this);
    }

    /**
     * Shown for data-version code 2. The dialog has no cancel button, and its confirm listener is
     * empty, so confirming only closes it.
     */
    public void onDataVersionCheckUnapproved() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, getString(com.xh.common.R.string.need_update_app),
                getString(com.xh.common.R.string.hint_need_update_before_practice),
                getString(com.xh.abrutchrank.R.string.use_limit_ok_I_know), (dialog, which) -> {
                });
    }
}
