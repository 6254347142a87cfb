/*
 * A fragment that lists a subject's books in three expandable sections and forwards every user
 * action to a SubjectDetailPresenter, which calls back through the ISubjectDetailView methods. The
 * sections are the history list (state 1), the common list (state 2) and the nocommon list (state
 * 3). The field state records which section is open. setView changes it and asks the presenter for
 * that section's data. refreshView, notifyView, notifyFailed and onRefresh all read state to pick
 * the adapter, refresh layout and counter they touch. Each list's height is capped by current,
 * which the app bar offset listener recomputes. Batch downloading binds BatchDownloadService
 * through batchDownloadConn, hands the binder to a presenter-supplied callback, and drives a
 * progress dialog built from presenter data.
 */
package com.xh.abrustu.englishword.homepage.ui.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.englishword.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.englishword.homepage.adapter.SubjectDetailAdapter;
import com.xh.abrustu.chinese.homepage.presenter.impl.SubjectDetailPresenter;
import com.xh.abrustu.chinese.homepage.ui.ISubjectDetailView;
import com.xh.abrustu.englishword.mine.ui.impl.ClearActivity;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.OnClickHelper;
import com.xh.common.util.StringUtils;
import com.xh.common.util.Utils;
import com.xh.common.widget.BatchDownloadProgressDialog;
import com.xh.common.widget.FontTextView;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.logutils.LogManager;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectDetailFragment extends BaseFragment implements
        ISubjectDetailView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Action codes the adapters report to the item child click listeners, alongside the small
     * codes 0 to 3 that the common and nocommon lists also use.
     */
    public static final int ACTION_DO_EXERCISE = 100;
    public static final int ACTION_GO_TO_DOWNLOAD = 101;
    public static final int ACTION_BOOKDETAIL = 102;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.line_knowledge)
    RelativeLayout lineKnowledge;
    @BindView(R.id.knowledge_catalogue)
    RelativeLayout knowledgeCatalogue;
    @BindView(R.id.exam_analysis)
    RelativeLayout examAnalysis;
    @BindView(R.id.line_exam)
    View lineExam;
    @BindView(R.id.errors)
    RelativeLayout errors;

    /**
     * textNum, textNum1 and textNum2 hold per-list counters written as a number followed by 本.
     * refreshView(adapter, …) parses them back, so their text format matters.
     */
    @BindView(R.id.text_num)
    FontTextView textNum;
    @BindView(R.id.text_num1)
    FontTextView textNum1;
    @BindView(R.id.text_energy)
    FontTextView textEnergy;
    @BindView(R.id.iv_energy)
    ImageView ivEnergy;
    @BindView(R.id.text_home_num)
    FontTextView textHomeNum;
    @BindView(R.id.text_num2)
    FontTextView textNum2;

    @BindView(R.id.text_translate)
    FontTextView textTranslate;


    @BindView(R.id.ll_common)
    LinearLayout llCommon;
    @BindView(R.id.ll_common_more)
    FrameLayout llCommonMore;
    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;
    @BindView(R.id.refresh_common)
    SwipeRefreshLayout refreshCommon;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.ll_history_more)
    FrameLayout llHistoryMore;
    @BindView(R.id.recycler_history)
    RecyclerView recyclerHistory;
    @BindView(R.id.refresh_history)
    SwipeRefreshLayout refreshHistory;
    @BindView(R.id.ll_empty2)
    LinearLayout llEmpty2;
    @BindView(R.id.text_book_store)
    FontTextView textBookStore;
    @BindView(R.id.ll_nocommon)
    LinearLayout llNocommon;
    @BindView(R.id.ll_nocommon_more)
    FrameLayout llNocommonMore;
    @BindView(R.id.recycler_nocommon)
    RecyclerView recyclerNocommon;
    @BindView(R.id.refresh_nocommon)
    SwipeRefreshLayout refreshNocommon;
    @BindView(R.id.ll_empty1)
    LinearLayout llEmpty1;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.iv_nocommon)
    ImageView ivNocommon;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(com.R.id.parent)
    LinearLayout parent;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_more1)
    ImageView ivMore1;
    @BindView(R.id.iv_more2)
    ImageView ivMore2;

    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.iv_download_status)
    ImageView ivDownloadStatus;
    @BindView(R.id.tv_download_count)
    TextView tvDownloadCount;

    @BindView(com.xh.common.R.id.line)
    View line;

    /**
     * Created lazily, one per list, the first time a response arrives while that list's state is
     * selected.
     */
    private SubjectDetailAdapter commonAdapter, noCommonAdapter, historyAdapter;

    /**
     * Pixel height assumed for one list row (dp_140). It is multiplied by size to size a list.
     */
    private int height;
    /**
     * max is the window height minus the status bar and dp_386. current is the room the list may
     * use, starting at max and changed by the app bar offset.
     */
    private int max, current;
    /**
     * 1 = history, 2 = common, 3 = nocommon. -1 means no list is chosen yet, so the first setView
     * call always takes the full switch path.
     */
    private int state = -1;
    /**
     * Row count of the list laid out last. The offset listener needs it to resize that list.
     */
    private int size;
    /**
     * The refresh layout most recently filled by setData. The app bar offset listener resizes this
     * one only.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private BatchDownloadProgressDialog downloadProgressDialog;
    /**
     * Stored by bindBatchDownloadService before binding, because onServiceConnected reads it when
     * the connection comes up.
     */
    private BatchDownloadBindCallback callback;
    /**
     * A single connection instance is kept because unbindService must receive the same object that
     * bindService got.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务已绑定");
            // The cast only holds if the bound service returns a BatchDownloadBinder from onBind.
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            if (callback != null) {
                callback.onBindSuccess(binder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务连接中断");
            ((SubjectDetailPresenter) presenter).onServiceUnbind();
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.fragment_subject_detail;
    }

    @Override
    protected void initView() {
        appbar.addOnOffsetChangedListener(listener);
        // Worked example: a 1920 px window, a 72 px status bar and dp_386 resolving to 772 px give
        // max = 1920 − 72 − 772 = 1076.
        max = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
        int result = 0;
        // The system status bar dimen is looked up by name. If it is not found the id is 0 and max
        // is not reduced by it.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getActivity().getResources().getDimensionPixelSize(resourceId);
            max = max - result;
        }
        max = max - getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_386);
        // The app bar starts unscrolled, so all of max is available at first.
        current = max;
        ((SubjectDetailPresenter) presenter).init(getArguments());
        height = getResources().getDimensionPixelOffset(com.xh.view.R.dimen.dp_140);
        OnClickHelper.setOnClickListener(llCommon, this);
        OnClickHelper.setOnClickListener(llNocommon, this);
        OnClickHelper.setOnClickListener(llHistory, this);
        OnClickHelper.setOnClickListener(textBookStore, this);
        OnClickHelper.setOnClickListener(ivDown, this);
        OnClickHelper.setOnClickListener(textTranslate, this);
        int color = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_f1f1f1);
        recyclerCommon.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerCommon.addItemDecoration(new RecycleViewLineDecoration(color, 2));
        recyclerNocommon.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerNocommon.addItemDecoration(new RecycleViewLineDecoration(color, 2));
        recyclerHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerHistory.addItemDecoration(new RecycleViewLineDecoration(color, 2));

        refreshCommon.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));
        // All three refresh layouts share this fragment as listener. onRefresh reloads whichever
        // list state names, not the one that was pulled.
        refreshCommon.setOnRefreshListener(this);
        refreshNocommon.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));
        refreshNocommon.setOnRefreshListener(this);
        refreshHistory.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));
        refreshHistory.setOnRefreshListener(this);
        OnClickHelper.setOnClickListener(ivMore, this);
        OnClickHelper.setOnClickListener(ivMore1, this);
        OnClickHelper.setOnClickListener(ivMore2, this);

        OnClickHelper.setOnClickListener(errors, this);
        OnClickHelper.setOnClickListener(examAnalysis, this);
        OnClickHelper.setOnClickListener(knowledgeCatalogue, this);

        showTopView();
    }

    private void showTopView() {
        //考情分析
        examAnalysis.setVisibility(ModuleConfigManager.getInstance().isExamAnalysisOpen() ? View.VISIBLE : View.GONE);
        lineExam.setVisibility(ModuleConfigManager.getInstance().isExamAnalysisOpen() ? View.VISIBLE : View.GONE);
        //错题本/宝典
        errors.setVisibility(ModuleConfigManager.getInstance().isWrongBookOpen() ? View.VISIBLE : View.GONE);
        // Runs after the entries are configured, so the whole header ends up hidden whatever the
        // flags say.
        setTopViewVisibility();
    }

    private void setTopViewVisibility() {
        // Hides the header container and the app bar unconditionally. showKnowledge calls it too,
        // so the header stays hidden after each change to the top entries.
        parent.setVisibility(View.GONE);
        appbar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are bound by now, so the common list can open and load.
        initCommonData();
    }

    @Override
    public void initCommonData() {
        // llCommon is null while views are unbound, which makes an early call do nothing.
        if (llCommon != null) {
            LogUtils.d("initCommonData");
            // With state -1 or another list open, this opens the common list and requests state 2.
            // If common is already open, it only toggles that section.
            setView(2, llCommonMore, ivCommon);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg event) {
        // Actions arrive as strings. A finished book download reloads the open list so its row can
        // show the new status.
        switch (event.getAction()) {
            case "eventBookDownloadSuccess"://下载成功
                ((SubjectDetailPresenter) presenter).requestData(state);
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                // Same unbind as onDestroyView, triggered remotely. A later onDestroyView then
                // calls unbindService a second time.
                unbindBatchService();
                break;
            default:
                break;
        }
    }


    public SubjectDetailFragment() {
    }

    @Override
    public SubjectDetailPresenter initPresenter() {
        return new SubjectDetailPresenter();
    }


    @Override
    public void onClick(View view) {
                /*errors错题本
        exam_analysis考情分析
        knowledge_catalogue知识目录*/
        if (view == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.exam_analysis:
                ((SubjectDetailPresenter) presenter).jumpToExamAnalysis(getActivity());
                break;
            case R.id.errors:
                ((SubjectDetailPresenter) presenter).jumpToErrors(getActivity());
                break;
            case R.id.knowledge_catalogue:
                ((SubjectDetailPresenter) presenter).jumpToStudyInfo(getActivity());
                break;
            case R.id.ll_common:
                LogUtils.d("initCommonData-ll_common");
                // Same path as initCommonData. Tapping an already open header collapses or expands
                // it without reloading.
                setView(2, llCommonMore, ivCommon);
                break;
            case R.id.ll_history:
                setView(1, llHistoryMore, ivHistory);
                break;
            case R.id.ll_nocommon:
                setView(3, llNocommonMore, ivNocommon);
                break;
            case R.id.text_book_store:
                Intent intent = new Intent(getActivity(), BookStoreActivity.class);
                // The book store gets the subject id the presenter read from the fragment
                // arguments.
                intent.putExtra("SUBJECT_ID", ((SubjectDetailPresenter) presenter).getSubjectId());
                startActivity(intent);
                break;
            case R.id.iv_down://下载
                // The dialog exists only after the presenter has called
                // initBatchDownloadProgressDialog or updateBatchDownloadProgressDialog. Before
                // that, the tap does nothing.
                if (downloadProgressDialog != null) {
                    downloadProgressDialog.show();
                }
                break;
            case R.id.iv_more:
                SelectQuestionJudgeDialog.showExamRequireTipDialog(getActivity(), view, "近期使用、添加的教辅/设置常用的教辅");
                break;
            case R.id.iv_more1:
                SelectQuestionJudgeDialog.showExamRequireTipDialog(getActivity(), view, "取消常用的教辅/超过30天没有使用的教辅");
                break;
            case R.id.iv_more2:
                SelectQuestionJudgeDialog.showExamRequireTipDialog(getActivity(), view, "已删除的教辅/超过60天没有使用的教辅");
                break;
            case R.id.text_translate:
                // Only posts the jump event and closes the host activity. Any subscriber to that
                // action performs the jump.
                EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_REFEREE_AREA"));
                getActivity().finish();
                break;
            default:
                break;
        }

        // Every non-null click is tracked, including ids the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Works like an accordion. Tapping the open list toggles its section with no reload. Otherwise
     * only the given section is shown, only its arrow is selected, state is updated and data is
     * requested. Example: common open (state 2), tap ll_history → setView(1): llHistoryMore
     * visible, the other two gone, ivHistory selected, state = 1, requestData(1).
     */
    private void setView(int state, ViewGroup viewGroup, ImageView imageView) {
        if (state == this.state) {
            if (viewGroup.getVisibility() == View.VISIBLE) {
                viewGroup.setVisibility(View.GONE);
                imageView.setSelected(false);
            } else {
                viewGroup.setVisibility(View.VISIBLE);
                imageView.setSelected(true);
            }
            // The toggle path returns before requestData, so collapsing and reopening never
            // fetches data.
            return;
        }
        llCommonMore.setVisibility(viewGroup == llCommonMore ? View.VISIBLE : View.GONE);
        llNocommonMore.setVisibility(viewGroup == llNocommonMore ? View.VISIBLE : View.GONE);
        llHistoryMore.setVisibility(viewGroup == llHistoryMore ? View.VISIBLE : View.GONE);

        ivCommon.setSelected(ivCommon == imageView);
        ivNocommon.setSelected(ivNocommon == imageView);
        ivHistory.setSelected(ivHistory == imageView);

        // state must change before requestData. The response callbacks switch on this field to
        // decide which list to fill.
        this.state = state;
        ((SubjectDetailPresenter) presenter).requestData(this.state);

    }

    @Override
    public void refreshView(SubjectInfoResponse response) {
        // Clearing the counters means a later refreshView(adapter, …) cannot parse them. The
        // source counter is then left empty and the target becomes 1本.
        textNum.setText("");
        textNum1.setText("");
        textNum2.setText("");
        textEnergy.setText(String.valueOf(response.getHp()));
        textEnergy.setEnabled(response.getHp() > 0);
        ivEnergy.setEnabled(response.getHp() > 0);
        // hidePhysicalPower sets the energy views to INVISIBLE when energy is off. In that case
        // the translate link stays as that method left it. Otherwise it appears only when hp is 0
        // or less.
        if (textEnergy.getVisibility() != View.INVISIBLE) {
            textTranslate.setVisibility(response.getHp() > 0 ? View.GONE : View.VISIBLE);
        }
        int homeCount = response.getUnFinishHomeWorkCount();
        // A count of 0 blanks the homework text and hides its divider. Any other count shows it
        // with a click that posts the homework jump event.
        if (homeCount == 0) {
            textHomeNum.setText("");
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            textHomeNum.setText(homeCount + "份作业");
            OnClickHelper.setOnClickListener(textHomeNum, view -> {
                EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_WORK"));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        // Only books of type 4 from the response list are kept. This one filtered list feeds
        // whichever list is selected.
        List<BookBean> recommendList = response.getBookStudentResponseList();
        List<BookBean> commonRecommendList = new ArrayList<>();
        if (!Utils.isListEmpty(recommendList)) {
            for (BookBean bookBean : recommendList) {
                if (bookBean.getType() == 4) {
                    commonRecommendList.add(bookBean);
                }
            }
        }
        // topIds collects the ids of type 4 books from the top list. The adapter uses them to know
        // which rows are pinned.
        List<BookBean> topList = response.getTopBookDtoList();
        List<BookBean> commonTopList = new ArrayList<>();
        List<String> topIds = new ArrayList<>();
        if (!Utils.isListEmpty(topList)) {
            for (BookBean bookBean : topList) {
                if (bookBean.getType() == 4) {
                    commonTopList.add(bookBean);
                    topIds.add(bookBean.getBookId());

                }
            }
        }
        // state is read when the response arrives. With -1 or any value other than 1 to 3, no list
        // is touched.
        switch (state) {
            case 2:
                // The adapter and its click listener are built once. Every response, including the
                // first, then goes through setData, which replaces the list just added.
                if (commonAdapter == null) {
                    commonAdapter = new SubjectDetailAdapter(getActivity(), state);
                    commonAdapter.addList(commonRecommendList);
                    commonAdapter.setOnItemChildViewClickListener((view, position, action, extra) -> {
                        // The row is looked up by position at click time. A position that no
                        // longer exists in the adapter gives null.
                        BookBean bookBean = commonAdapter.getItem(position);
                        /*取不到条目时上报当前列表并提示刷新*/
                        if (bookBean == null) {
                            try {
                                LogManager.getInstance().uploadLog(JsonUtil.toJsonString(commonAdapter.getList()) + "--com--" + position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast("下拉刷新下试试");
                            return;
                        }
                        switch (action) {
                            case 1:
                            case 3:
                                /*锁定、取消常用*/
                                ((SubjectDetailPresenter) presenter).changeState(bookBean.getBookId(), action, position);
                                break;
                            case 0:
                                /*置顶*/
                                List<String> tops = commonAdapter.getTops();
                                ((SubjectDetailPresenter) presenter).setTop(bookBean.getBookId(), -1 == tops.indexOf(bookBean.getBookId()) ? 2 : 1);
                                break;
                            case ACTION_DO_EXERCISE:
                                /*做题*/
                                ((SubjectDetailPresenter) presenter).clickOnDoExercise(getActivity(), bookBean);
                                break;
                            case ACTION_GO_TO_DOWNLOAD:
                                /*去下载*/
                                goToDownload(bookBean);
                                break;
                            case ACTION_BOOKDETAIL:
                                ((SubjectDetailPresenter) presenter).jump2StudentBookDetailPage(getActivity(), bookBean);
                                break;
                            default:
                                break;
                        }
                    });
                    recyclerCommon.setAdapter(commonAdapter);
                }
                // setData runs on every response to refill the list, toggle the empty view and
                // resize.
                setData(commonRecommendList, refreshCommon, llEmpty, commonAdapter, topIds);
                break;
            case 3:
                if (noCommonAdapter == null) {
                    noCommonAdapter = new SubjectDetailAdapter(getActivity(), state);
                    noCommonAdapter.addList(commonRecommendList);
                    noCommonAdapter.setOnItemChildViewClickListener((view, position, action, extra) -> {
                        BookBean bookBean = noCommonAdapter.getItem(position);
                        /*取不到条目时上报当前列表并提示刷新*/
                        if (bookBean == null) {
                            try {
                                LogManager.getInstance().uploadLog(JsonUtil.toJsonString(noCommonAdapter.getList()) + "--no--" + position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast("下拉刷新下试试");
                            return;
                        }
                        switch (action) {
                            case 1:
                            case 2:
                                /*添加常用*/
                                ((SubjectDetailPresenter) presenter).changeState(bookBean.getBookId(), action, position);
                                break;
                            case ACTION_DO_EXERCISE:
                                ((SubjectDetailPresenter) presenter).clickOnDoExercise(getActivity(), bookBean);
                                break;
                            case ACTION_GO_TO_DOWNLOAD:
                                /*去下载*/
                                goToDownload(bookBean);
                                break;
                            case ACTION_BOOKDETAIL:
                                ((SubjectDetailPresenter) presenter).jump2StudentBookDetailPage(getActivity(), bookBean);
                                break;
                            default:
                                break;
                        }
                    });
                    recyclerNocommon.setAdapter(noCommonAdapter);
                }
                setData(commonRecommendList, refreshNocommon, llEmpty1, noCommonAdapter, topIds);
                break;
            case 1:
                if (historyAdapter == null) {
                    historyAdapter = new SubjectDetailAdapter(getActivity(), state);
                    // Unlike the other two, the history adapter gets no initial addList and only
                    // handles the open, download and detail actions.
                    historyAdapter.setOnItemChildViewClickListener((view, position, action, extra) -> {
                        BookBean bookBean = historyAdapter.getItem(position);
                        /*取不到条目时上报当前列表并提示刷新*/
                        if (bookBean == null) {
                            try {
                                LogManager.getInstance().uploadLog(JsonUtil.toJsonString(historyAdapter.getList()) + "--his--" + position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast("下拉刷新下试试");
                            return;
                        }
                        switch (action) {
                            case ACTION_DO_EXERCISE:
                                /*做题*/
                                ((SubjectDetailPresenter) presenter).clickOnDoExercise(getActivity(), bookBean);
                                break;
                            case ACTION_GO_TO_DOWNLOAD:
                                /*去下载*/
                                goToDownload(bookBean);
                                break;
                            case ACTION_BOOKDETAIL:
                                ((SubjectDetailPresenter) presenter).jump2StudentBookDetailPage(getActivity(), bookBean);
                                break;
                            default:
                                break;
                        }
                    });
                    recyclerHistory.setAdapter(historyAdapter);
                }
                setData(commonRecommendList, refreshHistory, llEmpty2, historyAdapter, topIds);
                break;
        }
    }

    /**
     * Stops the spinner and remembers the layout for the offset listener. An empty or null list
     * shows the placeholder instead. Otherwise the list and tops are pushed and the height is set
     * to min(height × size, current). Example: height 280, current 1076; 3 rows → 840, 5 rows →
     * 1400 capped to 1076.
     */
    private void setData(List<BookBean> list, SwipeRefreshLayout refreshLayout, LinearLayout emptyLayout, SubjectDetailAdapter adapter, List<String> topIds) {
        refreshLayout.setRefreshing(false);
        swipeRefreshLayout = refreshLayout;
        if (list == null || list.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Tops and list are both set before the single notifyDataSetChanged, so rows draw with
            // the pinned ids known.
            adapter.setTops(topIds);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            // size feeds the offset listener, which resizes this layout when the app bar moves.
            size = list.size();
            ViewGroup.LayoutParams lp = refreshLayout.getLayoutParams();
            if (height * size > current) {
                lp.height = current;
            } else {
                lp.height = height * size;
            }
            refreshLayout.setLayoutParams(lp);
        }
    }

    /**
     * A book with status 1 goes through the download-history path. Any other status goes to a
     * normal download, with the batch result for that book if the dialog exists, else null.
     */
    private void goToDownload(BookBean bookBean) {
        if (bookBean.getStatus() == 1) {
            ((SubjectDetailPresenter) presenter).goToDownloadHistory(bookBean);
        } else {
            //带上批量下载中该教辅的下载结果
            BatchDownloadResult result = null;
            if (downloadProgressDialog != null) {
                result = downloadProgressDialog.getDownloadResult(bookBean.getBookId());
            }
            ((SubjectDetailPresenter) presenter).goToDownload(bookBean, result);
        }
    }

    @Override
    public void notifyView(int type, int position, String bookId) {
        // Called after a book has left the open list. The row is removed and its count moves to
        // another list's counter. For common, type 1 moves it to textNum2 and any other type to
        // textNum1. For nocommon, type 1 moves it to textNum2 and any other type to textNum.
        // History always moves it to textNum.
        switch (state) {
            case 2:
                refreshView(commonAdapter, position, refreshCommon, textNum, 1 == type ? textNum2 : textNum1, llEmpty);
                break;
            case 3:
                refreshView(noCommonAdapter, position, refreshNocommon, textNum1, 1 == type ? textNum2 : textNum, llEmpty1);
                break;
            case 1:
                refreshView(historyAdapter, position, refreshHistory, textNum2, textNum, llEmpty2);
                break;
            default:
                break;
        }
        // Sent in every case, even when no branch matched, with flag 1 and the book id as payload.
        EventMsg msg = new EventMsg("EVENT_BOOK_BACK_TO_DESKTOP");
        msg.setObject(bookId);
        msg.setFlag(1);
        EventBusUtil.sendMsg(msg);
    }

    @Override
    public void notifyFailed() {
        // Only the open list's spinner is stopped. With state −1 nothing changes.
        switch (state) {
            case 2:
                refreshCommon.setRefreshing(false);
                break;
            case 3:
                refreshNocommon.setRefreshing(false);
                break;
            case 1:
                refreshHistory.setRefreshing(false);
                break;
        }
    }

    private void refreshView(SubjectDetailAdapter adapter, int position, SwipeRefreshLayout refreshLayout, TextView fromCountView, TextView toCountView, LinearLayout layout) {
        // Does nothing if that list's adapter was never created.
        if (adapter == null) return;
        // When the last row leaves, the list is hidden and the placeholder shown, but the row
        // stays in the adapter until the next setData replaces the list.
        if (1 == adapter.getItemCount()) {
            refreshLayout.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        } else {
            adapter.remove(position);
            adapter.notifyDataSetChanged();
            ViewGroup.LayoutParams lp = refreshLayout.getLayoutParams();
            // size is updated so the app bar listener resizes with the new row count. The same
            // min(height × size, current) rule applies.
            size = adapter.getItemCount();
            if (height * size > current) {
                lp.height = current;
            } else {
                lp.height = height * size;
            }
            refreshLayout.setLayoutParams(lp);
        }
        try {
            // Example: 3本 → 3 → 2本. A count of 1 blanks the text. Empty or non-numeric text
            // throws, and the source counter is left as it was.
            int num1 = Integer.parseInt(fromCountView.getText().toString().replace("本", ""));
            if (1 == num1) {
                fromCountView.setText("");
            } else {
                fromCountView.setText((num1 - 1) + "本");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int num2 = Integer.parseInt(toCountView.getText().toString().replace("本", ""));
            // Example: 2本 → 3本. If the text cannot be parsed, the counter restarts at 1本.
            toCountView.setText((num2 + 1) + "本");
        } catch (Exception e) {
            e.printStackTrace();
            toCountView.setText("1本");
        }
    }

    @Override
    public void showKnowledge(boolean show) {
        // Shows or hides the knowledge entry with its divider, then re-hides the header so it
        // stays hidden either way.
        if (show) {
            lineKnowledge.setVisibility(View.VISIBLE);
            knowledgeCatalogue.setVisibility(View.VISIBLE);
        } else {
            lineKnowledge.setVisibility(View.GONE);
            knowledgeCatalogue.setVisibility(View.GONE);
        }
        setTopViewVisibility();
    }

    @Override
    public void hidePhysicalPower(boolean hide) {
        // Energy shows only when the referee module is on and hiding is not requested. INVISIBLE
        // keeps the space, and refreshView tests for it to leave the translate link hidden.
        if (ModuleConfigManager.getInstance().isRefereeOpen() && !hide) {
            ivEnergy.setVisibility(View.VISIBLE);
            textEnergy.setVisibility(View.VISIBLE);
        } else {
            ivEnergy.setVisibility(View.INVISIBLE);
            textEnergy.setVisibility(View.INVISIBLE);
        }
        textTranslate.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // Reloads the common list in place when it is open. From any other state it switches to
        // the common list through setView, which also loads it.
        if (state == 2) ((SubjectDetailPresenter) presenter).requestData(state);
        else initCommonData();
    }

    @Override
    public void onRefresh() {
        ((SubjectDetailPresenter) presenter).requestData(state);
    }

    /**
     * AppBarLayout reports 0 when fully expanded and negative values while collapsing. So current
     * = max − offset grows as the bar collapses. Example: max 1076, offset −200 → current 1276.
     */
    private AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // At offset 0 the method returns early, so current keeps the value from the last
            // non-zero offset.
            if (verticalOffset == 0) {
                return;
            }
            current = max - verticalOffset;
            if (swipeRefreshLayout != null) {
                ViewGroup.LayoutParams lp = swipeRefreshLayout.getLayoutParams();
                // Same min(height × size, current) rule as setData, applied to the last filled
                // list.
                if (height * size > current) {
                    lp.height = current;
                } else {
                    lp.height = height * size;
                }
                swipeRefreshLayout.setLayoutParams(lp);
            }
        }
    };

    @Override
    public void initBatchDownloadProgressDialog(List<BookBean> bookList) {
        // Built without a result map. Its start action is forwarded to onStartDownload.
        this.downloadProgressDialog = new BatchDownloadProgressDialog(getActivity(), bookList, null, this::onStartDownload);
    }

    @Override
    public void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap) {
        // Creates the dialog with the result map if none exists yet. Otherwise it refreshes the
        // existing dialog's data in place.
        if (downloadProgressDialog == null) {
            downloadProgressDialog = new BatchDownloadProgressDialog(getActivity(), bookList, resultMap, this::onStartDownload);
        } else {
            downloadProgressDialog.updateDataList(bookList, resultMap);
        }
    }

    @Override
    public void setBatchDownload(int downloadCount, int downloadStatus) {
        // The status image is hidden first, so statuses 1 and 2 show at most the count badge.
        // Status 3 shows badge_big_two, and any other status shows badge_big_three.
        ivDownloadStatus.setVisibility(View.GONE);
        if (downloadStatus == 1 || downloadStatus == 2) {
            // A count of 0 or less hides the badge even while the status is 1 or 2.
            if (downloadCount > 0) {
                tvDownloadCount.setText(downloadCount + "");
                tvDownloadCount.setVisibility(View.VISIBLE);
            } else {
                tvDownloadCount.setVisibility(View.GONE);
            }
        } else if (downloadStatus == 3) {
            tvDownloadCount.setVisibility(View.GONE);
            ivDownloadStatus.setImageResource(R.mipmap.badge_big_two);
            ivDownloadStatus.setVisibility(View.VISIBLE);
        } else {
            tvDownloadCount.setVisibility(View.GONE);
            ivDownloadStatus.setImageResource(R.mipmap.badge_big_three);
            ivDownloadStatus.setVisibility(View.VISIBLE);
        }
    }

    public void onStartDownload(List<BatchDownloadResult> arrayList) {
        ((SubjectDetailPresenter) presenter).createNewDownloadTasks(arrayList);
    }

    @Override
    public void bindBatchDownloadService(BatchDownloadBindCallback callback) {
        this.callback = callback;
        // BIND_AUTO_CREATE creates the service if it is not running. onServiceConnected later
        // passes the binder to the stored callback.
        Intent bindIntent = new Intent(getActivity(), BatchDownloadService.class);
        getActivity().bindService(bindIntent, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void notifyBook(String bookId, Integer state) {
        if (state != null) {
            // This parameter hides the field state, so the list refreshed is the one the caller
            // names. A value outside 1 to 3 refreshes nothing, and null refreshes all three.
            switch (state) {
                case 2:
                    if (commonAdapter != null) commonAdapter.notifyDataSetChanged();
                    break;
                case 1://历史
                    if (historyAdapter != null) historyAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    if (noCommonAdapter != null) noCommonAdapter.notifyDataSetChanged();
                    break;
            }
        } else {
            notifyAllData();
        }
    }

    @Override
    public void notifyAllData() {
        // Redraws every adapter created so far. Lists never opened have no adapter and are
        // skipped.
        if (commonAdapter != null) {
            commonAdapter.notifyDataSetChanged();
        }
        if (noCommonAdapter != null) {
            noCommonAdapter.notifyDataSetChanged();
        }
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyBatchProgressAll(String bookId) {
        // Passes the book id to the dialog if the dialog has been created.
        if (downloadProgressDialog != null) {
            downloadProgressDialog.notifyAllData(bookId);
        }
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(), null, "磁盘空间不足，请先清理", "去清理", (confirm, extra) -> startActivity(new Intent(getActivity(), ClearActivity.class)));
    }

    @Override
    public void showBatchDownloadFailureDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(), "教辅更新失败", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg4), "好的，我知道了", null);
    }

    @Override
    public void showBatchDownloadingDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(), "教辅更新中", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg5), "好的，我知道了", null);
    }

    @Override
    public void showAddBookToDownloadTaskToast() {
        CustomToastUtil.showInfoToast("已加入更新队列");
    }

    @Override
    public void notifyTops(String bookId,int flag) {
        // Only the common adapter tracks pins. The event carries the caller's flag, where
        // notifyView always sends 1.
        if (commonAdapter != null) {
            commonAdapter.setTop(bookId);
            commonAdapter.notifyDataSetChanged();
        }
        EventMsg msg = new EventMsg("EVENT_BOOK_BACK_TO_DESKTOP");
        msg.setObject(bookId);
        msg.setFlag(flag);
        EventBusUtil.sendMsg(msg);
    }

    @Override
    public void addBookDownloadResultToDialog(BatchDownloadResult downloadResult) {
        if (downloadProgressDialog != null) {
            downloadProgressDialog.addBookDownloadResult(downloadResult);
        }
    }

    /**
     * Finds the history row with bookId and hands its index to notifyView with action 2, sending
     * the book id. Returns at the first match. Does nothing if there is no history adapter, no
     * rows, or the history list is not the one shown.
     */
    @Override
    public void downLoadHistory(String bookId) {
        if (historyAdapter == null || state != 1) return;
        List<BookBean> data = historyAdapter.getList();
        if (Utils.isListEmpty(data)) return;
        for (int i = 0, size = data.size(); i < size; i++) {
            String placeDownloadId = data.get(i).getBookId();
            // bookId is the argument to equals, so a null bookId matches no row.
            if (placeDownloadId.equals(bookId)) {
                // With state 1, action 2 removes row i from history and moves its count from
                // textNum2 to textNum.
                notifyView(2, i, bookId);
                return;
            }
        }
    }

    @Override
    public void updateBookResultStatusInDialog(String bookId) {
        if (downloadProgressDialog != null) {
            downloadProgressDialog.updateBookResultType(bookId);
        }
    }

    @Override
    public void removeBookFromDialog(String bookId) {
        if (downloadProgressDialog != null) {
            downloadProgressDialog.removeBookResult(bookId);
        }
    }

    @Override
    public void onDestroyView() {
        // The views are going away, so the service connection and any progress indicator are
        // released with them.
        super.onDestroyView();
        unbindBatchService();
        hideProgress();
    }

    private void unbindBatchService() {
        // unbindService throws when the connection is not bound, for example on a second call
        // after the unbind event. The catch then prints the trace and skips onServiceUnbind.
        if (getActivity() != null && presenter != null) {
            try {
                getActivity().unbindService(batchDownloadConn);
                ((SubjectDetailPresenter) presenter).onServiceUnbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
