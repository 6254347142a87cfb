/*
 * Shows one homework: a summary header built from intent extras, a swipe-refreshable list of the
 * student's answering records, and a button to start the homework. All data work goes through
 * HomeWorkDetailPresenter, reached by casting the base presenter field, and the presenter answers
 * through the IHomeWorkDetailView callbacks. initView hands the intent to the presenter before it
 * asks the presenter for the title layout, the adapter or any homework-type flag. Every resume
 * reloads the records, and EventBus messages on the main thread route record clicks, uploads,
 * finish events and download events back to the presenter.
 */
package com.xh.abrustu.english.homework.ui.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.abrustu.english.homework.adapter.AbstractHomeWorkDoingRecordAdapter;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.english.homework.presenter.impl.HomeWorkDetailPresenter;
import com.xh.abrustu.english.homework.ui.IHomeWorkDetailView;
import com.xh.abrustu.english.homework.ui.homeworkhead.HeadViewFactory;
import com.xh.abrustu.english.homework.ui.homeworkhead.HomeworkHeadView;
import com.xh.abrustu.english.homework.ui.homeworkhead.HomeworkSumFacProducer;
import com.xh.abrustu.english.homework.ui.homeworkhead.OnSummaryClickListener;
import com.xh.abrustu.math.R;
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

public class HomeWorkDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IHomeWorkDetailView, View.OnClickListener, OnSummaryClickListener {
    @BindView(R.id.list_do_home_work_record)
    BaseRecycleView listDoHomeWorkRecord;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_homework_summary)
    LinearLayout layoutHomeworkSummary;
    @BindView(R.id.layout_do_home_work)
    LinearLayout layoutDoHomeWork;
    @BindView(R.id.tv_do_home_work)
    TextView tvDoHomeWork;
    @BindView(R.id.layout_title_container)
    LinearLayout layoutTitleContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_doing_time)
    TextView tvDoingTime;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_redo_title)
    TextView tvRedoTitle;

    /* 无做题记录提示 */
    View noDoingHomeWorkRecordsLayout;

    /**
     * Stays null when there are no extras or no header factory matches;
     * setDownloadButtonVisibility and updateHomeworkRange skip their work in that case.
     */
    private HomeworkHeadView headSummaryView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_work_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar takes the title background colour before the base activity runs its own
        // creation.
        ViewUtils.initSystemBar(this, ContextCompat.getColor(this, com.xh.common.R.color.color_title_bg));
        super.onCreate(savedInstanceState);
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

        initHomeWorkTitleLayout();
        initAdapter();
        listDoHomeWorkRecord.setLayoutManager(new LinearLayoutManager(this));
        // Draws divider lines between record rows.
        listDoHomeWorkRecord.addItemDecoration(new RecycleViewLineDecoration(ContextCompat.getColor(this, com.xh.abrutchrank.R.color.list_view_divider)));

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_swipe_refresh));
        initSummaryView();
    }

    /* 初始化作业总结View */
    private void initSummaryView() {
        // Without extras, or when the producer returns no factory, the method returns early, so
        // the summary layout stays empty and headSummaryView stays null.
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            return;
        }
        /* 获取作业概要数据 */
        HeadViewFactory factory =  new HomeworkSumFacProducer().getHeadViewFactory(extras);
        if(factory != null) {
            headSummaryView = factory.getHeadView(this, extras);
        } else {
            return;
        }

        layoutHomeworkSummary.addView(headSummaryView.getView());
        // Registers this activity as the listener, so header taps reach onHomeworkAssignRangeClick
        // and onDownloadBtnClick.
        headSummaryView.setClickListener(this);
    }

    private void initAdapter() {
        // The presenter picks the adapter by subject; the refresh callbacks and the scroll
        // listener fetch it again through the same call instead of keeping a field.
        AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
        listDoHomeWorkRecord.setAdapter(adapter);
    }

    /* 初始化列表标题 */
    private void initHomeWorkTitleLayout() {
        // Clears any old header first so the title row is never inflated twice.
        layoutTitleContainer.removeAllViews();
        // Passing the container as root attaches the layout and returns the container itself, so
        // the lookups below search the newly inflated header.
        View titleView = LayoutInflater.from(this).inflate(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout(), layoutTitleContainer);
        View view = titleView.findViewById(R.id.tv_title_question_count);
        // When the layout has no count column the method returns here, which also skips hiding the
        // school column.
        if (view == null) {
            return;
        }

        /* 仅拼写单词及语文基础显示题目数量 */
        if(((HomeWorkDetailPresenter) presenter).isSpellWord() || ((HomeWorkDetailPresenter) presenter).isChineseBasic()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        /* 错题宝作业隐藏该列标题 */
        if(((HomeWorkDetailPresenter) presenter).isWrongRepositoryHomework()) {
            View tvTitleSchool = titleView.findViewById(com.xh.abrutchrank.R.id.tv_title_school);
            if(tvTitleSchool == null) {
                return;
            }
            tvTitleSchool.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDownloadButtonVisibility(boolean[] status) {
        if(headSummaryView != null) {
            // Boxes the first two flags into a Boolean array; an input shorter than two throws
            // ArrayIndexOutOfBoundsException.
            headSummaryView.updateDownloadBtnStatus(new Boolean[]{status[0], status[1]});
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after creation. Book-exist status is
        // refreshed before the list reload so that the reload sees the current download state.
        if (presenter != null) {
            ((HomeWorkDetailPresenter) presenter).refreshBookExistStatus();
        }
        // Shows the swipe spinner by hand because onRefresh is called directly here, not through a
        // pull gesture.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void updateHomeworkRange() {
        if(headSummaryView != null) {
            headSummaryView.updateHomeworkRange();
        }
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public HomeWorkDetailPresenter initPresenter() {
        return new HomeWorkDetailPresenter();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opts in to EventBus; onMsgEvent depends on this for record clicks and refresh events.
        return true;
    }

    @Override
    public void showGrayHead() {
        // Posted on the decor view and run 100 ms later. It then paints the status bar, the
        // toolbar and the summary strip the same grey.
        getWindow().getDecorView().postDelayed(() -> {
            int color = getResources().getColor(com.xh.common.R.color.color_c3c3c3);
            setStatusBarColor(color);
            toolbar.setBackgroundColor(color);
            layoutHomeworkSummary.setBackgroundColor(color);
        }, 100);
    }

    @Override
    public void setRedoMode() {
        // Shows a fixed label above the list and keeps its text in step with the scroll position
        // whenever scrolling changes state.
        tvRedoTitle.setVisibility(View.VISIBLE);
        listDoHomeWorkRecord.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(listDoHomeWorkRecord == null) {
                    return;
                }
                // The cast holds because initView installs a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) listDoHomeWorkRecord.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                Integer titlePosition = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject().getTitleLayoutPosition();
                // Compares the first visible row with the row of the original-records title. For
                // example, with the title at 5, a first visible row of 7 shows 原做题记录 and a first
                // visible row of 3 shows 重做记录; when there is no title position the label always
                // shows 重做记录.
                if(titlePosition != null && position >= titlePosition) {
                    tvRedoTitle.setText("原做题记录");
                } else {
                    tvRedoTitle.setText("重做记录");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg eventMsg) {
        // Dispatches on the action string carried by the posted EventMsg.
        switch (eventMsg.action) {
            /* 做题记录点击 */
            case "homeWorkDoingRecordItemClick":
            case "homeWorkDoingRecordEnglishItemClick":
                StudentGameBean bean = (StudentGameBean) eventMsg.getObject();
                SelectQuestionJudgePresenter judgePresenter = new SelectQuestionJudgePresenter();
                // Knowledge and wrong-repository books skip the local-file check. Any other book
                // must exist on the device, otherwise the un-downloaded-book dialog appears and no
                // report page opens.
                boolean ifDoExercise = BookUtil.isKnowledge(bean.getBookId()) || BookUtil.isWrongRepository(bean.getBookId());
                if (!ifDoExercise && !judgePresenter.judgeBookLocalExist(bean.getBookId())) {
                    judgePresenter.showUnDownloadBookDialog(this, bean.getBookId());
                    break;
                }

                /* 跳转成绩报告页 */
                ((HomeWorkDetailPresenter) presenter).jump2SchoolReportPage(this, bean);
                break;

            /* 上传 */
            case "homeWorkDoingRecordUploadItemClick":
                // Both upload actions hand the record to uploadOneGame in the same way.
                StudentGameBean uploadBean = (StudentGameBean) eventMsg.getObject();
                ((HomeWorkDetailPresenter) presenter).uploadOneGame(uploadBean);
                break;

            case "homeWorkDoingRecordEnglishUploadItemClick":
                ((HomeWorkDetailPresenter) presenter).uploadOneGame((StudentGameBean) eventMsg.getObject());
                break;

            /* 完成作业后返回刷新 */
            case "KEY_FINISH_HOME_WORK":
                ((HomeWorkDetailPresenter) presenter).refreshFinishCount();
                break;

            /* 内容下载完成后刷新 */
            case "eventBookDownloadSuccess":
                ((HomeWorkDetailPresenter) presenter).refreshOnBookDownload();
                break;
            /* 内容版本检查未通过提示 */
            case "KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED":
                // Only an Integer payload equal to 2 opens the update dialog; any other payload is
                // ignored.
                if(eventMsg.object instanceof Integer && (Integer) eventMsg.object == 2) {
                    onDataVersionCheckUnapproved();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Shared by the pull gesture, onResume and refreshPageWhenUploaded. The presenter ends
        // each call with either the success or the failure callback.
        showProgressBar();
        ((HomeWorkDetailPresenter) presenter).refreshHomeWorkQuestionList();
    }

    @Override
    public void setHomeworkTitle(String homeworkTitle) {
        tvTimes.setText(homeworkTitle);
    }

    @Override
    public void setCreateTime(String createTime) {
        tvDoingTime.setText(createTime);
    }

    @Override
    public void onRefreshHomeWorkQuestionListSuccess(List<StudentGameBean> list) {
        // Hides the progress dialog before the null check, so it closes even when the layout is
        // gone.
        hideProgressBar();

        if(swipeRefreshLayout == null) {
            return;
        }

        swipeRefreshLayout.setRefreshing(false);

        AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
        // Sets the title row layout before the data so the header row matches the current homework
        // type.
        adapter.setGameTitleHeadResId(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout());
        adapter.setListBeanList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshHomeWorkQuestionListFailed(RequestFailBean bean, List<StudentGameBean> list) {
        hideProgressBar();

        if(swipeRefreshLayout == null) {
            return;
        }

        swipeRefreshLayout.setRefreshing(false);
        // Reports the failure first, then still shows any records the presenter passed along. With
        // a null or empty list the adapter keeps its current rows.
        httpFailed(bean);

        if (!Utils.isListEmpty(list)) {
            AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
            adapter.setGameTitleHeadResId(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout());
            adapter.setListBeanList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoDoingHomeWorkRecord() {

        if(listDoHomeWorkRecord == null) {
            return;
        }

        if(noDoingHomeWorkRecordsLayout == null) {
            ViewGroup rootView = (ViewGroup)getWindow().getDecorView();
            // The decor view is used only to resolve layout params; attachToRoot is false, and the
            // view is added as a list header instead.
            noDoingHomeWorkRecordsLayout = LayoutInflater.from(this).inflate(R.layout.layout_no_doing_home_work_record, rootView, false);
        }

        listDoHomeWorkRecord.addHeadView(noDoingHomeWorkRecordsLayout);
    }

    @Override
    public void removeEmptyView() {
        if(listDoHomeWorkRecord == null) {
            return;
        }
        if(noDoingHomeWorkRecordsLayout != null) {
            // Removal happens only when the hint has been created, so calling this before any
            // empty result does nothing.
            listDoHomeWorkRecord.removeHeadView(noDoingHomeWorkRecordsLayout);
        }
    }

    @Override
    public void refreshDoHomeWork(boolean isBookReady, String title) {
        // Ready: outlined button with primary-color text. Not ready: filled blue button with white
        // text.
        if(isBookReady) {
            tvDoHomeWork.setBackgroundResource(com.xh.common.R.drawable.bg_corner_blue_inner_white);
            tvDoHomeWork.setTextColor(getResources().getColor(com.obs.R.color.colorPrimary));
        } else {
            tvDoHomeWork.setBackgroundResource(com.xh.common.R.drawable.bg_corner_blue_inner_blue);
            tvDoHomeWork.setTextColor(getResources().getColor(com.xh.abrutchrank.R.color.white));
        }
        tvDoHomeWork.setText(title);
    }

    @Override
    public void setDoHomeWorkLayoutVisible(boolean visible) {
        if(layoutDoHomeWork == null) {
            return;
        }

        // GONE rather than INVISIBLE, so the hidden button area takes no space.
        layoutDoHomeWork.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshPageWhenUploaded() {
        // Reloads the records through the same path as a pull-to-refresh.
        onRefresh();
    }

    @OnClick(R.id.tv_do_home_work)
    @Override
    public void onClick(View v) {
        // Only the do-homework button acts here; the click is still tracked once on every path,
        // including the early return.
        if(v.getId() == R.id.tv_do_home_work) {
            HomeWorkResBean resBean = ((HomeWorkDetailPresenter) presenter).generateParamForCheck();
            // With no homework to check, the method shows an error toast and does not navigate.
            if(resBean == null) {
                CustomToastUtil.showErrorToast("未查找到作业");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ((HomeWorkDetailPresenter) presenter).jump2DoExercisePage(this, resBean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onHomeworkAssignRangeClick() {
        ((HomeWorkDetailPresenter) presenter).startHomeWorkRangeActivity(this);
    }

    @Override
    public void onDownloadBtnClick() {
        ((HomeWorkDetailPresenter) presenter).downloadBook(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /* 提示需要升级版本 */
    public void onDataVersionCheckUnapproved() {
        // Informational dialog with no cancel option whose confirm callback does nothing, so it
        // only asks the user to update the app before practising.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, getString(com.xh.common.R.string.need_update_app),
                getString(com.xh.common.R.string.hint_need_update_before_practice),
                getString(com.xh.abrutchrank.R.string.use_limit_ok_I_know),
                (dialog, obj) -> {
                });
    }
}
