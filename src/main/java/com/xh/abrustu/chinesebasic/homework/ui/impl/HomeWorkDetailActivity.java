/*
 * Shows one homework's doing records in a swipe-to-refresh list, under a title header whose layout
 * the presenter picks. An optional summary head is built from the intent extras, and a "do
 * homework" button sits at the bottom. Each onResume refreshes the book-exists status and reloads
 * the list. Results come back through the IHomeWorkDetailView callbacks, which fill the
 * presenter-supplied adapter. Record clicks, uploads, finished homework, book downloads and
 * version-check failures arrive as EventBus EventMsg posts on the main thread and are routed to
 * the presenter. Every access to presenter is cast to HomeWorkDetailPresenter.
 */
package com.xh.abrustu.chinesebasic.homework.ui.impl;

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

import com.xh.abrustu.chinesebasic.homework.adapter.AbstractHomeWorkDoingRecordAdapter;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.chinesebasic.homework.presenter.impl.HomeWorkDetailPresenter;
import com.xh.abrustu.chinesebasic.homework.ui.IHomeWorkDetailView;
import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.HeadViewFactory;
import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.HomeworkHeadView;
import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.HomeworkSumFacProducer;
import com.xh.abrustu.chinesebasic.homework.ui.homeworkhead.OnSummaryClickListener;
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

    @BindView(R.id.layout_title_container)
    LinearLayout layoutTitleContainer;
    @BindView(R.id.list_do_home_work_record)
    BaseRecycleView listDoHomeWorkRecord;
    @BindView(R.id.tv_do_home_work)
    TextView tvDoHomeWork;
    @BindView(R.id.layout_do_home_work)
    LinearLayout layoutDoHomeWork;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_homework_summary)
    LinearLayout layoutHomeworkSummary;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_doing_time)
    TextView tvDoingTime;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_redo_title)
    TextView tvRedoTitle;

    /**
     * Inflated lazily on the first empty result and reused after that. While it is still null,
     * removeEmptyView has nothing to remove.
     */
    View noDoingHomeWorkRecordsLayout;

    /**
     * Stays null when there are no extras or the producer finds no factory for them, which is why
     * each use checks for null first.
     */
    private HomeworkHeadView headSummaryView;

    @Override
    public HomeWorkDetailPresenter initPresenter() {
        return new HomeWorkDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Colours the system bar with the title background before the base class's onCreate runs.
        ViewUtils.initSystemBar(this, ContextCompat.getColor(this, com.xh.common.R.color.color_title_bg));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showProgressBar() {
        // Uses an empty message, so the dialog shows only its spinner.
        showProgressDialog("");
    }

    @Override
    public void hideProgressBar() {
        hideProgressDialog();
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
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView() {
        ((HomeWorkDetailPresenter) presenter).handleExtras(getIntent());
        initHomeWorkTitleLayout();
        initAdapter();
        listDoHomeWorkRecord.setLayoutManager(new LinearLayoutManager(this));
        int decorColor = ContextCompat.getColor(this,com.xh.abrutchrank.R.color.list_view_divider);
        listDoHomeWorkRecord.addItemDecoration(new RecycleViewLineDecoration(decorColor));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this,com.xh.abrutchrank.R.color.color_swipe_refresh));
        // The summary head is added only when extras exist and the producer returns a factory for
        // them. Its clicks come back through onHomeworkAssignRangeClick and onDownloadBtnClick.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            HomeworkSumFacProducer sumFacProducer = new HomeworkSumFacProducer();
            HeadViewFactory headViewFactory = sumFacProducer.getHeadViewFactory(extras);
            if(headViewFactory != null){
                headSummaryView = headViewFactory.getHeadView(this, extras);
                layoutHomeworkSummary.addView(headSummaryView.getView());
                headSummaryView.setClickListener(this);
            }
        }
    }

    private void initAdapter() {
        // The refresh callbacks and the redo scroll listener fill or read the adapter returned by
        // this same call, so they rely on it returning the adapter set on the list here.
        AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
        listDoHomeWorkRecord.setAdapter(adapter);
    }

    private void initHomeWorkTitleLayout() {
        // Clearing the container first keeps a repeated call from stacking title rows.
        layoutTitleContainer.removeAllViews();
        // Inflating with a root attaches the layout and returns layoutTitleContainer itself, so
        // the lookups below search the whole container.
        View headView = LayoutInflater.from(this).inflate(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout(), layoutTitleContainer);
        View questionSize = headView.findViewById(R.id.tv_title_question_count);
        // If the layout has no question-count view, this returns early, and that also skips hiding
        // the result column.
        if(questionSize == null){
            return;
        }
        // The question count appears only for spell-word or Chinese-basic homework and is gone for
        // every other type.
        if(((HomeWorkDetailPresenter) presenter).isSpellWord() || ((HomeWorkDetailPresenter) presenter).isChineseBasic()){
            questionSize.setVisibility(View.VISIBLE);
        }else{
            questionSize.setVisibility(View.GONE);
        }
        // Wrong-repository homework hides the result column when the layout has one.
        if (((HomeWorkDetailPresenter) presenter).isWrongRepositoryHomework()) {
            View lastTitle = headView.findViewById(R.id.tv_title_result);
            if (lastTitle == null) {
                return;
            }
            lastTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDownloadButtonVisibility(boolean[] visibility) {
        if (headSummaryView != null) {
            // Boxes the first two flags into the Boolean array that the head view takes. A shorter
            // input array throws ArrayIndexOutOfBoundsException.
            headSummaryView.updateDownloadBtnStatus(new Boolean[]{visibility[0], visibility[1]});
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(presenter != null) {
            ((HomeWorkDetailPresenter) presenter).refreshBookExistStatus();
        }
        // Shows the swipe spinner by code and starts the same reload a pull would, so every return
        // to the screen refetches. onRefresh also opens the progress dialog.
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
    public void showGrayHead() {
        // The gray is applied on the decor view's message queue 100 ms later, not immediately, and
        // covers the status bar, toolbar and summary area together.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                int grayColor = getResources().getColor(com.xh.common.R.color.color_c3c3c3);
                setStatusBarColor(grayColor);
                toolbar.setBackgroundColor(grayColor);
                layoutHomeworkSummary.setBackgroundColor(grayColor);
            }
        }, 100);

    }

    @Override
    public void setRedoMode() {
        // In redo mode a floating title names the part of the list currently at the top.
        tvRedoTitle.setVisibility(View.VISIBLE);
        listDoHomeWorkRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (listDoHomeWorkRecord == null) {
                    return;
                }
                // The cast relies on the LinearLayoutManager set in initView.
                int dateRecordVisiblePosition = ((LinearLayoutManager) listDoHomeWorkRecord.getLayoutManager())
                        .findFirstVisibleItemPosition();
                AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
                Integer tabLayoutPosition = adapter.getTitleLayoutPosition();
                // With no title position, the redo label always shows. With a title position of 5,
                // a first visible row of 3 gives the redo-record label and a row of 7 gives the
                // original-record label.
                if (tabLayoutPosition == null ||
                        dateRecordVisiblePosition < tabLayoutPosition) {
                    tvRedoTitle.setText("重做记录");
                } else {
                    tvRedoTitle.setText("原做题记录");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msgEvent) {
        // The action must be non-null, since a switch on a null String throws
        // NullPointerException.
        switch (msgEvent.action) {
            // Both record-click actions take the same path.
            case "homeWorkDoingRecordItemClick":
            case "homeWorkDoingRecordEnglishItemClick":
                StudentGameBean studentGameBean = (StudentGameBean) msgEvent.getObject();
                // This local variable shadows the presenter field, so the code below uses
                // this.presenter to reach the homework presenter.
                SelectQuestionJudgePresenter presenter = new SelectQuestionJudgePresenter();
                // Knowledge and wrong-repository books count as present without the local check.
                // Any other book must exist locally.
                boolean needDownloadBook = BookUtil.isKnowledge(studentGameBean.getBookId()) || BookUtil.isWrongRepository(studentGameBean.getBookId());
                boolean localExist = needDownloadBook || presenter.judgeBookLocalExist(studentGameBean.getBookId());
                // When the book is missing, the download dialog is shown and no jump happens.
                if (!localExist) {
                    presenter.showUnDownloadBookDialog(this, studentGameBean.getBookId());
                    return;
                }
                ((HomeWorkDetailPresenter) this.presenter).jump2SchoolReportPage(this, studentGameBean);
                break;
            case "KEY_FINISH_HOME_WORK":
                ((HomeWorkDetailPresenter) this.presenter).refreshFinishCount();
                break;
            // Both upload actions forward their StudentGameBean to uploadOneGame.
            case "homeWorkDoingRecordUploadItemClick":
                StudentGameBean uploadStudentGameBean = (StudentGameBean) msgEvent.getObject();
                ((HomeWorkDetailPresenter) this.presenter).uploadOneGame(uploadStudentGameBean);
                break;

            case "homeWorkDoingRecordEnglishUploadItemClick":
                StudentGameBean englishUploadStudentGameBean = (StudentGameBean) msgEvent.getObject();
                ((HomeWorkDetailPresenter) this.presenter).uploadOneGame(englishUploadStudentGameBean);
                break;
            case "eventBookDownloadSuccess":
                //重新刷新一下
                ((HomeWorkDetailPresenter) this.presenter).refreshOnBookDownload();
                break;
            case "KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED":
                //数据版本检测失败，去做弹窗
                Object object = msgEvent.object;
                // Only an Integer payload equal to 2 shows the dialog. Any other value or payload
                // type is ignored.
                if (object instanceof Integer && (((Integer) object).intValue() == 2)) {
                    //版本检测失败
                    onDataVersionCheckUnapproved();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh() {
        // The dialog opened here is hidden by either of the two result callbacks below.
        this.showProgressBar();
        ((HomeWorkDetailPresenter) this.presenter).refreshHomeWorkQuestionList();
    }

    @Override
    public void setHomeworkTitle(String title) {
        tvTimes.setText(title);
    }

    @Override
    public void setCreateTime(String dateString) {
        tvDoingTime.setText(dateString);
    }


    @Override
    public void onRefreshHomeWorkQuestionListSuccess(List<StudentGameBean> gameBeans) {
        this.hideProgressBar();
        // The dialog is hidden before this check, so a missing layout still leaves no spinner
        // behind, and the list is simply not updated.
        if(swipeRefreshLayout == null){
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
        // The list's header row uses the same layout as the title container, so its columns line
        // up with the title.
        adapter.setGameTitleHeadResId(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout());
        adapter.setListBeanList(gameBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshHomeWorkQuestionListFailed(RequestFailBean requestFailBean, List<StudentGameBean> gameBeans) {
        this.hideProgressBar();
        if(swipeRefreshLayout == null){
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // The failure is reported first. The list changes only when the failure still carries
        // records, which are then shown exactly as on success. An empty or null list keeps the
        // current rows.
        httpFailed(requestFailBean);
        if(!Utils.isListEmpty(gameBeans)){
            AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
            adapter.setGameTitleHeadResId(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout());
            adapter.setListBeanList(gameBeans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoDoingHomeWorkRecord() {
        if(listDoHomeWorkRecord == null){
            return;
        }
        if(noDoingHomeWorkRecordsLayout == null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            // The decor view is given only for layout parameters. With attachToRoot false, the
            // view is shown solely through addHeadView.
            noDoingHomeWorkRecordsLayout = LayoutInflater.from(this).inflate(R.layout.layout_no_doing_home_work_record, decorView, false);
        }
        listDoHomeWorkRecord.addHeadView(noDoingHomeWorkRecordsLayout);
    }

    @Override
    public void removeEmptyView() {
        if(listDoHomeWorkRecord == null){
            return;
        }
        if(noDoingHomeWorkRecordsLayout != null) {
            // Nothing is removed unless onNoDoingHomeWorkRecord has inflated the view at least
            // once.
            listDoHomeWorkRecord.removeHeadView(noDoingHomeWorkRecordsLayout);
        }
    }

    @Override
    public void refreshDoHomeWork(boolean isBookReady, String text) {
        // Ready means a white inner area with primary-colour text; not ready means a blue fill
        // with white text.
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
        if(layoutDoHomeWork == null){
            return;
        }
        // GONE rather than INVISIBLE, so the hidden button bar takes no space.
        layoutDoHomeWork.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshPageWhenUploaded() {
        // Reloads in the same way as a swipe, so uploaded records show their new state.
        this.onRefresh();
    }

    @OnClick({R.id.tv_do_home_work})
    @Override
    public void onClick(View v) {
        // The id check also guards calls made through the View.OnClickListener interface for other
        // views.
        if (v.getId() == R.id.tv_do_home_work) {
            HomeWorkResBean homeWorkResBean = ((HomeWorkDetailPresenter) presenter).generateParamForCheck();
            // A null parameter from the presenter means the homework could not be found, so a
            // toast is shown and the page stays open.
            if (homeWorkResBean == null) {
                CustomToastUtil.showErrorToast("未查找到作业");
                return;
            }
            ((HomeWorkDetailPresenter) this.presenter).jump2DoExercisePage(this, homeWorkResBean);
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

    //展现一个弹窗，告知用户去升级
    public void onDataVersionCheckUnapproved() {
        // The dialog has no cancel option, and its result callback is empty, so acknowledging it
        // does nothing further here.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, getString(com.xh.common.R.string.need_update_app), getString(com.xh.common.R.string.hint_need_update_before_practice), getString(com.xh.abrutchrank.R.string.use_limit_ok_I_know),
                (dialog, result) -> {
                });
    }
}
