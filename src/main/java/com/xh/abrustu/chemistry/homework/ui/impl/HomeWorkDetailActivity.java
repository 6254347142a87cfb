/*
 * Shows one homework's detail: an optional summary header, a subject-specific title row, the list
 * of doing records and a do-homework button. Data work is left to HomeWorkDetailPresenter, and the
 * activity renders what comes back through the IHomeWorkDetailView methods. Each onResume rechecks
 * whether the book exists locally and then reloads the list through onRefresh. The list-result
 * callbacks hide the progress dialog and fill the adapter chosen by subject. Record clicks,
 * uploads, book downloads and finish events arrive as EventBus messages on the main thread and are
 * routed to presenter calls in onMsgEvent.
 */
package com.xh.abrustu.chemistry.homework.ui.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.chemistry.homework.adapter.AbstractHomeWorkDoingRecordAdapter;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.chemistry.homework.presenter.impl.HomeWorkDetailPresenter;
import com.xh.abrustu.chemistry.homework.ui.IHomeWorkDetailView;
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.HeadViewFactory;
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.HomeworkHeadView;
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.HomeworkSumFacProducer;
import com.xh.abrustu.chemistry.homework.ui.homeworkhead.OnSummaryClickListener;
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
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * It serves as the swipe-refresh listener, the detail view, the click handler for the do-homework
 * button and the listener for clicks in the summary header.
 */
public class HomeWorkDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IHomeWorkDetailView, View.OnClickListener, OnSummaryClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_doing_time)
    TextView tvDoingTime;
    @BindView(R.id.list_do_home_work_record)
    BaseRecycleView listDoHomeWorkRecord;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_do_home_work)
    TextView tvDoHomeWork;
    @BindView(R.id.layout_do_home_work)
    LinearLayout layoutDoHomeWork;
    @BindView(R.id.layout_title_container)
    LinearLayout layoutTitleContainer;
    @BindView(R.id.layout_homework_summary)
    LinearLayout layoutHomeworkSummary;
    @BindView(R.id.tv_redo_title)
    TextView tvRedoTitle;


    /**
     * 作业详情头布局
     */
    private HomeworkHeadView headSummaryView;
    /**
     * Null until the first empty result, then inflated once and reused, so removeEmptyView removes
     * the same instance that onNoDoingHomeWorkRecord added.
     */
    View noDoingHomeWorkRecordsLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        int StatusBarColor = ContextCompat.getColor(this, com.xh.common.R.color.color_title_bg);
        ViewUtils.initSystemBar(this, StatusBarColor);
        super.onCreate(savedInstanceState);
    }

    /**
     * Maps onto the base activity's progress dialog with an empty message. onRefresh shows it, and
     * both list callbacks hide it.
     */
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

        ((HomeWorkDetailPresenter) presenter).handleExtras(getIntent());//处理传值


        initHomeWorkTitleLayout();

        initAdapter();//初始化列表适配器


        listDoHomeWorkRecord.setLayoutManager(new LinearLayoutManager(this));

        int listViewDivider = ContextCompat.getColor(this,com.xh.abrutchrank.R.color.list_view_divider);
        listDoHomeWorkRecord.addItemDecoration(new RecycleViewLineDecoration(listViewDivider));

        swipeRefreshLayout.setOnRefreshListener(this);

        int swipeRefreshColor = ContextCompat.getColor(this,com.xh.abrutchrank.R.color.color_swipe_refresh);
        swipeRefreshLayout.setColorSchemeColors(swipeRefreshColor);

        // The summary header is built only when extras exist and a factory matches them. Otherwise
        // headSummaryView stays null, which is why the header-updating methods check it.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            HeadViewFactory producer = new HomeworkSumFacProducer().getHeadViewFactory(bundle);
            if (producer != null) {
                headSummaryView = producer.getHeadView(this, bundle);
                layoutHomeworkSummary.addView(headSummaryView.getView());
                headSummaryView.setClickListener(this);
            }
        }
    }

    private void initAdapter() {
        // The refresh callbacks fetch the adapter again through this same call and fill it. The
        // list shows their data only if this returns the instance set here.
        AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
        listDoHomeWorkRecord.setAdapter(adapter);
    }

    /**
     * 初始化作业的标题布局
     */
    private void initHomeWorkTitleLayout() {
        // Clearing first keeps a repeated call from stacking a second title row. With a non-null
        // root, inflate attaches the row and returns the container itself, so the lookups below
        // search the container.
        layoutTitleContainer.removeAllViews();
        View doExerciseTitleLayout = LayoutInflater.from(this).inflate(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout(), layoutTitleContainer);

        View questionCountTv = doExerciseTitleLayout.findViewById(R.id.tv_title_question_count);

        // Title layouts without a count view skip everything below, including the wrong-repository
        // step.
        if (questionCountTv == null) {
            return;
        }

        // The question count shows only for spell-word or Chinese-basic homework.
        if (((HomeWorkDetailPresenter) presenter).isSpellWord() || ((HomeWorkDetailPresenter) presenter).isChineseBasic()) {
            questionCountTv.setVisibility(View.VISIBLE);
        } else {
            questionCountTv.setVisibility(View.GONE);
        }

        if (((HomeWorkDetailPresenter) presenter).isWrongRepositoryHomework()) {
            // The same variable is reused for the review container, which is hidden for
            // wrong-repository homework.
            questionCountTv = doExerciseTitleLayout.findViewById(R.id.layout_need_review_container);
            if (null == questionCountTv) {
                return;
            }
            questionCountTv.setVisibility(View.GONE);
        }
    }


    @Override
    public void setDownloadButtonVisibility(boolean[] visibility) {
        if(headSummaryView != null) {
            // Only the first two entries are read, so the array needs at least two elements. For
            // example, {true, false} becomes Boolean[]{TRUE, FALSE}.
            headSummaryView.updateDownloadBtnStatus(new Boolean[]{visibility[0], visibility[1]});
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            ((HomeWorkDetailPresenter) presenter).refreshBookExistStatus();
        }
        // Calling setRefreshing does not fire the refresh listener, so onRefresh is called
        // directly after the spinner is shown. This reload runs on every resume, including the
        // first display.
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
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Whatever this returns must be a HomeWorkDetailPresenter, because every other method casts
     * the presenter to that type.
     */
    public HomeWorkDetailPresenter createPresenter() {
        return new HomeWorkDetailPresenter();
    }




    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_work_detail;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    /**
     * Returns true; onMsgEvent below relies on this activity being subscribed.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void showGrayHead() {
        // The status bar, toolbar and summary background are recoloured together in one task
        // posted to the decor view, 100 ms after the call.
        getWindow().getDecorView().postDelayed(() -> {
            int grayColorForHomeworkFinished = getResources().getColor(com.xh.common.R.color.color_c3c3c3);
            setStatusBarColor(grayColorForHomeworkFinished);
            toolbar.setBackgroundColor(grayColorForHomeworkFinished);
            layoutHomeworkSummary.setBackgroundColor(grayColorForHomeworkFinished);
        }, 100);
    }



    @Override
    public void setRedoMode(){

        tvRedoTitle.setVisibility(View.VISIBLE);
        // Each call adds one more listener. The title is re-evaluated only when the scroll state
        // changes, not on every scrolled pixel.
        listDoHomeWorkRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(listDoHomeWorkRecord == null){
                    return;
                }

                RecyclerView.LayoutManager layoutManager = listDoHomeWorkRecord.getLayoutManager();
                // The cast holds because initView installs a LinearLayoutManager.
                int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                //滚动到原做题记录标题之后切换标题文字
                Integer titleLayoutPosition = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject().getTitleLayoutPosition();
                // Example: with the title row at position 5, a first visible item of 5 or more
                // shows "原做题记录" and 4 or less shows "重做记录". A null position always gives "重做记录".
                if(titleLayoutPosition != null
                        && firstVisibleItemPosition >= titleLayoutPosition) {
                    tvRedoTitle.setText("原做题记录");
                } else {
                    tvRedoTitle.setText("重做记录");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        // The action must not be null, because a switch on a null String throws
        // NullPointerException.
        String ac = msg.action;
        switch (ac) {
            case "homeWorkDoingRecordUploadItemClick":
                StudentGameBean uploadStudentGameBean = (StudentGameBean) msg.getObject();
                ((HomeWorkDetailPresenter) presenter).uploadOneGame(uploadStudentGameBean);

                break;
            case "homeWorkDoingRecordItemClick":
            case "homeWorkDoingRecordEnglishItemClick":

                StudentGameBean studentGameBean = (StudentGameBean) msg.getObject();

                SelectQuestionJudgePresenter selectQuestionJudgePresenter = new SelectQuestionJudgePresenter();
                // Knowledge and wrong-repository books open the report without a local check. Any
                // other book must exist locally, or the download dialog is shown instead.
                boolean isSpecialBook = BookUtil.isKnowledge(studentGameBean.getBookId()) || BookUtil.isWrongRepository(studentGameBean.getBookId());

                if (isSpecialBook || selectQuestionJudgePresenter.judgeBookLocalExist(studentGameBean.getBookId())) {
                    ((HomeWorkDetailPresenter) presenter).jump2SchoolReportPage(this, studentGameBean);
                } else {
                    selectQuestionJudgePresenter.showUnDownloadBookDialog(HomeWorkDetailActivity.this, studentGameBean.getBookId());
                }
                break;
            // Handled the same way as the non-English upload click.
            case "homeWorkDoingRecordEnglishUploadItemClick":
                StudentGameBean englishUploadStudentGameBean = (StudentGameBean) msg.getObject();
                ((HomeWorkDetailPresenter) presenter).uploadOneGame(englishUploadStudentGameBean);
                break;
            case "eventBookDownloadSuccess":
                ((HomeWorkDetailPresenter) presenter).refreshOnBookDownload();
                break;
            case "KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED":
                // 根据code判断是否需要提示更新
                if (msg.object instanceof Integer && ((Integer) msg.object).intValue() == 2) {
                    onDataVersionCheckUnapproved();
                }
                break;
            case "KEY_FINISH_HOME_WORK":
                ((HomeWorkDetailPresenter) presenter).refreshFinishCount();
                break;
            default:
        }
    }

    /**
     * The swipe gesture, onResume and refreshPageWhenUploaded all reload through this method.
     */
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
    public void onRefreshHomeWorkQuestionListSuccess(List<StudentGameBean> studentGameBeanList) {
        hideProgressBar();
        // The dialog is hidden before the null check, so it closes even when the views are gone.
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
        // The title layout resource is set on each refresh before the rows, so the header row
        // matches the presenter's current title layout.
        adapter.setGameTitleHeadResId(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout());
        adapter.setListBeanList(studentGameBeanList);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshHomeWorkQuestionListFailed(RequestFailBean failBean, List<StudentGameBean> studentGameBeanList) {
        hideProgressBar();
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // The failure is reported first. Rows are replaced only when records came with the
        // failure. An empty list leaves the adapter's current rows untouched.
        httpFailed(failBean);

        if (!Utils.isListEmpty(studentGameBeanList)) {
            AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
            adapter.setGameTitleHeadResId(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout());
            adapter.setListBeanList(studentGameBeanList);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoDoingHomeWorkRecord() {
        if (listDoHomeWorkRecord == null) {
            return;
        }

        if (noDoingHomeWorkRecordsLayout == null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            // The decor view supplies layout params only; attachToRoot is false, so the view is
            // added solely as a list head.
            noDoingHomeWorkRecordsLayout = LayoutInflater.from(this).inflate(R.layout.layout_no_doing_home_work_record, decorView, false);
        }

        //添加头布局
        listDoHomeWorkRecord.addHeadView(noDoingHomeWorkRecordsLayout);
    }

    @Override
    public void removeEmptyView() {

        if (listDoHomeWorkRecord == null) {
            return;
        }

        //移除空头布局
        if (noDoingHomeWorkRecordsLayout != null) {
            listDoHomeWorkRecord.removeHeadView(noDoingHomeWorkRecordsLayout);
        }
    }

    @Override
    public void refreshDoHomeWork(boolean isBookReady, String btnText) {
        // Ready book: white fill with primary-colour text. Not ready: blue fill with white text.
        // The label is set in both cases.
        if (isBookReady) {
            tvDoHomeWork.setBackgroundResource(com.xh.common.R.drawable.bg_corner_blue_inner_white);
            tvDoHomeWork.setTextColor(getResources().getColor(com.obs.R.color.colorPrimary));
        } else {
            tvDoHomeWork.setBackgroundResource(com.xh.common.R.drawable.bg_corner_blue_inner_blue);
            tvDoHomeWork.setTextColor(getResources().getColor(com.xh.abrutchrank.R.color.white));
        }
        tvDoHomeWork.setText(btnText);
    }

    @Override
    public void setDoHomeWorkLayoutVisible(boolean visible) {
        if(layoutDoHomeWork == null) return;
        layoutDoHomeWork.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshPageWhenUploaded() {
        // After an upload, the page does a full reload, the same as a pull-to-refresh.
        onRefresh();
    }

    @OnClick(R.id.tv_do_home_work)
    @Override
    public void onClick(View v) {
        // The id check keeps this handler limited to the do-homework button, even though it also
        // serves as the general OnClickListener.
        if (v.getId() == R.id.tv_do_home_work) {

            HomeWorkResBean homeWorkResBean = ((HomeWorkDetailPresenter) presenter).generateParamForCheck();
            // Without check parameters from the presenter, only an error toast shows and no
            // exercise page opens.
            if (homeWorkResBean == null) {
                CustomToastUtil.showErrorToast("未查找到作业");
                return;
            }

            ((HomeWorkDetailPresenter) presenter).jump2DoExercisePage(this, homeWorkResBean);
        }
    }

    /**
     * Both header callbacks are passed straight to the presenter along with this activity.
     */
    @Override
    public void onHomeworkAssignRangeClick() {
        ((HomeWorkDetailPresenter) presenter).startHomeWorkRangeActivity(this);
    }

    @Override
    public void onDownloadBtnClick() {
        ((HomeWorkDetailPresenter) presenter).downloadBook(this);
    }

    /**
     * 数据版本不允许访问的提示框
     */
    public void onDataVersionCheckUnapproved() {

        // A single-button dialog whose listener does nothing, so pressing the button only
        // dismisses it.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(
                HomeWorkDetailActivity.this,
                getString(com.xh.common.R.string.need_update_app),
                getString(com.xh.common.R.string.hint_need_update_before_practice),
                getString(com.xh.abrutchrank.R.string.use_limit_ok_I_know),
                (dialog, which) -> {
                });
    }


}
