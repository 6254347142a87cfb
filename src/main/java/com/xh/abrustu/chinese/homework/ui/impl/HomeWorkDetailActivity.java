/*
 * Shows the detail screen of one homework: a title row, an optional summary header, a
 * pull-to-refresh list of the student's doing records and a button that starts the exercise.
 * HomeWorkDetailPresenter holds the data; it reads the intent extras in initView, supplies the
 * adapter and title layout, and calls back through the IHomeWorkDetailView methods to fill titles,
 * the list, the empty view and button states. Each onResume refreshes book status and reloads the
 * list. EventBus messages for record clicks, uploads, book downloads and finished homework are
 * routed to presenter calls.
 */
package com.xh.abrustu.chinese.homework.ui.impl;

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

import com.xh.abrustu.chinese.homework.adapter.AbstractHomeWorkDoingRecordAdapter;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.chinese.homework.presenter.impl.HomeWorkDetailPresenter;
import com.xh.abrustu.chinese.homework.ui.IHomeWorkDetailView;
import com.xh.abrustu.chinese.homework.ui.homeworkhead.HeadViewFactory;
import com.xh.abrustu.chinese.homework.ui.homeworkhead.HomeworkHeadView;
import com.xh.abrustu.chinese.homework.ui.homeworkhead.HomeworkSumFacProducer;
import com.xh.abrustu.chinese.homework.ui.homeworkhead.OnSummaryClickListener;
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

public class HomeWorkDetailActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, IHomeWorkDetailView,
        View.OnClickListener, OnSummaryClickListener {

    /**
     * Summary header built from the intent extras in initView; it stays null when there are no
     * extras or no factory matches them, so every method that uses it checks for null first.
     */
    private HomeworkHeadView headSummaryView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.list_do_home_work_record)
    BaseRecycleView listDoHomeWorkRecord;

    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_doing_time)
    TextView tvDoingTime;
    @BindView(R.id.layout_title_container)
    LinearLayout layoutTitleContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_redo_title)
    TextView tvRedoTitle;

    @BindView(R.id.layout_homework_summary)
    LinearLayout layoutHomeworkSummary;

    @BindView(R.id.tv_do_home_work)
    TextView tvDoHomeWork;

    @BindView(R.id.layout_do_home_work)
    LinearLayout layoutDoHomeWork;

    /**
     * Empty-state view inflated on the first onNoDoingHomeWorkRecord call and reused afterwards,
     * so adding and removing the list head always refer to the same instance.
     */
    View noDoingHomeWorkRecordsLayout;

    /**
     * Every call into the presenter in this class casts it to HomeWorkDetailPresenter, so the type
     * returned here must stay that class.
     */
    @Override
    public HomeWorkDetailPresenter initPresenter() {
        return new HomeWorkDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The system bar color is set before the base class runs its own onCreate.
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
        // Uses a progress dialog with an empty message rather than an inline bar; hideProgressBar
        // closes the same dialog.
        showProgressDialog("");
    }

    @Override
    public void hideProgressBar() {
        hideProgressDialog();
    }

    @Override
    public void initView() {
        ((HomeWorkDetailPresenter) presenter).handleExtras(getIntent());
        // The presenter reads the intent first, so the title layout, the subject checks and the
        // adapter choice below are made after it has the extras.
        initHomeWorkTitleLayout();
        initAdapter();
        // 设置布局管理器
        listDoHomeWorkRecord.setLayoutManager(new LinearLayoutManager(this));
        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.list_view_divider);
        listDoHomeWorkRecord.addItemDecoration(new RecycleViewLineDecoration(color));
        // 设置下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(this);
        // 设置下拉刷新按钮的颜色
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_swipe_refresh));

        // The summary header is optional: without extras, or when the producer returns no factory,
        // nothing is added to layoutHomeworkSummary and headSummaryView stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            HomeworkSumFacProducer factoryProducer = new HomeworkSumFacProducer();
            HeadViewFactory headViewFactory = factoryProducer.getHeadViewFactory(bundle);
            if (headViewFactory != null) {
                headSummaryView = headViewFactory.getHeadView(this, bundle);
                layoutHomeworkSummary.addView(headSummaryView.getView());
                // The header reports assign-range and download clicks back through
                // OnSummaryClickListener, which lands in onHomeworkAssignRangeClick and
                // onDownloadBtnClick.
                headSummaryView.setClickListener(this);
            }
        }
    }

    private void initAdapter() {
        // The refresh callbacks and the scroll listener fetch the adapter from the presenter
        // again, so their updates only reach the list if getAdapterBySubject returns this same
        // instance.
        AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
        listDoHomeWorkRecord.setAdapter(adapter);
    }

    /**
     * 初始化作业布置列表的HEAD布局
     */
    private void initHomeWorkTitleLayout() {
        // Clearing first keeps repeated calls from stacking headers. Inflating with a parent
        // attaches the layout and returns the container itself, so the findViewById calls below
        // search inside it.
        layoutTitleContainer.removeAllViews();
        View viewGroup = LayoutInflater.from(this).inflate(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout(), layoutTitleContainer);
        View view = viewGroup.findViewById(R.id.tv_title_question_count);
        // A layout without a question-count view skips all further adjustment, including hiding
        // the end-time column.
        if(view == null){
            return;
        }
        // The question count is shown only for spell-word or Chinese-basic homework and is removed
        // from layout otherwise.
        if(((HomeWorkDetailPresenter) presenter).isSpellWord() || ((HomeWorkDetailPresenter) presenter).isChineseBasic()){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }

        // Wrong-repository homework hides the end-time column.
        if(((HomeWorkDetailPresenter) presenter).isWrongRepositoryHomework()){
            view = viewGroup.findViewById(R.id.tv_title_end_time);
            if(view == null){
                return;
            }
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDownloadButtonVisibility(boolean[] isBookReady) {
        if (headSummaryView != null) {
            // Only the first two flags are copied into a boxed array for the header, so the caller
            // must pass at least two entries or indexing throws ArrayIndexOutOfBoundsException.
            // Example: {true, false} becomes {TRUE, FALSE}.
            Boolean[] booleans = {isBookReady[0], isBookReady[1]};
            headSummaryView.updateDownloadBtnStatus(booleans);
        }
    }

    @Override
    protected void onResume() {
        // Runs every time the screen comes back to the front: book status is refreshed first, then
        // the list is reloaded, so records done or downloaded elsewhere show up.
        super.onResume();
        if (presenter != null) {
            //刷新教材状态
            ((HomeWorkDetailPresenter) presenter).refreshBookExistStatus();
        }
        // Calling onRefresh directly does not show the swipe spinner, so it is turned on here;
        // both refresh callbacks turn it off again.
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
    public void showGrayHead() {
        // The gray colors are applied 100 ms later through the decor view's message queue rather
        // than at once.
        getWindow().getDecorView().postDelayed(() -> {
            int color = getResources().getColor(com.xh.common.R.color.color_c3c3c3);
            setStatusBarColor(color);
            toolbar.setBackgroundColor(color);
            layoutHomeworkSummary.setBackgroundColor(color);
        }, 100);
    }

    @Override
    public void setRedoMode() {
        // Each call adds another scroll listener, and each one keeps the floating title in step
        // with the list.
        tvRedoTitle.setVisibility(View.VISIBLE);
        listDoHomeWorkRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The label is updated only when the scroll state changes, not on every scrolled
                // pixel.
                super.onScrollStateChanged(recyclerView, newState);
                if (listDoHomeWorkRecord == null) {
                    return;
                }
                // The cast relies on the LinearLayoutManager set in initView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) listDoHomeWorkRecord.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                Integer redoTitlePos = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject().getTitleLayoutPosition();
                // The label switches at the adapter's title position. Example: with the title at
                // position 5, a first visible row of 4 shows "重做记录", and 5 or more shows "原做题记录".
                // A null position keeps the "重做记录" text.
                if (redoTitlePos != null && firstVisibleItemPosition >= redoTitlePos) {
                    tvRedoTitle.setText("原做题记录");
                } else {
                    tvRedoTitle.setText("重做记录");
                }
            }
        });
    }

    /**
     * Delivered on the main thread because isRegisterEventBus returns true; the action string
     * chooses which presenter call runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg eventMsg) {
        switch (eventMsg.action) {
            case "homeWorkDoingRecordItemClick":
            case "homeWorkDoingRecordEnglishItemClick":
                // Both item-click actions are handled the same way.
                StudentGameBean bean = (StudentGameBean) eventMsg.getObject();
                //知识问答、错题本不依赖教材是否已下载
                SelectQuestionJudgePresenter presenter = new SelectQuestionJudgePresenter();
                // Knowledge and wrong-repository books open the report without a local-book check;
                // any other book must exist locally, or a download dialog for that book is shown
                // instead.
                boolean isGood = BookUtil.isKnowledge(bean.getBookId()) || BookUtil.isWrongRepository(bean.getBookId());
                if (isGood || presenter.judgeBookLocalExist(bean.getBookId())) {
                    ((HomeWorkDetailPresenter) this.presenter).jump2SchoolReportPage(this, bean);
                } else {
                    presenter.showUnDownloadBookDialog(this, bean.getBookId());
                }
                break;
            case "homeWorkDoingRecordUploadItemClick":
                bean = (StudentGameBean) eventMsg.getObject();
                ((HomeWorkDetailPresenter) this.presenter).uploadOneGame(bean);
                break;
            case "homeWorkDoingRecordEnglishUploadItemClick":
                ((HomeWorkDetailPresenter) this.presenter).uploadOneGame((StudentGameBean) eventMsg.getObject());
                break;
            case "eventBookDownloadSuccess":
                //教材下载成功后刷新
                ((HomeWorkDetailPresenter) this.presenter).refreshOnBookDownload();
                break;
            case "KEY_FINISH_HOME_WORK":
                //作业完成后刷新完成数
                ((HomeWorkDetailPresenter) this.presenter).refreshFinishCount();
                break;
            // Only an Integer payload equal to 2 shows the must-update dialog; any other payload
            // ends the handler without action.
            case "KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED":
                if (eventMsg.getObject() instanceof Integer) {
                    int errorCode = (int) eventMsg.getObject();
                    if (errorCode == 2) {
                        onDataVersionCheckUnapproved();
                    }
                    return;
                }
                break;

        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onRefresh() {
        showProgressBar();
        ((HomeWorkDetailPresenter) presenter).refreshHomeWorkQuestionList();
    }

    @Override
    public void setHomeworkTitle(String title) {
        tvTimes.setText(title);
    }

    @Override
    public void setCreateTime(String time) {
        tvDoingTime.setText(time);
    }

    @Override
    public void onRefreshHomeWorkQuestionListSuccess(List<StudentGameBean> list) {
        hideProgressBar();
        // A null swipeRefreshLayout means the bound views are no longer available, so the list is
        // left untouched.
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);//下拉时候头部恢复
        AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
        // The header layout id is passed in again on every refresh so the list header matches the
        // title layout the presenter reports.
        adapter.setGameTitleHeadResId(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout());
        adapter.setListBeanList(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshHomeWorkQuestionListFailed(RequestFailBean requestFailBean, List<StudentGameBean> list) {
        hideProgressBar();
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);//下拉时候头部恢复
        // The failure is reported first. Records handed back with the failure are still shown, and
        // an empty list keeps whatever the adapter already displays.
        httpFailed(requestFailBean);
        if (Utils.isListEmpty(list)) {
            return;
        } else {
            AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
            adapter.setGameTitleHeadResId(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout());
            adapter.setListBeanList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoDoingHomeWorkRecord() {
        if (listDoHomeWorkRecord == null) {
            return;
        }
        // The view is inflated against the decor view only for layout parameters, without
        // attaching it, and is then placed as a list head view.
        if (noDoingHomeWorkRecordsLayout == null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            noDoingHomeWorkRecordsLayout = LayoutInflater.from(this)
                    .inflate(R.layout.layout_no_doing_home_work_record, decorView, false);
        }
        listDoHomeWorkRecord.addHeadView(noDoingHomeWorkRecordsLayout);
    }

    @Override
    public void removeEmptyView() {
        if (listDoHomeWorkRecord == null) {
            return;
        }
        // If the empty view was never created, there is nothing to remove.
        if (noDoingHomeWorkRecordsLayout != null) {
            listDoHomeWorkRecord.removeHeadView(noDoingHomeWorkRecordsLayout);
        }
    }

    @Override
    public void refreshDoHomeWork(boolean isBookReady, String countMsg) {
        if (isBookReady) {
            tvDoHomeWork.setBackgroundResource(com.xh.common.R.drawable.bg_corner_blue_inner_white);
            tvDoHomeWork.setTextColor(getResources().getColor(com.obs.R.color.colorPrimary));
        } else {
            tvDoHomeWork.setBackgroundResource(com.xh.common.R.drawable.bg_corner_blue_inner_blue);
            tvDoHomeWork.setTextColor(getResources().getColor(com.xh.abrutchrank.R.color.white));
        }
        tvDoHomeWork.setText(countMsg);
    }

    @Override
    public void setDoHomeWorkLayoutVisible(boolean isVisible) {
        if (layoutDoHomeWork == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden layout takes no space.
        layoutDoHomeWork.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshPageWhenUploaded() {
        onRefresh();
    }

    /**
     * This method receives clicks both through the ButterKnife binding and as a
     * View.OnClickListener; the id check ignores any other view. A null parameter from
     * generateParamForCheck shows the "未查找到作业" error toast and starts nothing.
     */
    @OnClick({R.id.tv_do_home_work})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_do_home_work) {
            HomeWorkResBean homeWorkResBean = ((HomeWorkDetailPresenter) presenter).generateParamForCheck();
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
     * Shows a dialog with only a confirm button whose handler does nothing further; it is reached
     * only from the data-version-check event with code 2.
     */
    public void onDataVersionCheckUnapproved() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, getString(com.xh.common.R.string.need_update_app), getString(com.xh.common.R.string.hint_need_update_before_practice),
                getString(com.xh.abrutchrank.R.string.use_limit_ok_I_know), (dialog, which) -> {
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
