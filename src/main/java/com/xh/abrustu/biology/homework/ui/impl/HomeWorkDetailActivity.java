/*
 * Shows one homework's detail screen and leaves data work to the presenter, which is cast to
 * HomeWorkDetailPresenter at each use. initView hands the intent to the presenter first. It then
 * inflates the title row the presenter chooses, installs the presenter's subject-specific adapter
 * and, when the extras yield a factory, a summary header. Every onResume refreshes book status and
 * starts a reload through onRefresh, and the result returns through the success or failure
 * callback that fills the adapter. EventBus messages carry record clicks, uploads, download
 * completion and version checks, while header clicks and the do-homework button also route to the
 * presenter.
 */
package com.xh.abrustu.biology.homework.ui.impl;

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

import com.xh.abrustu.biology.homework.adapter.AbstractHomeWorkDoingRecordAdapter;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.abrustu.biology.homework.presenter.impl.HomeWorkDetailPresenter;
import com.xh.abrustu.biology.homework.ui.IHomeWorkDetailView;
import com.xh.abrustu.biology.homework.ui.homeworkhead.HeadViewFactory;
import com.xh.abrustu.biology.homework.ui.homeworkhead.HomeworkHeadView;
import com.xh.abrustu.biology.homework.ui.homeworkhead.HomeworkSumFacProducer;
import com.xh.abrustu.biology.homework.ui.homeworkhead.OnSummaryClickListener;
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

/**
 * 作业详情
 */
public class HomeWorkDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IHomeWorkDetailView, View.OnClickListener, OnSummaryClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_do_home_work)
    TextView tvDoHomeWork;
    @BindView(R.id.list_do_home_work_record)
    BaseRecycleView listDoHomeWorkRecord;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.layout_homework_summary)
    LinearLayout layoutHomeworkSummary;

    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_doing_time)
    TextView tvDoingTime;

    @BindView(R.id.layout_do_home_work)
    LinearLayout layoutDoHomeWork;

    @BindView(R.id.layout_title_container)
    LinearLayout layoutTitleContainer;
    @BindView(R.id.tv_redo_title)
    TextView tvRedoTitle;

    /**
     * Empty-state view, inflated at most once in onNoDoingHomeWorkRecord and then reused as the
     * list's head view; it stays null until the first time no records are reported.
     */
    View noDoingHomeWorkRecordsLayout;
    /**
     * Stays null when the intent has no extras or no header factory matches them, so every use
     * below checks for null first.
     */
    private HomeworkHeadView headSummaryView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Colours the system bar with the title background before the base class runs its own
        // onCreate.
        ViewUtils.initSystemBar(this, ContextCompat.getColor(this, com.xh.common.R.color.color_title_bg));
        super.onCreate(savedInstanceState);

    }

    @Override
    protected boolean isNeedHeadView() {
        // Tells the base activity that no head view is needed; this screen uses the toolbar bound
        // from its own layout.
        return false;
    }

    @Override
    public void showProgressBar() {
        // The progress dialog is shown with an empty message; it is paired with hideProgressBar in
        // both refresh callbacks.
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
    public HomeWorkDetailPresenter initPresenter() {
        return new HomeWorkDetailPresenter();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Registering is what lets onMsgEvent receive messages on the main thread.
        return true;
    }

    /**
     * The presenter reads the launching intent first, before the title layout and the
     * subject-specific adapter are requested from it below.
     */
    @Override
    public void initView() {
        ((HomeWorkDetailPresenter) presenter).handleExtras(getIntent());

        initHomeWorkTitleLayout();

        initAdapter();

        listDoHomeWorkRecord.setLayoutManager(new LinearLayoutManager(this));
        int lineColor = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.list_view_divider);
        listDoHomeWorkRecord.addItemDecoration(new RecycleViewLineDecoration(lineColor));

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_swipe_refresh));


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The producer picks a header factory from the extras; a null result means no summary
            // header, so headSummaryView stays null and the header callbacks never fire.
            HeadViewFactory headViewFactory = new HomeworkSumFacProducer().getHeadViewFactory(extras);
            if (headViewFactory != null) {
                this.headSummaryView = headViewFactory.getHeadView(this, extras);
                layoutHomeworkSummary.addView(headSummaryView.getView());
                // Range and download clicks in the header come back through
                // onHomeworkAssignRangeClick and onDownloadBtnClick.
                this.headSummaryView.setClickListener(this);
            }
        }
    }

    private void initAdapter() {
        // The adapter is not kept in a field; the refresh callbacks and the scroll listener fetch
        // it again through getAdapterBySubject.
        AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
        listDoHomeWorkRecord.setAdapter(adapter);
    }

    private void initHomeWorkTitleLayout() {
        // Clearing first keeps a second call from stacking two title rows in the container.
        layoutTitleContainer.removeAllViews();

        // Because a root is passed, inflate attaches the layout and returns the container itself,
        // so the lookups below search the whole container.
        View subView = LayoutInflater.from(this).inflate(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout(), layoutTitleContainer);

        View tvTitleQuestionCount = subView.findViewById(R.id.tv_title_question_count);
        // If the chosen title layout has no question-count column, the method returns here and
        // also skips the accuracy check.
        if (tvTitleQuestionCount == null) {
            return;
        }
        // The question-count column is shown only for spell-word or Chinese-basic homework; every
        // other kind hides it.
        if (((HomeWorkDetailPresenter) presenter).isSpellWord() || ((HomeWorkDetailPresenter) presenter).isChineseBasic()) {
            tvTitleQuestionCount.setVisibility(View.VISIBLE);
        } else {
            tvTitleQuestionCount.setVisibility(View.GONE);
        }

        // Wrong-repository homework hides the accuracy column when the layout has one.
        if (((HomeWorkDetailPresenter) presenter).isWrongRepositoryHomework()) {
            View tvTitleAccuracy = subView.findViewById(R.id.tv_title_accuracy);
            if (tvTitleAccuracy == null) {
                return;
            }
            tvTitleAccuracy.setVisibility(View.GONE);
        }

    }

    @Override
    public void setDownloadButtonVisibility(boolean[] visibility) {
        if (headSummaryView != null) {
            // Needs an array with at least two entries; only the first two are boxed and passed
            // on, and a shorter array throws ArrayIndexOutOfBoundsException.
            headSummaryView.updateDownloadBtnStatus(new Boolean[]{visibility[0], visibility[1]});
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks whether the book is present on each return to the screen, then shows the swipe
        // spinner and reloads, so the list loads on the first show and on every resume.
        if (presenter != null) {
            ((HomeWorkDetailPresenter) presenter).refreshBookExistStatus();
        }

        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void updateHomeworkRange() {
        if (this.headSummaryView != null) {
            this.headSummaryView.updateHomeworkRange();
        }
    }

    @Override
    public void showGrayHead() {
        // Runs 100 ms later on the decor view and paints the status bar, toolbar and summary area
        // the same grey.
        getWindow().getDecorView().postDelayed(() -> {
            int color = getResources().getColor(com.xh.common.R.color.color_c3c3c3);
            setStatusBarColor(color);
            toolbar.setBackgroundColor(color);
            layoutHomeworkSummary.setBackgroundColor(color);
        }, 100);
    }

    @Override
    public void setRedoMode() {
        // Shows the floating title; the listener below changes its text only when the scroll state
        // changes, not on every scroll step.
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
                // The cast relies on the LinearLayoutManager installed in initView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) listDoHomeWorkRecord.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();

                Integer titleLayoutPosition = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject().getTitleLayoutPosition();
                // The adapter reports where its title row sits; null means there is none, so the
                // second label is always used. For example, with the title at position 5, a first
                // visible item of 7 gives the first label and 3 gives the second.
                if (titleLayoutPosition != null && position >= titleLayoutPosition) {
                    tvRedoTitle.setText("原做题记录");
                }else{
                    tvRedoTitle.setText("重做记录");
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg eventMsg) {
        // Dispatches on the action string; actions not listed are ignored.
        switch (eventMsg.action) {
            case "eventBookDownloadSuccess":
                ((HomeWorkDetailPresenter) presenter).refreshOnBookDownload();
                break;
            case "homeWorkDoingRecordItemClick":
            case "homeWorkDoingRecordEnglishItemClick":
                StudentGameBean studentGameBean = (StudentGameBean) eventMsg.getObject();
                SelectQuestionJudgePresenter judgePresenter = new SelectQuestionJudgePresenter();
                // A record can open its report if its book is a knowledge book, a wrong-repository
                // book or a book stored locally; otherwise a download prompt is shown and nothing
                // else happens.
                boolean canJump = BookUtil.isKnowledge(studentGameBean.getBookId())
                        || BookUtil.isWrongRepository(studentGameBean.getBookId())
                        || judgePresenter.judgeBookLocalExist(studentGameBean.getBookId());
                if (!canJump) {
                    judgePresenter.showUnDownloadBookDialog(this, studentGameBean.getBookId());
                    return;
                }
                ((HomeWorkDetailPresenter) presenter).jump2SchoolReportPage(this, studentGameBean);
                break;
            // Both upload actions, the general one and the English one, hand the record to the
            // same presenter upload method.
            case "homeWorkDoingRecordUploadItemClick":
                StudentGameBean uploadStudentGameBeanItem = (StudentGameBean) eventMsg.getObject();
                ((HomeWorkDetailPresenter) presenter).uploadOneGame(uploadStudentGameBeanItem);
                break;
            case "homeWorkDoingRecordEnglishUploadItemClick":
                StudentGameBean uploadEnglishStudentGameBeanItem = (StudentGameBean) eventMsg.getObject();
                ((HomeWorkDetailPresenter) presenter).uploadOneGame(uploadEnglishStudentGameBeanItem);
                break;
            // Only an Integer payload equal to 2 shows the update dialog; other payloads fall
            // through to break.
            case "KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED":
                // 2: data version not approved
                if (eventMsg.object instanceof Integer && ((Integer) eventMsg.object) == 2) {
                    onDataVersionCheckUnapproved();
                }
                break;
            // A finished homework updates the finish count through the presenter without reloading
            // the list.
            case "KEY_FINISH_HOME_WORK":
                ((HomeWorkDetailPresenter) presenter).refreshFinishCount();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The progress dialog appears alongside the swipe spinner; both are cleared in the success
        // and failure callbacks.
        showProgressBar();
        ((HomeWorkDetailPresenter) presenter).refreshHomeWorkQuestionList();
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
    public void onRefreshHomeWorkQuestionListSuccess(List<StudentGameBean> records) {
        // The dialog is hidden before the null check, so it closes even when the bound views are
        // gone and the list is left untouched.
        hideProgressBar();
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
        // The title head layout is set before the records so the adapter draws them with the
        // current subject's title row.
        adapter.setGameTitleHeadResId(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout());
        adapter.setListBeanList(records);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshHomeWorkQuestionListFailed(RequestFailBean requestFailBean, List<StudentGameBean> gameBeans) {
        hideProgressBar();
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);

        // Reports the failure, then still shows any records passed along; an empty or null list
        // leaves the adapter's previous contents in place.
        httpFailed(requestFailBean);
        if (!Utils.isListEmpty(gameBeans)) {
            AbstractHomeWorkDoingRecordAdapter adapter = ((HomeWorkDetailPresenter) presenter).getAdapterBySubject();
            adapter.setGameTitleHeadResId(((HomeWorkDetailPresenter) presenter).getHomeWorkTitleLayout());
            adapter.setListBeanList(gameBeans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoDoingHomeWorkRecord() {
        if (listDoHomeWorkRecord == null) {
            return;
        }
        // The decor view is given only as the parent for layout parameters, and attach is false,
        // so the layout is not added to the window.
        if (noDoingHomeWorkRecordsLayout == null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            noDoingHomeWorkRecordsLayout = LayoutInflater.from(this).inflate(R.layout.layout_no_doing_home_work_record, decorView, false);
        }
        // Each call adds the cached layout as a head view; removeEmptyView takes it out again.
        listDoHomeWorkRecord.addHeadView(noDoingHomeWorkRecordsLayout);
    }

    @Override
    public void removeEmptyView() {
        if (listDoHomeWorkRecord == null) {
            return;
        }
        // Nothing to remove if the empty-state layout was never inflated.
        if (noDoingHomeWorkRecordsLayout != null) {
            listDoHomeWorkRecord.removeHeadView(noDoingHomeWorkRecordsLayout);
        }
    }

    @Override
    public void refreshDoHomeWork(boolean isBookReady, String text) {
        // While the book is ready, the button uses the white-inner background with
        // primary-colour text. Otherwise it is filled blue with white text.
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
        // Ignores the call when the bound layout is gone.
        if (layoutDoHomeWork == null) {
            return;
        }
        layoutDoHomeWork.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshPageWhenUploaded() {
        // Reloads through onRefresh, which shows the progress dialog but does not turn on the
        // swipe spinner as onResume does.
        onRefresh();
    }

    @Override
    @OnClick({R.id.tv_do_home_work})
    public void onClick(View v) {
        // A null result from the presenter means no matching homework, so an error toast is shown
        // and no exercise page opens.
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
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Header callback: opening the assigned range is delegated to the presenter with this activity
     * as context.
     */
    @Override
    public void onHomeworkAssignRangeClick() {
        ((HomeWorkDetailPresenter) presenter).startHomeWorkRangeActivity(this);

    }

    /**
     * Header callback: the presenter starts the book download with this activity as context.
     */
    @Override
    public void onDownloadBtnClick() {
        ((HomeWorkDetailPresenter) presenter).downloadBook(this);
    }

    /**
     * Shows an update-required dialog with one button and no cancel; the button handler does
     * nothing, so the dialog only informs.
     */
    public void onDataVersionCheckUnapproved() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, getString(com.xh.common.R.string.need_update_app),
                getString(com.xh.common.R.string.hint_need_update_before_practice),
                getString(com.xh.abrutchrank.R.string.use_limit_ok_I_know),
                (btnId, obj) -> {
                });
    }
}
