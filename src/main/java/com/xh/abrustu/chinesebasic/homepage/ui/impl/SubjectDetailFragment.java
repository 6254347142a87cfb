/*
 * Shows a subject's study books in three collapsible panels: history (state 1), common (state 2)
 * and not-common (state 3). Each panel has its own list, pull-to-refresh layout and empty view.
 * Tapping a header goes through setView, which records the open panel in state and asks the
 * presenter for data. The presenter answers through refreshView(SubjectInfoResponse), which fills
 * only that panel's lazily created adapter, and through notifyView, which removes a moved row
 * locally and shifts the "本" count labels. Batch updating runs through a presenter-driven progress
 * dialog and a bound BatchDownloadService, which is unbound when the view is destroyed or when an
 * unbind event arrives.
 */
package com.xh.abrustu.chinesebasic.homepage.ui.impl;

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
import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.chinesebasic.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.chinesebasic.homepage.adapter.SubjectDetailAdapter;
import com.xh.abrustu.chinese.homepage.presenter.impl.SubjectDetailPresenter;
import com.xh.abrustu.chinese.homepage.ui.ISubjectDetailView;
import com.xh.abrustu.chinesebasic.mine.ui.impl.ClearActivity;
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
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view the presenter calls back into, as the single click listener for headers, tips
 * and buttons, and as the refresh listener for all three pull-to-refresh layouts.
 */
public class SubjectDetailFragment extends BaseFragment implements ISubjectDetailView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.xh.common.R.id.line)
    View line;
    /**
     * Per-panel book count labels holding text such as "3本": textNum belongs to common, textNum1
     * to not-common and textNum2 to history, matching the pairs notifyView passes to refreshView.
     */
    @BindView(R.id.text_num)
    FontTextView textNum;
    @BindView(R.id.text_num1)
    FontTextView textNum1;
    @BindView(R.id.text_num2)
    FontTextView textNum2;
    /**
     * Tip icons, one per panel; onClick shows a tip dialog anchored at the tapped icon.
     */
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_more1)
    ImageView ivMore1;
    @BindView(R.id.iv_more2)
    ImageView ivMore2;
    /**
     * Shortcut rows whose taps the presenter turns into navigation; showTopView and showKnowledge
     * set their visibility.
     */
    @BindView(R.id.errors)
    RelativeLayout errors;
    @BindView(R.id.exam_analysis)
    RelativeLayout examAnalysis;
    @BindView(R.id.knowledge_catalogue)
    RelativeLayout knowledgeCatalogue;
    /**
     * Its offset listener enlarges the space available to the open list while the bar collapses.
     */
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    /**
     * Each panel has a list inside a refresh layout plus an empty view; setData shows one of the
     * two and hides the other.
     */
    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;
    @BindView(R.id.refresh_common)
    SwipeRefreshLayout refreshCommon;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.recycler_nocommon)
    RecyclerView recyclerNocommon;
    @BindView(R.id.refresh_nocommon)
    SwipeRefreshLayout refreshNocommon;
    @BindView(R.id.ll_empty1)
    LinearLayout llEmpty1;
    @BindView(R.id.recycler_history)
    RecyclerView recyclerHistory;
    @BindView(R.id.refresh_history)
    SwipeRefreshLayout refreshHistory;
    @BindView(R.id.ll_empty2)
    LinearLayout llEmpty2;
    @BindView(R.id.line_knowledge)
    RelativeLayout lineKnowledge;
    @BindView(R.id.line_exam)
    View lineExam;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.tv_download_count)
    TextView tvDownloadCount;
    @BindView(R.id.iv_download_status)
    ImageView ivDownloadStatus;
    @BindView(R.id.text_home_num)
    FontTextView textHomeNum;
    @BindView(R.id.iv_energy)
    ImageView ivEnergy;
    @BindView(R.id.text_energy)
    FontTextView textEnergy;
    @BindView(R.id.text_translate)
    FontTextView textTranslate;
    @BindView(R.id.text_book_store)
    FontTextView textBookStore;

    @BindView(com.R.id.parent)
    LinearLayout parent;

    /**
     * Header rows the user taps to open a panel; the FrameLayouts beneath them are the collapsible
     * bodies, and the ImageViews are arrows whose selected state marks the open panel.
     */
    @BindView(R.id.ll_common)
    LinearLayout llCommon;
    @BindView(R.id.ll_common_more)
    FrameLayout llCommonMore;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.ll_history_more)
    FrameLayout llHistoryMore;
    @BindView(R.id.ll_nocommon)
    LinearLayout llNocommon;
    @BindView(R.id.ll_nocommon_more)
    FrameLayout llNocommonMore;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.iv_nocommon)
    ImageView ivNocommon;

    /**
     * Action codes the adapters pass as the callback's type. The common and not-common panels also
     * send the low values 0 to 3 for pinning and moving books.
     */
    public static final int ACTION_DO_EXERCISE = 100;
    public static final int ACTION_GO_TO_DOWNLOAD = 101;
    public static final int ACTION_BOOKDETAIL = 102;
    /**
     * The refresh layout that setData filled most recently; the app bar offset listener resizes
     * this one.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private SubjectDetailAdapter commonAdapter;
    private SubjectDetailAdapter noCommonAdapter;
    private SubjectDetailAdapter historyAdapter;
    /**
     * Open panel: 1 history, 2 common, 3 not-common. It starts at -1, so the first setView call
     * always takes the switching branch and loads data.
     */
    private int state = -1;
    /**
     * Height of one list row in pixels, from the dp_140 dimension; a list is sized to height times
     * size, capped at current.
     */
    private int height;
    private int size;
    /**
     * Height currently available to a list. It starts at max and grows while the app bar
     * collapses.
     */
    private int current = 0;
    /**
     * Display height minus the status bar and the dp_386 dimension, worked out once in initView.
     */
    private int max = 0;

    private BatchDownloadProgressDialog downloadProgressDialog;

    /**
     * Casts the binder to the service's own binder type and hands it to the callback that
     * bindBatchDownloadService stored before binding. On disconnect the presenter is told the
     * binding is gone.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务已绑定");
            BatchDownloadService.BatchDownloadBinder downloadBinder = (BatchDownloadService.BatchDownloadBinder) service;
            if (callback != null) {
                callback.onBindSuccess(downloadBinder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务连接中断");
            ((SubjectDetailPresenter) presenter).onServiceUnbind();
        }
    };
    /**
     * Set by bindBatchDownloadService just before bindService, so the connection can pass the
     * binder to it.
     */
    private BatchDownloadBindCallback callback;

    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_subject_detail;
    }

    @Override
    protected void initView() {
        appbar.addOnOffsetChangedListener(listener);
        // Default display height in pixels. For example, 1920 minus a 48 px status bar minus
        // dp_386 resolving to 579 px gives max = 1293.
        max = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // getIdentifier returns 0 when the platform resource is missing, in which case no status
        // bar height is subtracted.
        int height_status = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (height_status > 0) {
            int resourceId = getActivity().getResources().getDimensionPixelSize(height_status);
            max = max - resourceId;
        }
        max = max - getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_386);
        // Until the app bar moves, every list is capped at max.
        current = max;

        ((SubjectDetailPresenter) presenter).init(getArguments());
        // Row height used with size to work out list heights in setData, refreshView and the
        // offset listener.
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

        //不常用
        recyclerNocommon.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerNocommon.addItemDecoration(new RecycleViewLineDecoration(color, 2));

        //历史阅读数据
        recyclerHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerHistory.addItemDecoration(new RecycleViewLineDecoration(color, 2));

        // All three layouts share one listener; onRefresh reloads whichever panel state names, so
        // it does not matter which layout was pulled.
        refreshCommon.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));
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

    /**
     * moduleConfig相关代码
     */
    private void showTopView() {
        examAnalysis.setVisibility(ModuleConfigManager.getInstance().isExamAnalysisOpen() ? View.VISIBLE : View.GONE);
        lineExam.setVisibility(ModuleConfigManager.getInstance().isExamAnalysisOpen() ? View.VISIBLE : View.GONE);
        errors.setVisibility(ModuleConfigManager.getInstance().isWrongBookOpen() ? View.VISIBLE : View.GONE);
        // Runs last, so parent and the app bar end up hidden whatever the flags above chose.
        setTopViewVisibility();
    }

    /**
     * Also called from showKnowledge, so the header stays hidden after the presenter toggles the
     * knowledge row.
     */
    private void setTopViewVisibility() {
        //隐藏上方布局
        parent.setVisibility(View.GONE);
        appbar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Opens the common panel and loads it once the host activity exists.
        super.onActivityCreated(savedInstanceState);
        initCommonData();
    }

    @Override
    public void initCommonData() {
        // llCommon is null until the views are bound, so a call before that does nothing.
        if (llCommon != null) {
            LogUtils.d("initCommonData");
            // With state still -1 this switches to the common panel and requests its data; if
            // common is already open it only folds or unfolds its body.
            setView(2, llCommonMore, ivCommon);
        }
    }

    private AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // An offset of 0 means the bar is fully expanded; returning early keeps the current
            // value from the last move.
            if (verticalOffset == 0) {
                return;
            }
            // AppBarLayout reports offsets of zero or below, so current grows as the bar
            // collapses. For example, max 1293 and offset -200 give current 1493.
            current = max - verticalOffset;
            if (swipeRefreshLayout != null) {
                ViewGroup.LayoutParams layoutParams = swipeRefreshLayout.getLayoutParams();
                // Caps the list at the available space. With rows of 420 px and 5 books, 2100
                // exceeds 1493, so the layout gets 1493 and scrolls inside.
                if (height * size > current) {
                    layoutParams.height = current;
                } else {
                    layoutParams.height = height * size;
                }
                swipeRefreshLayout.setLayoutParams(layoutParams);
            }
        }
    };

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, so the presenter and the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg eventMsg) {
        switch (eventMsg.getAction()) {
            case "eventBookDownloadSuccess":
                //书籍下载完成的时候重新请求数据
                ((SubjectDetailPresenter) presenter).requestData(state);
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                // Lets another part of the app release this fragment's service binding without
                // waiting for onDestroyView.
                unbindBatchService();
                break;
        }
    }

    public SubjectDetailPresenter createPresenter() {
        return new SubjectDetailPresenter();
    }


    @Override
    public void onClick(View v) {
        if (v == null) return;
        // Header rows go through setView with their panel code, body and arrow; the tip icons show
        // a tip dialog anchored at the tapped view.
        switch (v.getId()) {
            case R.id.errors:
                ((SubjectDetailPresenter) presenter).jumpToErrors(getActivity());
                break;
            case R.id.exam_analysis:
                ((SubjectDetailPresenter) presenter).jumpToExamAnalysis(getActivity());
                break;
            case R.id.knowledge_catalogue:
                ((SubjectDetailPresenter) presenter).jumpToStudyInfo(getActivity());
                break;
            /**
             * 点击 分类
             */
            case R.id.ll_common:
                LogUtils.d("initCommonData-ll_common");
                setView(2, llCommonMore, ivCommon);
                break;
            case R.id.ll_nocommon:
                setView(3, llNocommonMore, ivNocommon);
                break;
            case R.id.ll_history:
                setView(1, llHistoryMore, ivHistory);
                break;
            case R.id.text_book_store:
                //书城
                Intent intent = new Intent(getActivity(), BookStoreActivity.class);
                // Passes the presenter's subject id so the book store opens on the same subject.
                intent.putExtra("SUBJECT_ID", ((SubjectDetailPresenter) presenter).getSubjectId());
                startActivity(intent);
                break;
            case R.id.iv_more:
                SelectQuestionJudgeDialog.showExamRequireTipDialog(getActivity(), v, "近期使用、添加的教辅/设置常用的教辅");
                break;
            case R.id.iv_more1:
                SelectQuestionJudgeDialog.showExamRequireTipDialog(getActivity(), v, "取消常用的教辅/超过30天没有使用的教辅");
                break;
            case R.id.iv_more2:
                SelectQuestionJudgeDialog.showExamRequireTipDialog(getActivity(), v, "已删除的教辅/超过60天没有使用的教辅");
                break;
            case R.id.iv_down:
                // The dialog exists only after the presenter has called
                // initBatchDownloadProgressDialog or updateBatchDownloadProgressDialog; before
                // that the tap does nothing.
                if (downloadProgressDialog != null) {
                    downloadProgressDialog.show();
                }
                break;

            case R.id.text_translate:
                // Posts the jump event for another screen to handle, then closes the host
                // activity.
                EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_REFEREE_AREA"));
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the open panel's header only folds or unfolds its body, with no reload. Tapping
     * another header shows only that panel's body, selects only its arrow, records its code and
     * requests its data. For example, with common open, tapping history hides the common body,
     * shows the history body, sets state to 1 and calls requestData(1); tapping history again just
     * collapses it.
     */
    private void setView(int i, ViewGroup layout, ImageView iv) {
        if (i == state) {
            if (layout.getVisibility() == View.VISIBLE) {
                layout.setVisibility(View.GONE);
                iv.setSelected(false);
            } else {
                layout.setVisibility(View.VISIBLE);
                iv.setSelected(true);
            }
            return;
        }
        llCommonMore.setVisibility(layout == llCommonMore ? View.VISIBLE : View.GONE);
        llNocommonMore.setVisibility(layout == llNocommonMore ? View.VISIBLE : View.GONE);
        llHistoryMore.setVisibility(layout == llHistoryMore ? View.VISIBLE : View.GONE);
        ivCommon.setSelected(ivCommon == iv);
        ivNocommon.setSelected(ivNocommon == iv);
        ivHistory.setSelected(ivHistory == iv);
        // state must be set before the request, because the presenter's answer reaches
        // refreshView, which picks the panel by state.
        state = i;
        ((SubjectDetailPresenter) presenter).requestData(state);
    }


    /**
     * 设置底部书本列表
     *
     * @param response
     */
    @Override
    public void refreshView(SubjectInfoResponse response) {
        // Counts are cleared on every load. A later refreshView(adapter, ...) then fails to parse
        // the empty text, so the destination label becomes "1本" and the source label is left
        // unchanged.
        textNum.setText("");
        textNum1.setText("");
        textNum2.setText("");

        textEnergy.setText(response.getHp() + "");
        // The energy icon and text are enabled only while hp is above zero.
        textEnergy.setEnabled(response.getHp() > 0);
        ivEnergy.setEnabled(response.getHp() > 0);
        // hidePhysicalPower sets the energy text to INVISIBLE when energy is hidden; in that case
        // the translate button is left as it is. Otherwise it shows only when hp is zero or below.
        if (textEnergy.getVisibility() != View.INVISIBLE) {
            textTranslate.setVisibility(response.getHp() > 0 ? View.GONE : View.VISIBLE);
        }
        int num = response.getUnFinishHomeWorkCount();
        // With no unfinished homework the label is blanked and its divider hidden; otherwise
        // tapping the label posts an event for the host screen.
        if (num == 0) {
            textHomeNum.setText("");
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            textHomeNum.setText(num + "份作业");
            OnClickHelper.setOnClickListener(textHomeNum, view -> {
                EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_WORK"));
            });
        }

        // Both book lists are filtered the same way, keeping only books whose type is 6. A null or
        // empty list leaves an empty result, which setData shows as the empty view.
        List<BookBean> allList = response.getBookStudentResponseList();
        List<BookBean> list = new ArrayList();
        if (!Utils.isListEmpty(allList)) {
            //添加过滤功能
            for (BookBean bookBean : allList) {
                if (bookBean.getType() == 6) {
                    list.add(bookBean);
                }
            }
        }

        List<BookBean> topList = response.getTopBookDtoList();
        List<BookBean> topLisBookBean = new ArrayList<>();
        // Ids of the pinned books. The adapter receives them, and the common panel's pin toggle
        // checks a book against them.
        List<String> tops = new ArrayList<>();
        if (!Utils.isListEmpty(topList)) {
            //添加过滤功能
            for (BookBean bookBean : topList) {
                if (bookBean.getType() == 6) {
                    topLisBookBean.add(bookBean);
                    tops.add(bookBean.getBookId());
                }
            }
        }


        // Each panel's adapter is built once, with its state code passed in, and is bound to its
        // own list; later loads reuse it through setData.
        switch (state) {
            case 1: {//历史
                if (historyAdapter == null) {
                    historyAdapter = new SubjectDetailAdapter(getActivity(), state);
                    // section is the row position. When the adapter has no item there, the list
                    // and position are uploaded to the log and the user is asked to pull to
                    // refresh.
                    historyAdapter.setOnItemChildViewClickListener((view, section, type, object) -> {
                        BookBean model = historyAdapter.getItem(section);
                        if (model == null) {
                            try {
                                LogManager.getInstance().uploadLog(JsonUtil.toJsonString(historyAdapter.getList()) + "--his--" + section);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast("下拉刷新下试试");
                            return;
                        }
                        switch (type) {
                            case ACTION_DO_EXERCISE:
                                ((SubjectDetailPresenter) presenter).clickOnDoExercise(getActivity(), model);
                                break;
                            case ACTION_GO_TO_DOWNLOAD:
                                goToDownload(model);
                                break;
                            case ACTION_BOOKDETAIL:
                                ((SubjectDetailPresenter) presenter).jump2StudentBookDetailPage(getActivity(), model);
                            default:
                                break;
                        }
                    });
                    recyclerHistory.setAdapter(historyAdapter);
                }
                setData(list, refreshHistory, llEmpty2, historyAdapter, tops);
                break;
            }
            case 2: {//常用
                if (commonAdapter == null) {
                    commonAdapter = new SubjectDetailAdapter(getActivity(), state);
                    commonAdapter.addList(list);
                    commonAdapter.setOnItemChildViewClickListener((view, section, type, object) -> {
                        BookBean model = commonAdapter.getItem(section);
                        if (model == null) {
                            try {
                                LogManager.getInstance().uploadLog(JsonUtil.toJsonString(commonAdapter.getList()) + "--com--" + section);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast("下拉刷新下试试");
                            return;
                        }
                        switch (type) {
                            // Pin toggle: a book not in the tops gets setTop with 2, a pinned one
                            // gets 1. For example, with tops [A, B], tapping C sends setTop(C, 2)
                            // and tapping A sends setTop(A, 1); the presenter answers through
                            // notifyTops.
                            case 0:
                                List<String> commonTops = commonAdapter.getTops();
                                ((SubjectDetailPresenter) presenter).setTop(model.getBookId(), -1 == commonTops.indexOf(model.getBookId()) ? 2 : 1);
                                break;
                            // Move codes match the panel codes, and each panel offers only the
                            // other two: common sends 1 or 3, not-common sends 1 or 2. The
                            // presenter then calls notifyView with the same type and position.
                            case 1:
                            case 3:
                                ((SubjectDetailPresenter) presenter).changeState(model.getBookId(), type, section);
                                break;
                            case ACTION_DO_EXERCISE:
                                ((SubjectDetailPresenter) presenter).clickOnDoExercise(getActivity(), model);
                                break;
                            case ACTION_GO_TO_DOWNLOAD:
                                goToDownload(model);
                                break;
                            case ACTION_BOOKDETAIL:
                                ((SubjectDetailPresenter) presenter).jump2StudentBookDetailPage(getActivity(), model);
                                break;
                            default:
                                break;
                        }
                    });
                    recyclerCommon.setAdapter(commonAdapter);
                }
                setData(list, refreshCommon, llEmpty, commonAdapter, tops);
                break;
            }
            case 3: {//不常用
                if (noCommonAdapter == null) {
                    noCommonAdapter = new SubjectDetailAdapter(getActivity(), state);
                    noCommonAdapter.addList(list);
                    noCommonAdapter.setOnItemChildViewClickListener((view, section, type, object) -> {
                        BookBean model = noCommonAdapter.getItem(section);
                        if (model == null) {
                            try {
                                LogManager.getInstance().uploadLog(JsonUtil.toJsonString(noCommonAdapter.getList()) + "--no--" + section);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast("下拉刷新下试试");
                            return;
                        }
                        switch (type) {
                            case 1:
                            case 2:
                                ((SubjectDetailPresenter) presenter).changeState(model.getBookId(), type, section);
                                break;
                            case ACTION_DO_EXERCISE:
                                ((SubjectDetailPresenter) presenter).clickOnDoExercise(getActivity(), model);
                                break;
                            case ACTION_GO_TO_DOWNLOAD:
                                goToDownload(model);
                                break;
                            case ACTION_BOOKDETAIL:
                                ((SubjectDetailPresenter) presenter).jump2StudentBookDetailPage(getActivity(), model);
                            default:
                                break;
                        }
                    });
                    recyclerNocommon.setAdapter(noCommonAdapter);
                }
                setData(list, refreshNocommon, llEmpty1, noCommonAdapter, tops);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Stops the spinner and records the layout for the offset listener. Empty data shows the empty
     * view and leaves the adapter and size untouched. Otherwise the adapter receives the tops and
     * rows, and the list is sized to min(height × size, current): with 420 px rows and current
     * 1293, 3 books give 1260 and 4 books give 1293.
     */
    private void setData(List<BookBean> data, SwipeRefreshLayout refreshLayout, LinearLayout emptyview, SubjectDetailAdapter adapter, List<String> tops) {
        refreshLayout.setRefreshing(false);
        swipeRefreshLayout = refreshLayout;
        if (data == null || data.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyview.setVisibility(View.GONE);
            adapter.setTops(tops);
            adapter.setList(data);
            adapter.notifyDataSetChanged();

            size = data.size();

            ViewGroup.LayoutParams layoutParams = refreshLayout.getLayoutParams();
            if (height * size > current) {
                layoutParams.height = current;
            } else {
                layoutParams.height = height * size;
            }
            refreshLayout.setLayoutParams(layoutParams);
        }
    }


    /**
     * 下载点击(未下载 再更新)
     *
     * @param model 教辅书籍对象
     */
    private void goToDownload(BookBean model) {
        if (model.getStatus() == 1) {
            ((SubjectDetailPresenter) presenter).goToDownloadHistory(model);
        } else {
            BatchDownloadResult mBatchDownloadResult = downloadProgressDialog != null ? downloadProgressDialog.getDownloadResult(model.getBookId()) : null;
            ((SubjectDetailPresenter) presenter).goToDownload(model, mBatchDownloadResult);
        }
    }

    /**
     * 请求数据后刷新对应页面
     *
     * @param type
     * @param position
     */
    @Override
    public void notifyView(int type, int position, String bookId) {
        // Which list loses a row depends on the open panel. The type parameter only chooses which
        // count label goes up: 1 raises the history count, and any other value raises the
        // remaining panel's count.
        switch (this.state) {
            // The history panel always moves its count to the common label, whatever type says.
            case 1: //历史
                refreshView(historyAdapter, position, refreshHistory, textNum2, textNum, llEmpty2);
                break;
            case 2: //常用
                refreshView(commonAdapter, position, refreshCommon, textNum, 1 == type ? textNum2 : textNum1, llEmpty);
                break;
            case 3: //不常用
                refreshView(noCommonAdapter, position, refreshNocommon, textNum1, 1 == type ? textNum2 : textNum, llEmpty1);
                break;
            default:
                break;
        }
        //发送事件到教辅界面通知刷新桌面
        EventMsg eventMsg =
                new EventMsg("EVENT_BOOK_BACK_TO_DESKTOP");
        // Tells the desktop screen which book changed, always with flag 1; notifyTops uses the
        // caller's flag instead.
        eventMsg.setObject(bookId);
        eventMsg.setFlag(1);
        EventBusUtil.sendMsg(eventMsg);
    }

    @Override
    public void notifyFailed() {
        // Only the open panel's spinner is stopped; the lists keep their previous rows.
        switch (state) {
            case 1: //历史
                refreshHistory.setRefreshing(false);
                break;
            case 2: //常用
                refreshCommon.setRefreshing(false);
                break;
            case 3: //不常用
                refreshNocommon.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    /**
     * 教辅操作后本地刷新
     *
     * @param adapter
     * @param section
     * @param refreshLayout
     * @param fromCountView
     * @param toCountView
     * @param emptyview
     */
    private void refreshView(SubjectDetailAdapter adapter, int section, SwipeRefreshLayout refreshLayout, TextView fromCountView, TextView toCountView, LinearLayout emptyview) {
        if (adapter == null) {
            return;
        }
        if (1 == adapter.getItemCount()) {
            refreshLayout.setVisibility(View.GONE);
            emptyview.setVisibility(View.VISIBLE);
        } else {
            adapter.remove(section);
            adapter.notifyDataSetChanged();
            ViewGroup.LayoutParams layoutParams = refreshLayout.getLayoutParams();
            size = adapter.getItemCount();
            if (height * size > current) {
                layoutParams.height = current;
            } else {
                layoutParams.height = height * size;
            }
            //整体重新计算设置高度
            refreshLayout.setLayoutParams(layoutParams);
        }

        try {
            // Labels are numbers followed by "本". "3本" becomes "2本", and "1本" becomes empty text.
            // Text that cannot be parsed, such as an empty label, is left alone.
            int i = Integer.parseInt(fromCountView.getText().toString().replace("本", ""));
            if (1 == i) {
                fromCountView.setText("");
            } else {
                fromCountView.setText((i - 1) + "本");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // "2本" becomes "3本". When parsing fails, for example on an empty label, the label is
            // set to "1本".
            int j = Integer.parseInt(toCountView.getText().toString().replace("本", ""));
            toCountView.setText((j + 1) + "本");
        } catch (Exception e) {
            e.printStackTrace();
            toCountView.setText("1本");
        }
    }


    /**
     * 控制知识目录的显示
     *
     * @param show
     */
    @Override
    public void showKnowledge(boolean show) {
        // The knowledge row and its divider change together, and the header area is then hidden
        // again.
        if (show) {
            lineKnowledge.setVisibility(View.VISIBLE);
            knowledgeCatalogue.setVisibility(View.VISIBLE);
        } else {
            lineKnowledge.setVisibility(View.GONE);
            knowledgeCatalogue.setVisibility(View.GONE);
        }
        setTopViewVisibility();
    }

    /**
     * 控制隐藏体力值显示
     *
     * @param hide
     */
    @Override
    public void hidePhysicalPower(boolean hide) {
        // Energy shows only when the referee module is on and hide is false. INVISIBLE keeps the
        // space and also tells refreshView not to toggle the translate button.
        if (ModuleConfigManager.getInstance().isRefereeOpen() && (!hide)) {
            ivEnergy.setVisibility(View.VISIBLE);
            textEnergy.setVisibility(View.VISIBLE);
        } else {
            ivEnergy.setVisibility(View.INVISIBLE);
            textEnergy.setVisibility(View.INVISIBLE);
        }
        // Always hidden here; a later refreshView can show it when energy is visible and hp is
        // zero.
        textTranslate.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // When common is already open, it is reloaded directly. Otherwise initCommonData switches
        // to it, which also loads it, instead of folding the open body.
        if (state == 2) {
            ((SubjectDetailPresenter) presenter).requestData(state);
        } else {
            initCommonData();
        }
    }

    @Override
    public void onRefresh() {
        ((SubjectDetailPresenter) presenter).requestData(state);
    }

    @Override
    public void initBatchDownloadProgressDialog(List<BookBean> bookList) {
        //初始化批量下载弹窗
        downloadProgressDialog = new BatchDownloadProgressDialog(getActivity(), bookList, null, this::onStartDownload);
    }

    @Override
    public void updateBatchDownloadProgressDialog(List<BookBean> bookList,
                                                  ConcurrentHashMap<String, BatchDownloadResult> resultMap) {
        // The dialog is created with results only when none exists; otherwise the current instance
        // takes the new lists in place.
        if (downloadProgressDialog == null) {
            downloadProgressDialog = new BatchDownloadProgressDialog(getActivity(), bookList, resultMap, this::onStartDownload);
        } else {
            downloadProgressDialog.updateDataList(bookList, resultMap);
        }
    }

    @Override
    public void setBatchDownload(int downloadCount, int downloadStatus) {
        // The status image is hidden first. Codes 1 and 2 show the count badge only when the count
        // is above zero, code 3 shows the finished image with no count, and any other code shows
        // the failure image.
        ivDownloadStatus.setVisibility(View.GONE);
        switch (downloadStatus) {
            case 1:
                //说明当前有多少本书需要更新，但是并未开始批量下载
                if (downloadCount > 0) {
                    tvDownloadCount.setText(downloadCount + "");
                    tvDownloadCount.setVisibility(View.VISIBLE);
                } else {
                    tvDownloadCount.setVisibility(View.GONE);
                }
                break;
            case 2:
                //批量更新
                if (downloadCount > 0) {
                    tvDownloadCount.setText(downloadCount + "");
                    tvDownloadCount.setVisibility(View.VISIBLE);
                } else {
                    tvDownloadCount.setVisibility(View.GONE);
                }
                break;
            case 3:
                //全部书籍更新完成
                tvDownloadCount.setVisibility(View.GONE);
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_two);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                break;
            default:
                //批量更新失败显示
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_three);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                tvDownloadCount.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Called by the dialog with the chosen download results; the presenter creates the tasks.
     */
    public void onStartDownload(List<BatchDownloadResult> results) {
        //通知网络请求更新状态
        ((SubjectDetailPresenter) presenter).createNewDownloadTasks(results);
    }

    @Override
    public void bindBatchDownloadService(BatchDownloadBindCallback callback) {
        // Stored before binding so onServiceConnected can pass the binder to it. BIND_AUTO_CREATE
        // starts the service if it is not running, and the binding is made on the activity, which
        // unbindBatchService also uses.
        this.callback = callback;
        Intent bindIntent = new Intent(getActivity(), BatchDownloadService.class);
        getActivity().bindService(bindIntent, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }


    /**
     * 刷新页面数据
     *
     * @param state
     */
    @Override
    public void notifyBook(String bookId, Integer state) {
        //刷新数据
        if (state == null) {
            // A null state redraws every panel; a code redraws only that panel's adapter, if it
            // has been created.
            notifyAllData();
        } else {
            switch (state) {
                case 1:
                    if (historyAdapter != null) {
                        historyAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if (commonAdapter != null) {
                        commonAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    if (noCommonAdapter != null) {
                        noCommonAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void notifyAllData() {
        // Adapters exist only for panels opened at least once, so each is checked before
        // redrawing.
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
        // Passes the book id on to the dialog; nothing happens when no dialog exists.
        if (downloadProgressDialog != null) {
            downloadProgressDialog.notifyAllData(bookId);
        }
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(),
                null, "磁盘空间不足，请先清理",
                "去清理", (type, bean) -> {
                    Intent clearIntent = new Intent(getActivity(), ClearActivity.class);
                    startActivity(clearIntent);
                });
    }

    @Override
    public void showBatchDownloadFailureDialog() {
        // A single-button dialog with text from a string resource; its button has no further
        // action.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(),
                "教辅更新失败", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg4),
                "好的，我知道了", null);
    }

    @Override
    public void showBatchDownloadingDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(),
                "教辅更新中", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg5),
                "好的，我知道了", null);
    }

    @Override
    public void showAddBookToDownloadTaskToast() {
        CustomToastUtil.showInfoToast("已加入更新队列");
    }

    @Override
    public void notifyTops(String bookId, int flag) {
        // Pinning changes only the common list. The desktop is told with the caller's flag value
        // as the flag.
        if (commonAdapter != null) {
            // The adapter receives the book id and the common list is redrawn.
            commonAdapter.setTop(bookId);
            commonAdapter.notifyDataSetChanged();
        }

        //发送事件到教辅界面通知刷新桌面
        EventMsg eventMsg =
                new EventMsg("EVENT_BOOK_BACK_TO_DESKTOP");
        eventMsg.setObject(bookId);
        eventMsg.setFlag(flag);
        EventBusUtil.sendMsg(eventMsg);
    }

    @Override
    public void addBookDownloadResultToDialog(BatchDownloadResult downloadResult) {
        // A result that arrives before the dialog exists is dropped.
        if (downloadProgressDialog != null) {
            downloadProgressDialog.addBookDownloadResult(downloadResult);
        }
    }

    @Override
    public void downLoadHistory(String bookId) {
        // Acts only while the history panel is open. The first row whose book id matches goes
        // through notifyView, which in the history panel removes it and moves one from the history
        // count to the common count.
        if (historyAdapter == null || state != 1) return;
        List<BookBean> books = historyAdapter.getList();
        if (Utils.isListEmpty(books)) return;
        for (int i = 0, len = books.size(); i < len; i++) {
            BookBean book = books.get(i);
            if (book.getBookId().equals(bookId)) {
                notifyView(2, i, bookId);
                break;
            }
        }
    }

    @Override
    public void updateBookResultStatusInDialog(String bookId) {
        if (downloadProgressDialog != null) {
            // Like the other dialog forwards, this does nothing until the dialog exists.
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
        // Releases the service binding and any progress indicator once the view is torn down.
        super.onDestroyView();
        unbindBatchService();
        hideProgress();
    }

    private void unbindBatchService() {
        // unbindService throws IllegalArgumentException when the connection is not bound, for
        // example when nothing was bound or it was already released by the event. The catch
        // absorbs that, and the presenter's onServiceUnbind is then skipped.
        if (getActivity() != null && presenter != null) {
            try {
                getActivity().unbindService(batchDownloadConn);
                ((SubjectDetailPresenter) presenter).onServiceUnbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
