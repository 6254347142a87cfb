/*
 * Shows one homework's detail: a title row whose layout the presenter picks, an optional summary
 * head built from the intent extras, a pull-to-refresh list of doing records and a button that
 * starts the homework. The activity works through HomeWorkDetailPresenter, held in the base
 * presenter field and cast at each use, and gets results back through the IHomeWorkDetailView
 * callbacks it implements. Every resume rechecks book status and reloads the list, and both load
 * callbacks close the progress dialog and the swipe spinner. Record clicks, uploads, finish
 * counts, book downloads and data-version failures arrive as main-thread EventBus messages and are
 * routed to the presenter or a dialog.
 */
package com.xh.abrustu.englishword.homework.ui.impl;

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
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.homework.adapter.AbstractHomeWorkDoingRecordAdapter;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.englishword.homework.presenter.impl.HomeWorkDetailPresenter;
import com.xh.abrustu.englishword.homework.ui.IHomeWorkDetailView;
import com.xh.abrustu.englishword.homework.ui.homeworkhead.HeadViewFactory;
import com.xh.abrustu.englishword.homework.ui.homeworkhead.HomeworkHeadView;
import com.xh.abrustu.englishword.homework.ui.homeworkhead.HomeworkSumFacProducer;
import com.xh.abrustu.englishword.homework.ui.homeworkhead.OnSummaryClickListener;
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

    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_doing_time)
    TextView tvDoingTime;
    @BindView(R.id.layout_title_container)
    LinearLayout layoutTitleContainer;
    @BindView(R.id.list_do_home_work_record)
    BaseRecycleView listDoHomeWorkRecord;
    @BindView(R.id.tv_do_home_work)
    TextView tvDoHomeWork;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.layout_do_home_work)
    LinearLayout layoutDoHomeWork;

    /**
     * Empty-state header for the record list. It is inflated on the first onNoDoingHomeWorkRecord
     * call and reused after that, so it stays null until then and removeEmptyView does nothing
     * before that call.
     */
    View noDoingHomeWorkRecordsLayout;

    @BindView(R.id.layout_homework_summary)
    LinearLayout layoutHomeworkSummary;
    /**
     * Summary head built in initView. It stays null when the intent has no extras or no factory
     * matches them, which is why every method that uses it checks for null first.
     */
    private HomeworkHeadView headSummaryView;
    /**
     * Label that setRedoMode makes visible and that its scroll listener retitles.
     */
    @BindView(R.id.tv_redo_title)
    TextView tvRedoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each AppMethodBeat.i is paired with an AppMethodBeat.o using the same id, also before
        // every early return in this class, so the tracer always sees a matching entry and exit.
        AppMethodBeat.i(5597);
        ViewUtils.initSystemBar(this, ContextCompat.getColor(this, com.xh.common.R.color.color_title_bg));
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(5597);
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
    public HomeWorkDetailPresenter initPresenter() {
        AppMethodBeat.i(5610);
        HomeWorkDetailPresenter presenter = new HomeWorkDetailPresenter();
        AppMethodBeat.o(5610);
        return presenter;
    }

    @Override
    public void showProgressBar() {
        AppMethodBeat.i(5600);
        // Uses the base class progress dialog with an empty message; onRefresh shows it even when
        // the swipe spinner is already running.
        showProgressDialog("");
        AppMethodBeat.o(5600);
    }

    @Override
    public void hideProgressBar() {
        AppMethodBeat.i(5601);
        hideProgressDialog();
        AppMethodBeat.o(5601);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(5603);
        ((HomeWorkDetailPresenter) presenter).handleExtras(getIntent());
        // The presenter receives the intent extras first; only then are the title layout and the
        // subject adapter requested from it.
        initHomeWorkTitleLayout();
        initAdapter();

        listDoHomeWorkRecord.setLayoutManager(new LinearLayoutManager(this));
        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.list_view_divider);
        listDoHomeWorkRecord.addItemDecoration(new RecycleViewLineDecoration(color));
        // The activity is its own refresh listener, so a pull gesture calls onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_swipe_refresh));

        // The head factory is chosen from the same extras. With no extras, or no matching factory,
        // the summary area stays empty and headSummaryView stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            HeadViewFactory factory = new HomeworkSumFacProducer().getHeadViewFactory(bundle);
            if (factory != null) {
                headSummaryView = factory.getHeadView(this, bundle);
                layoutHomeworkSummary.addView(headSummaryView.getView());
                // Range and download clicks on the head come back through
                // onHomeworkAssignRangeClick and onDownloadBtnClick.
                headSummaryView.setClickListener(this);
            }
        }
        AppMethodBeat.o(5603);
    }

    private void initAdapter() {
        AppMethodBeat.i(5605);
        // No adapter field is kept here; the refresh callbacks and the redo scroll listener ask
        // the presenter for the adapter again each time.
        AbstractHomeWorkDoingRecordAdapter adapterBySubject = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
        listDoHomeWorkRecord.setAdapter(adapterBySubject);
        AppMethodBeat.o(5605);
    }

    private void initHomeWorkTitleLayout() {
        AppMethodBeat.i(5606);
        // Clearing first keeps repeated calls from stacking title rows in the container.
        layoutTitleContainer.removeAllViews();
        // Inflating with a root attaches the row to the container and returns the container, so
        // the lookups below search the whole container.
        View layout = LayoutInflater.from(this).inflate(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout(), layoutTitleContainer);
        View tvTitleQuestionCount = layout.findViewById(R.id.tv_title_question_count);
        // Without the count view the method returns here, so the time column is not hidden even
        // for wrong-repository homework.
        if (tvTitleQuestionCount == null) {
            AppMethodBeat.o(5606);
            return;
        }
        // The question count column is shown only for spell-word or Chinese-basic homework and is
        // removed from the layout otherwise.
        if (((HomeWorkDetailPresenter) presenter).isSpellWord() || ((HomeWorkDetailPresenter) presenter).isChineseBasic()) {
            tvTitleQuestionCount.setVisibility(View.VISIBLE);
        } else {
            tvTitleQuestionCount.setVisibility(View.GONE);
        }
        if (((HomeWorkDetailPresenter) presenter).isWrongRepositoryHomework()) {
            View tvTitleTime = layout.findViewById(R.id.tv_title_time);
            if (tvTitleTime == null) {
                AppMethodBeat.o(5606);
                return;
            }
            tvTitleTime.setVisibility(View.GONE);
        }
        AppMethodBeat.o(5606);
    }

    @Override
    public void setDownloadButtonVisibility(boolean[] isValid) {
        AppMethodBeat.i(5607);
        if (headSummaryView != null) {
            // Only the first two entries are read and boxed into the Boolean[] the head view
            // takes; when a head exists, an array shorter than two throws
            // ArrayIndexOutOfBoundsException.
            Boolean[] boxedVisibility = new Boolean[]{isValid[0], isValid[1]};
            headSummaryView.updateDownloadBtnStatus(boxedVisibility);
        }
        AppMethodBeat.o(5607);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(5608);
        super.onResume();
        // Book availability is rechecked on every resume, before the list reloads.
        if (presenter != null) {
            ((HomeWorkDetailPresenter) presenter).refreshBookExistStatus();
        }
        // setRefreshing(true) only draws the spinner and does not call the listener, so onRefresh
        // is called directly. This also runs on the first resume, which is where the list is first
        // loaded.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
        AppMethodBeat.o(5608);
    }

    @Override
    public void updateHomeworkRange() {
        AppMethodBeat.i(5609);
        if (headSummaryView != null) {
            headSummaryView.updateHomeworkRange();
        }
        AppMethodBeat.o(5609);
    }

    @Override
    public void showGrayHead() {
        AppMethodBeat.i(5611);
        // The colour change runs 100 ms later, posted on the decor view; status bar, toolbar and
        // summary strip all get the same gray.
        getWindow().getDecorView().postDelayed(() -> {
            AppMethodBeat.i(5647);
            int color = getResources().getColor(com.xh.common.R.color.color_c3c3c3);
            setStatusBarColor(color);
            toolbar.setBackgroundColor(color);
            layoutHomeworkSummary.setBackgroundColor(color);
            AppMethodBeat.o(5647);
        }, 100);
        AppMethodBeat.o(5611);
    }

    @Override
    public void setRedoMode() {
        AppMethodBeat.i(5612);
        tvRedoTitle.setVisibility(View.VISIBLE);

        // When scrolling starts or stops, the label is retitled by comparing the first visible
        // position with the adapter's title-row position.
        listDoHomeWorkRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                AppMethodBeat.i(5595);
                super.onScrollStateChanged(recyclerView, newState);
                if (listDoHomeWorkRecord == null) {
                    AppMethodBeat.o(5595);
                    return;
                }
                // The cast relies on the LinearLayoutManager set in initView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) listDoHomeWorkRecord.getLayoutManager();
                int pos = layoutManager.findFirstVisibleItemPosition();
                Integer titleLayoutPosition = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject().getTitleLayoutPosition();
                // A missing title position, or a first visible row above it, gives the first text;
                // from the title row on, the second. With the title row at position 5, first
                // visible position 3 gives the first text and 7 gives the second.
                if (titleLayoutPosition == null || pos < titleLayoutPosition) {
                    tvRedoTitle.setText("重做记录");
                } else {
                    tvRedoTitle.setText("原做题记录");
                }
                AppMethodBeat.o(5595);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                AppMethodBeat.i(5596);
                super.onScrolled(recyclerView, dx, dy);
                AppMethodBeat.o(5596);
            }
        });
        AppMethodBeat.o(5612);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg event) {
        AppMethodBeat.i(5615);
        // Actions not listed here have no effect.
        switch (event.action) {
            case "homeWorkDoingRecordUploadItemClick":
                // The event object is cast without a check, so every sender of these actions must
                // attach a StudentGameBean.
                StudentGameBean upLoadItem = (StudentGameBean) event.getObject();
                ((HomeWorkDetailPresenter) presenter).uploadOneGame(upLoadItem);
                break;
            case "homeWorkDoingRecordItemClick":
            case "homeWorkDoingRecordEnglishItemClick":
                StudentGameBean itemClickBean = (StudentGameBean) event.getObject();
                SelectQuestionJudgePresenter judgePresenter = new SelectQuestionJudgePresenter();
                // Knowledge and wrong-repository books count as present without a local check.
                // Other books go through judgeBookLocalExist, and a missing one opens the download
                // dialog instead of the report page.
                boolean isLocalExist = BookUtil.isKnowledge(itemClickBean.getBookId()) || BookUtil.isWrongRepository(itemClickBean.getBookId());
                if (!isLocalExist) {
                    isLocalExist = judgePresenter.judgeBookLocalExist(itemClickBean.getBookId());
                }
                if (!isLocalExist) {
                    judgePresenter.showUnDownloadBookDialog(this, itemClickBean.getBookId());
                } else {
                    ((HomeWorkDetailPresenter) presenter).jump2SchoolReportPage(this, itemClickBean);
                }
                break;
            // English uploads take the same path as the first upload action.
            case "homeWorkDoingRecordEnglishUploadItemClick":
                StudentGameBean upLoadEnglishItem = (StudentGameBean) event.getObject();
                ((HomeWorkDetailPresenter) presenter).uploadOneGame(upLoadEnglishItem);
                break;
            case "KEY_FINISH_HOME_WORK":
                ((HomeWorkDetailPresenter) presenter).refreshFinishCount();
                break;
            case "KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED": {
                // A non-Integer object is ignored, and so is any error type other than 2.
                if (event.object instanceof Integer) {
                    int errType = (int) event.object;
                    // 2: data version not approved
                    switch (errType) {
                        case 2:
                            onDataVersionCheckUnapproved();
                            break;
                    }
                }
                break;
            }
            case "eventBookDownloadSuccess":
                ((HomeWorkDetailPresenter) presenter).refreshOnBookDownload();
                break;
        }
        AppMethodBeat.o(5615);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus change to AppMethodBeat after the base handling.
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void onRefresh() {
        AppMethodBeat.i(5618);
        // The dialog and the spinner are both closed again in the success or failure callback.
        showProgressBar();
        ((HomeWorkDetailPresenter) presenter).refreshHomeWorkQuestionList();
        AppMethodBeat.o(5618);
    }

    @Override
    public void setHomeworkTitle(String homeworkTitle) {
        AppMethodBeat.i(5619);
        tvTimes.setText(homeworkTitle);
        AppMethodBeat.o(5619);
    }

    @Override
    public void setCreateTime(String time) {
        AppMethodBeat.i(5620);
        tvDoingTime.setText(time);
        AppMethodBeat.o(5620);
    }

    @Override
    public void onRefreshHomeWorkQuestionListSuccess(List<StudentGameBean> list) {
        AppMethodBeat.i(5621);
        // The dialog is hidden before the null check, so it closes even when the views are already
        // unbound; the check then returns before any list view is touched.
        hideProgressBar();
        if (swipeRefreshLayout == null) {
            AppMethodBeat.o(5621);
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
        // The title head resource is set again on each load; then the new list replaces the old
        // one and the whole list is redrawn.
        adapter.setGameTitleHeadResId(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout());
        adapter.setListBeanList(list);
        adapter.notifyDataSetChanged();
        AppMethodBeat.o(5621);
    }

    @Override
    public void onRefreshHomeWorkQuestionListFailed(RequestFailBean bean, List<StudentGameBean> list) {
        AppMethodBeat.i(5623);
        hideProgressBar();
        if (swipeRefreshLayout == null) {
            AppMethodBeat.o(5623);
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // httpFailed is the base class's handling of the failed request.
        httpFailed(bean);
        // A failed load still shows a non-empty list passed by the presenter; a list that
        // Utils.isListEmpty reports as empty leaves the previous rows in place.
        if (!Utils.isListEmpty(list)) {
            AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
            adapter.setGameTitleHeadResId(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout());
            adapter.setListBeanList(list);
            adapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(5623);
    }

    @Override
    public void onNoDoingHomeWorkRecord() {
        AppMethodBeat.i(5626);
        if (listDoHomeWorkRecord == null) {
            AppMethodBeat.o(5626);
            return;
        }
        if (noDoingHomeWorkRecordsLayout == null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            // The decor view is passed only so the root layout params resolve; attachToRoot is
            // false because the view is added to the list as a header instead.
            noDoingHomeWorkRecordsLayout = LayoutInflater.from(this).inflate(R.layout.layout_no_doing_home_work_record, decorView, false);
        }
        listDoHomeWorkRecord.addHeadView(noDoingHomeWorkRecordsLayout);
        AppMethodBeat.o(5626);
    }

    @Override
    public void removeEmptyView() {
        AppMethodBeat.i(5628);
        if (listDoHomeWorkRecord == null) {
            AppMethodBeat.o(5628);
            return;
        }
        if (noDoingHomeWorkRecordsLayout != null) {
            listDoHomeWorkRecord.removeHeadView(noDoingHomeWorkRecordsLayout);
        }
        AppMethodBeat.o(5628);
    }

    @Override
    public void refreshDoHomeWork(boolean isBookReady, String text) {
        AppMethodBeat.i(5630);
        // isBookReady gives the outlined style with primary-colour text; otherwise a filled blue
        // background with white text.
        if (isBookReady) {
            tvDoHomeWork.setBackgroundResource(com.xh.common.R.drawable.bg_corner_blue_inner_white);
            tvDoHomeWork.setTextColor(getResources().getColor(com.obs.R.color.colorPrimary));
        } else {
            tvDoHomeWork.setBackgroundResource(com.xh.common.R.drawable.bg_corner_blue_inner_blue);
            tvDoHomeWork.setTextColor(getResources().getColor(com.xh.abrutchrank.R.color.white));
        }
        tvDoHomeWork.setText(text);
        AppMethodBeat.o(5630);
    }

    @Override
    public void setDoHomeWorkLayoutVisible(boolean visible) {
        AppMethodBeat.i(5632);
        if (layoutDoHomeWork == null) {
            AppMethodBeat.o(5632);
            return;
        }
        // GONE rather than INVISIBLE, so the hidden button frees its space.
        layoutDoHomeWork.setVisibility(visible ? View.VISIBLE : View.GONE);
        AppMethodBeat.o(5632);
    }

    @Override
    public void refreshPageWhenUploaded() {
        AppMethodBeat.i(5634);
        // Reuses the normal refresh path, so the progress dialog shows while the list reloads
        // after an upload.
        onRefresh();
        AppMethodBeat.o(5634);
    }

    /**
     * ButterKnife binds this to the start button; the id check keeps any other view using this
     * listener from starting the homework.
     */
    @OnClick(R.id.tv_do_home_work)
    @Override
    public void onClick(View view) {
        AppMethodBeat.i(5637);
        if (view.getId() == R.id.tv_do_home_work) {
            HomeWorkResBean homeWorkResBean = ((HomeWorkDetailPresenter) presenter).generateParamForCheck();
            // With no homework parameters there is nothing to start: an error toast is shown, and
            // the click is still tracked before the early return.
            if (homeWorkResBean == null) {
                CustomToastUtil.showErrorToast("未查找到作业");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(5637);
                return;
            }
            ((HomeWorkDetailPresenter) presenter).jump2DoExercisePage(this, homeWorkResBean);
        }
        // Analytics click tracking runs on every exit path of this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        AppMethodBeat.o(5637);
    }

    @Override
    public void onHomeworkAssignRangeClick() {
        AppMethodBeat.i(5638);
        ((HomeWorkDetailPresenter) presenter).startHomeWorkRangeActivity(this);
        AppMethodBeat.o(5638);
    }

    @Override
    public void onDownloadBtnClick() {
        AppMethodBeat.i(5639);
        ((HomeWorkDetailPresenter) presenter).downloadBook(this);
        AppMethodBeat.o(5639);
    }

    /**
     * Runs for error type 2 from the data-version event; the dialog has no cancel option and its
     * button callback is empty.
     */
    public void onDataVersionCheckUnapproved() {
        AppMethodBeat.i(5640);
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this,
                getString(com.xh.common.R.string.need_update_app),
                getString(com.xh.common.R.string.hint_need_update_before_practice),
                getString(com.xh.abrutchrank.R.string.use_limit_ok_I_know), (dialog, whichButton) -> {
                });
        AppMethodBeat.o(5640);
    }

}
