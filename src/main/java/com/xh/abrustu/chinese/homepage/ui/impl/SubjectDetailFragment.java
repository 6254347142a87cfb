/*
 * Shows a subject's books split across three collapsible lists. Only one list is open at a time,
 * and the `state` field records which one. Each open request goes to the presenter, whose reply
 * comes back through `refreshView(SubjectInfoResponse)`; that fills the matching adapter and sizes
 * its swipe-refresh container. Row clicks go back to the presenter, which reports moves through
 * `notifyView`, tops through `notifyTops` and download outcomes through the batch-download
 * callbacks. The app-bar offset listener and `setData` share `current`, `size`, `height` and
 * `swipeRefreshLayout` so the open list's height tracks the free space. The fragment also binds
 * the batch download service and drives its progress dialog and badge.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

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
import com.xh.abrustu.chinese.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.chinese.homepage.adapter.SubjectDetailAdapter;
import com.xh.abrustu.chinese.homepage.presenter.impl.SubjectDetailPresenter;
import com.xh.abrustu.chinese.homepage.ui.ISubjectDetailView;
import com.xh.abrustu.chinese.mine.ui.impl.ClearActivity;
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

/**
 * Acts as the view of `SubjectDetailPresenter`, whose methods are reached by casting `presenter`.
 * Listens to its own clicks and to the pull-to-refresh of all three lists. Receives main-thread
 * EventBus messages because `isRegisterEventBus` returns true.
 */
public class SubjectDetailFragment extends BaseFragment implements ISubjectDetailView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.text_num2)
    FontTextView textNum2;
    @BindView(R.id.ll_common)
    LinearLayout llCommon;
    @BindView(R.id.text_num)
    FontTextView textNum;
    @BindView(R.id.ll_nocommon)
    LinearLayout llNocommon;
    @BindView(R.id.text_num1)
    FontTextView textNum1;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_common)
    ImageView ivCommon;

    @BindView(R.id.recycler_history)
    RecyclerView recyclerHistory;
    @BindView(R.id.ll_history_more)
    FrameLayout llHistoryMore;

    @BindView(R.id.iv_nocommon)
    ImageView ivNocommon;
    @BindView(R.id.recycler_nocommon)
    RecyclerView recyclerNocommon;
    @BindView(R.id.ll_nocommon_more)
    FrameLayout llNocommonMore;

    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;
    @BindView(R.id.ll_common_more)
    FrameLayout llCommonMore;

    @BindView(R.id.refresh_history)
    SwipeRefreshLayout refreshHistory;
    @BindView(R.id.refresh_nocommon)
    SwipeRefreshLayout refreshNocommon;
    @BindView(R.id.refresh_common)
    SwipeRefreshLayout refreshCommon;
    @BindView(R.id.iv_energy)
    ImageView ivEnergy;
    @BindView(R.id.text_energy)
    FontTextView textEnergy;
    @BindView(R.id.text_home_num)
    FontTextView textHomeNum;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @BindView(com.xh.common.R.id.line)
    View line;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_empty1)
    LinearLayout llEmpty1;
    @BindView(R.id.ll_empty2)
    LinearLayout llEmpty2;
    @BindView(R.id.text_translate)
    FontTextView textTranslate;
    @BindView(R.id.text_book_store)
    FontTextView textBookStore;
    @BindView(R.id.errors)
    RelativeLayout errors;
    @BindView(R.id.line_exam)
    View lineExam;
    @BindView(R.id.exam_analysis)
    RelativeLayout examAnalysis;
    @BindView(R.id.knowledge_catalogue)
    RelativeLayout knowledgeCatalogue;
    @BindView(R.id.iv_more1)
    ImageView ivMore1;
    @BindView(R.id.iv_more2)
    ImageView ivMore2;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.iv_down)
    ImageView ivDown;

    @BindView(R.id.iv_download_status)
    ImageView ivDownloadStatus;

    @BindView(R.id.tv_download_count)
    TextView tvDownloadCount;

    @BindView(com.R.id.parent)
    LinearLayout parent;

    @BindView(R.id.line_knowledge)
    RelativeLayout lineKnowledge;
    /**
     * Each adapter is built lazily on the first response that arrives while its list is open, then
     * reused for every later response, move and refresh of that list.
     */
    private SubjectDetailAdapter commonAdapter;
    private SubjectDetailAdapter noCommonAdapter;
    private SubjectDetailAdapter historyAdapter;

    /**
     * Action codes passed from adapter rows to the item listeners. They start at 100, so they stay
     * apart from the 0 to 3 codes handled in the same switches.
     */
    public static final int ACTION_DO_EXERCISE = 100;
    public static final int ACTION_GO_TO_DOWNLOAD = 101;
    public static final int ACTION_BOOKDETAIL = 102;
    // Selected list: 1 = history, 2 = common, 3 = not common
    private int state = -1;
    /**
     * Height in pixels the open list may use right now. It starts equal to `max` and grows as the
     * app bar scrolls away.
     */
    private int current = 0;
    /**
     * Base free height in pixels: the display height, minus the status bar when its dimension
     * exists, minus `dp_386`.
     */
    private int max = 0;
    /**
     * Row count of the list shown most recently by `setData` or shortened by `refreshView`; the
     * offset listener uses it to recompute the list height.
     */
    private int size;
    /**
     * Pixel height of one row, taken from `dp_140`. Multiplied by `size`, it gives the height the
     * list wants.
     */
    private int height;
    /**
     * Container of the list most recently filled by `setData`. The offset listener resizes only
     * this container and skips the resize while it is null.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created by `initBatchDownloadProgressDialog` or `updateBatchDownloadProgressDialog`. Until
     * then, the download button and every dialog-forwarding method do nothing.
     */
    private BatchDownloadProgressDialog downloadProgressDialog;
    /**
     * Stored by `bindBatchDownloadService` before the bind starts, because the connection delivers
     * the binder later and reads this field then.
     */
    private BatchDownloadBindCallback callback;

    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        // Casts the binder to `BatchDownloadBinder` and hands it to the stored callback. If no
        // callback was set, the binder is not passed on.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务已绑定");
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            if (callback != null) {
                callback.onBindSuccess(binder);
            }
        }

        // Tells the presenter the service link is gone, the same step `unbindBatchService` takes
        // after an explicit unbind.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务连接中断");
            ((SubjectDetailPresenter) presenter).onServiceUnbind();
        }
    };

    /**
     * Resizes the current list as the app bar moves, so the list never asks for more height than
     * is free.
     */
    private AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // An offset of 0 means the app bar is fully expanded. The method returns early,
            // leaving the height already set by `setData` or by the last nonzero offset.
            if (verticalOffset == 0) {
                return;
            }
            // `AppBarLayout` offsets run from 0 down to negative values, so subtracting makes
            // `current` larger as the bar collapses. Example: with `max` 500 and an offset of
            // -200, `current` becomes 700.
            current = max - verticalOffset;
            if (swipeRefreshLayout != null) {
                ViewGroup.LayoutParams layoutParams = swipeRefreshLayout.getLayoutParams();
                // Clamps to the smaller of the wanted and the free height. With `height` 140 and
                // `current` 700, 3 rows give 420, while 6 rows want 840 and get 700.
                if (height * size > current) {
                    layoutParams.height = current;
                } else {
                    layoutParams.height = height * size;
                }
                swipeRefreshLayout.setLayoutParams(layoutParams);
            }

        }
    };

    /**
     * Sets up the size limits, the click targets, the three list views and their refresh
     * listeners. Then it lets the presenter read the fragment arguments.
     */
    @Override
    protected void initView() {
        appbar.addOnOffsetChangedListener(listener);
        // Starts from the full display height in pixels; the status bar and the fixed header size
        // are taken away next.
        max = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // `getIdentifier` returns 0 when the platform has no `status_bar_height` dimension. In
        // that case the status bar is not subtracted.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
            max = max - statusBarHeight;
        }
        // The chained assignment makes `current` start equal to `max`, so before any scroll both
        // hold the same free height.
        current = max = max - getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_386);

        ((SubjectDetailPresenter) presenter).init(getArguments());
        // Used as a fixed per-row height when `setData` and `refreshView` size a list.
        height = getResources().getDimensionPixelOffset(com.xh.view.R.dimen.dp_140);

        OnClickHelper.setOnClickListener(llCommon, this);
        OnClickHelper.setOnClickListener(llNocommon, this);
        OnClickHelper.setOnClickListener(llHistory, this);
        OnClickHelper.setOnClickListener(textBookStore, this);
        OnClickHelper.setOnClickListener(ivDown, this);

        OnClickHelper.setOnClickListener(textTranslate, this);
        // The same divider color and thickness of 2 go to each list, each through its own
        // decoration instance.
        int itemColor = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_f1f1f1);
        recyclerCommon.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewLineDecoration itemDecoration = new RecycleViewLineDecoration(itemColor, 2);
        recyclerCommon.addItemDecoration(itemDecoration);

        recyclerNocommon.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewLineDecoration itemDecoration1 = new RecycleViewLineDecoration(itemColor, 2);
        recyclerNocommon.addItemDecoration(itemDecoration1);

        recyclerHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewLineDecoration itemDecoration2 = new RecycleViewLineDecoration(itemColor, 2);
        recyclerHistory.addItemDecoration(itemDecoration2);

        // All three refresh layouts share this fragment as listener, so `onRefresh` cannot tell
        // them apart and reloads whichever list `state` names.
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
     * Shows the exam-analysis entry, its divider and the wrong-question entry according to the
     * module switches, then applies `setTopViewVisibility`.
     */
    private void showTopView() {
        examAnalysis.setVisibility(ModuleConfigManager.getInstance().isExamAnalysisOpen() ? View.VISIBLE : View.GONE);
        lineExam.setVisibility(ModuleConfigManager.getInstance().isExamAnalysisOpen() ? View.VISIBLE : View.GONE);
        errors.setVisibility(ModuleConfigManager.getInstance().isWrongBookOpen() ? View.VISIBLE : View.GONE);
        setTopViewVisibility();
    }

    /**
     * Hides the `parent` group and the app bar whatever the module switches decided. `showTopView`
     * and `showKnowledge` both end with this call.
     */
    private void setTopViewVisibility() {
        parent.setVisibility(View.GONE);
        appbar.setVisibility(View.GONE);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the common list once the activity exists; `initCommonData` also triggers the first
        // data request.
        initCommonData();
    }

    /**
     * Opens the common list through `setView`, which requests its data when `state` is not already
     * 2. The null check skips the call when the views have not been bound.
     */
    @Override
    public void initCommonData() {
        if (llCommon != null) {
            LogUtils.d("initCommonData");
            setView(2, llCommonMore, ivCommon);
        }
    }

    /**
     * Runs on the main thread, so the handlers may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        switch (msg.getAction()) {
            // A finished book download reloads whichever list is open, using the current `state`.
            case "eventBookDownloadSuccess":
                ((SubjectDetailPresenter) presenter).requestData(state);
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                unbindBatchService();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public SubjectDetailPresenter initPresenter() {
        return new SubjectDetailPresenter();
    }

    @Override
    public void onClick(View v) {
        // A null view has no id to switch on, so only the tracking call runs before returning.
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_history:
                setView(1, llHistoryMore, ivHistory);
                break;
            case R.id.ll_common:
                LogUtils.d("initCommonData-ll_common");
                setView(2, llCommonMore, ivCommon);
                break;
            case R.id.ll_nocommon:
                setView(3, llNocommonMore, ivNocommon);
                break;
            // Opens the book store for this subject, passing the id the presenter holds.
            case R.id.text_book_store:
                Intent intent = new Intent(getActivity(), BookStoreActivity.class);
                intent.putExtra("SUBJECT_ID", ((SubjectDetailPresenter) presenter).getSubjectId());
                startActivity(intent);
                break;
            // Posts the jump event, then closes the host activity.
            case R.id.text_translate:
                EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_REFEREE_AREA"));
                getActivity().finish();
                break;
            case R.id.errors:
                ((SubjectDetailPresenter) presenter).jumpToErrors(getActivity());
                break;
            case R.id.exam_analysis:
                ((SubjectDetailPresenter) presenter).jumpToExamAnalysis(getActivity());
                break;
            case R.id.knowledge_catalogue:
                ((SubjectDetailPresenter) presenter).jumpToStudyInfo(getActivity());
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
            // Does nothing until the presenter has caused the progress dialog to be created.
            case R.id.iv_down:
                if (downloadProgressDialog != null) {
                    downloadProgressDialog.show();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Opens or toggles one of the three lists. `type` is the list number, `layout` its container
     * and `textView` its arrow icon.
     */
    private void setView(int type, ViewGroup layout, ImageView textView) {
        // Tapping the list that is already selected only folds or unfolds it and makes no new
        // request.
        if (type == state) {
            if (layout.getVisibility() == View.VISIBLE) {
                layout.setVisibility(View.GONE);
                textView.setSelected(false);
            } else {
                layout.setVisibility(View.VISIBLE);
                textView.setSelected(true);
            }
            return;
        }
        // Switching lists shows only the chosen container and selects only its icon. Then it
        // records the new `state` and asks the presenter for that list's data.
        llCommonMore.setVisibility(layout == llCommonMore ? View.VISIBLE : View.GONE);
        llNocommonMore.setVisibility(layout == llNocommonMore ? View.VISIBLE : View.GONE);
        llHistoryMore.setVisibility(layout == llHistoryMore ? View.VISIBLE : View.GONE);
        ivCommon.setSelected(ivCommon == textView);
        ivNocommon.setSelected(ivNocommon == textView);
        ivHistory.setSelected(ivHistory == textView);
        // The presenter reply reaches `refreshView(SubjectInfoResponse)`, whose switch on this
        // field picks the adapter to fill. The field must therefore be set before the request.
        state = type;
        ((SubjectDetailPresenter) presenter).requestData(state);
    }

    /**
     * Fills the header counters from the response and loads the open list's books into its
     * adapter.
     */
    @Override
    public void refreshView(SubjectInfoResponse response) {
        textNum.setText("");
        textNum1.setText("");
        textNum2.setText("");

        // With 0 or less, both the energy text and its icon are disabled.
        textEnergy.setText(String.valueOf(response.getHp()));
        textEnergy.setEnabled(response.getHp() > 0);
        ivEnergy.setEnabled(response.getHp() > 0);

        // `hidePhysicalPower` makes the energy text `INVISIBLE` when energy is hidden. In that
        // case the link stays as that method left it. Otherwise the link appears only when energy
        // is 0 or below.
        if (textEnergy.getVisibility() != View.INVISIBLE) {
            textTranslate.setVisibility(response.getHp() > 0 ? View.GONE : View.VISIBLE);
        }
        // With no unfinished homework, the count text and its divider are cleared. Otherwise the
        // text reads like "3份作业" and tapping it posts the homework jump event.
        int num = response.getUnFinishHomeWorkCount();
        if (num == 0) {
            textHomeNum.setText("");
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            textHomeNum.setText(num + "份作业");
            OnClickHelper.setOnClickListener(textHomeNum, v -> {
                EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_WORK"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // Books of type 6 are dropped from the list data. An empty or null list gives an empty
        // `bookBeans2`, which `setData` shows as the empty view.
        List<BookBean> bookBeans = response.getBookStudentResponseList();
        List<BookBean> bookBeans2 = new ArrayList<>();
        if (!Utils.isListEmpty(bookBeans)) {
            for (BookBean bookBean: bookBeans) {
                if (bookBean.getType() != 6) {
                    bookBeans2.add(bookBean);
                }
            }
        }
        // Collects the ids of top books, again skipping type 6. `setData` passes them to the
        // adapter as its tops.
        List<BookBean> list = response.getTopBookDtoList();
        List<BookBean> strings = new ArrayList<>();
        List<String> bookTops = new ArrayList<>();
        if (!Utils.isListEmpty(list)) {
            for (BookBean bookBean: list) {
                if (bookBean.getType() != 6) {
                    strings.add(bookBean);
                    bookTops.add(bookBean.getBookId());
                }
            }
        }
        // The reply is routed by the currently open list, not by anything in the response. A
        // switch of list before the reply arrives therefore fills the newly open one.
        switch (state) {
            case 2:
                // Built once, with the initial books added before the adapter is attached;
                // `setData` below then replaces the list on this and every later response.
                if (commonAdapter == null) {
                    commonAdapter = new SubjectDetailAdapter(getActivity(), state);
                    commonAdapter.addList(bookBeans2);
                    commonAdapter.setOnItemChildViewClickListener((view, position, action, objects) -> {
                        BookBean exerciseBook = commonAdapter.getItem(position);
                        // A position with no item has the current list uploaded as JSON in the
                        // log, tagged "--com--" with the position. The user is then asked by toast
                        // to pull to refresh.
                        if (exerciseBook == null) {
                            try {
                                String s = JsonUtil.toJsonString(commonAdapter.getList());
                                LogManager.getInstance().uploadLog(s + "--com--" + position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast("下拉刷新下试试");
                            return;
                        }
                        switch (action) {
                            case ACTION_DO_EXERCISE:
                                ((SubjectDetailPresenter) presenter).clickOnDoExercise(getActivity(), exerciseBook);
                                break;
                            case ACTION_GO_TO_DOWNLOAD:
                                goToDownload(exerciseBook);
                                break;
                            case ACTION_BOOKDETAIL:
                                ((SubjectDetailPresenter) presenter).jump2StudentBookDetailPage(getActivity(), exerciseBook);
                                break;
                            // Action 0 toggles the top mark: a book not found in the adapter's
                            // tops is sent with 2, and one already there is sent with 1.
                            case 0:
                                List<String> tops = commonAdapter.getTops();
                                ((SubjectDetailPresenter) presenter).setTop(exerciseBook.getBookId(), -1 == tops.indexOf(exerciseBook.getBookId()) ? 2 : 1);
                                break;
                            // This list accepts 1 and 3 here, the two list numbers other than its
                            // own 2. The move goes to the presenter with the row position, which
                            // `notifyView` later uses to remove the row.
                            case 1:
                            case 3:
                                ((SubjectDetailPresenter) presenter).changeState(exerciseBook.getBookId(), action, position);
                                break;
                            default:
                                break;
                        }
                    });
                    recyclerCommon.setAdapter(commonAdapter);
                }
                setData(bookBeans2, refreshCommon, llEmpty, commonAdapter, bookTops);
                break;
            case 3:
                if (noCommonAdapter == null) {
                    // The not-common list works like the common one, but its null-item log uses
                    // the tag "--no--" and it has no top toggle.
                    noCommonAdapter = new SubjectDetailAdapter(getActivity(), state);
                    noCommonAdapter.addList(bookBeans2);
                    noCommonAdapter.setOnItemChildViewClickListener((view, position, action, objects) -> {
                        BookBean exerciseBook = noCommonAdapter.getItem(position);
                        if (exerciseBook == null) {
                            try {
                                String s = JsonUtil.toJsonString(noCommonAdapter.getList());
                                LogManager.getInstance().uploadLog(s + "--no--" + position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast("下拉刷新下试试");
                            return;
                        }
                        switch (action) {
                            case ACTION_DO_EXERCISE:
                                ((SubjectDetailPresenter) presenter).clickOnDoExercise(getActivity(), exerciseBook);
                                break;
                            case ACTION_GO_TO_DOWNLOAD:
                                goToDownload(exerciseBook);
                                break;
                            case ACTION_BOOKDETAIL:
                                ((SubjectDetailPresenter) presenter).jump2StudentBookDetailPage(getActivity(), exerciseBook);
                                break;
                            // This list accepts 1 and 2, the two list numbers other than its own
                            // 3.
                            case 1:
                            case 2:
                                ((SubjectDetailPresenter) presenter).changeState(exerciseBook.getBookId(), action, position);
                                break;
                            default:
                                break;
                        }
                    });
                    recyclerNocommon.setAdapter(noCommonAdapter);
                }
                setData(bookBeans2, refreshNocommon, llEmpty1, noCommonAdapter, bookTops);
                break;
            case 1:
                // The history list reacts only to the three `ACTION_` codes; any other code is
                // ignored, so rows there cannot be moved or topped by a click.
                if (historyAdapter == null) {
                    historyAdapter = new SubjectDetailAdapter(getActivity(), state);
                    historyAdapter.setOnItemChildViewClickListener((view, position, action, objects) -> {
                        BookBean exerciseBook = historyAdapter.getItem(position);
                        if (exerciseBook == null) {
                            try {
                                String s = JsonUtil.toJsonString(historyAdapter.getList());
                                LogManager.getInstance().uploadLog(s + "--his--" + position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast("下拉刷新下试试");
                            return;
                        }
                        switch (action) {
                            case ACTION_DO_EXERCISE:
                                ((SubjectDetailPresenter) presenter).clickOnDoExercise(getActivity(), exerciseBook);
                                break;
                            case ACTION_GO_TO_DOWNLOAD:
                                goToDownload(exerciseBook);
                                break;
                            case ACTION_BOOKDETAIL:
                                ((SubjectDetailPresenter) presenter).jump2StudentBookDetailPage(getActivity(), exerciseBook);
                                break;
                            default:
                                break;
                        }

                    });
                    recyclerHistory.setAdapter(historyAdapter);
                }
                setData(bookBeans2, refreshHistory, llEmpty2, historyAdapter, bookTops);

                break;
            default:
                break;
        }
    }

    /**
     * Stops the spinner, records the layout for the offset listener, and shows either the books or
     * the empty view.
     */
    private void setData(List<BookBean> books,
                         SwipeRefreshLayout refreshLayout, LinearLayout emptyView, SubjectDetailAdapter adapter, List<String> tops) {
        refreshLayout.setRefreshing(false);
        // From here on, app-bar scrolling resizes this list's container.
        swipeRefreshLayout = refreshLayout;
        // On an empty list the adapter keeps its earlier contents; only the visibility of the
        // container and the empty view changes.
        if (books == null || books.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setTops(tops);
            adapter.setList(books);
            adapter.notifyDataSetChanged();
            size = books.size();
            ViewGroup.LayoutParams layoutParams = refreshLayout.getLayoutParams();
            // With `height` 140 and 4 books, the list wants 560 pixels; if `current` is 500 it
            // gets 500 and scrolls the rest.
            int lastHeight = height * size;
            if (lastHeight > current) {
                layoutParams.height = current;
            } else {
                layoutParams.height = lastHeight;
            }
            refreshLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sends a book with status 1 to the history-download path. Any other status goes to a regular
     * download, together with the dialog's existing result for that book id.
     */
    private void goToDownload(BookBean book) {
        if (book.getStatus() == 1) {
            ((SubjectDetailPresenter) presenter).goToDownloadHistory(book);
        } else {
            // Without a dialog there is no stored result, so the presenter receives null.
            BatchDownloadResult result = downloadProgressDialog != null ? downloadProgressDialog.getDownloadResult(book.getBookId()) : null;
            ((SubjectDetailPresenter) presenter).goToDownload(book, result);
        }
    }

    /**
     * Called after the presenter moves a book out of the open list. It removes row `position`,
     * shifts one count between counters and tells the desktop about `bookId`.
     */
    @Override
    public void notifyView(int type, int position, String bookId) {
        switch (state) {
            case 2:
                // In the common list, `textNum` loses one and the target gains one: `textNum2`
                // when `type` is 1, `textNum1` otherwise.
                TextView textView = 1 == type ? textNum2 : textNum1;
                refreshView(commonAdapter, position, refreshCommon, textNum, textView, llEmpty);
                break;
            case 3:
                // In the not-common list, `textNum1` loses one and the target is `textNum2` for
                // type 1, `textNum` otherwise.
                TextView textView1 = 1 == type ? textNum2 : textNum;
                refreshView(noCommonAdapter, position, refreshNocommon, textNum1, textView1, llEmpty1);
                break;
            case 1:
                // From history the count always moves from `textNum2` to `textNum`, whatever
                // `type` is.
                refreshView(historyAdapter, position, refreshHistory, textNum2, textNum, llEmpty2);
                break;
            default:
                break;
        }
        // The desktop event is sent for every call, even when no list matched state.
        EventMsg eventMsg = new EventMsg("EVENT_BOOK_BACK_TO_DESKTOP");
        eventMsg.setObject(bookId);
        eventMsg.setFlag(1);
        EventBusUtil.sendMsg(eventMsg);
    }

    /**
     * Stops only the open list's spinner. With `state` still -1, nothing changes.
     */
    @Override
    public void notifyFailed() {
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
            default:
                break;
        }
    }

    /**
     * Removes one row and moves one from `fromCountView` to `toCountView`. Both counters hold text
     * like "3本".
     */
    private void refreshView(SubjectDetailAdapter adapter, int index, SwipeRefreshLayout refreshLayout,
                             TextView fromCountView, TextView toCountView, LinearLayout emptyView) {
        if (adapter == null) {
            return;
        }
        // When this is the last row, the container is hidden and the empty view shown. The adapter
        // still holds that item.
        if (1 == adapter.getItemCount()) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // The row count is read after removal. Going from 5 to 4 rows at `height` 140 sets
            // 560, or `current` if that is smaller.
            adapter.remove(index);
            adapter.notifyDataSetChanged();
            ViewGroup.LayoutParams layoutParams = refreshLayout.getLayoutParams();

            size = adapter.getItemCount();
            int lastHeight = height * size;
            if (lastHeight > current) {
                layoutParams.height = current;
            } else {
                layoutParams.height = lastHeight;
            }
            refreshLayout.setLayoutParams(layoutParams);
        }

        try {
            // Parses the number after removing "本". "1本" becomes empty, "3本" becomes "2本", and
            // empty text throws, is caught, and leaves the counter unchanged.
            int num = Integer.parseInt(fromCountView.getText().toString().replace("本", ""));
            if (1 == num) {
                fromCountView.setText("");
            } else {
                fromCountView.setText((num - 1) + "本");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "3本" becomes "4本". Text that does not parse, such as the empty string
        // `refreshView(SubjectInfoResponse)` leaves, becomes "1本".
        try {
            int num = Integer.parseInt(toCountView.getText().toString().replace("本", ""));
            toCountView.setText((num + 1) + "本");
        } catch (Exception e) {
            e.printStackTrace();
            toCountView.setText("1本");
        }
    }

    /**
     * Shows or hides the knowledge entry and its divider, then hides `parent` and the app bar
     * again through `setTopViewVisibility`.
     */
    @Override
    public void showKnowledge(boolean show) {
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
     * Energy shows only when the referee module is open and `hide` is false. Otherwise it becomes
     * `INVISIBLE`, which keeps its space and makes later responses leave the link hidden.
     */
    @Override
    public void hidePhysicalPower(boolean hide) {
        if (ModuleConfigManager.getInstance().isRefereeOpen() && !hide) {
            ivEnergy.setVisibility(View.VISIBLE);
            textEnergy.setVisibility(View.VISIBLE);
        } else {
            ivEnergy.setVisibility(View.INVISIBLE);
            textEnergy.setVisibility(View.INVISIBLE);
        }
        // The link is always hidden here; after this, it reappears only through a response with
        // energy 0 or less while energy is not `INVISIBLE`.
        textTranslate.setVisibility(View.GONE);
    }

    /**
     * Reloads the common list, or opens it when another list is open or none has been opened yet.
     */
    @Override
    public void loadData() {
        // Calling `initCommonData` while `state` is already 2 would reach the toggle branch of
        // `setView` and fold the list without loading it, so this case requests directly.
        if (state == 2) {
            ((SubjectDetailPresenter) presenter).requestData(state);
        } else {
            initCommonData();
        }
    }

    /**
     * Reloads whichever list `state` names. The reply ends the spinner through `setData`, and a
     * failure ends it through `notifyFailed`.
     */
    @Override
    public void onRefresh() {
        ((SubjectDetailPresenter) presenter).requestData(state);
    }

    /**
     * Makes a fresh dialog for the given books with no results yet. Its start action calls
     * `onStartDownload`.
     */
    @Override
    public void initBatchDownloadProgressDialog(List<BookBean> bookList) {
        downloadProgressDialog = new BatchDownloadProgressDialog(getActivity(), bookList, null, this::onStartDownload);
    }

    /**
     * Creates the dialog on first use, otherwise passes the new books and results to the existing
     * one.
     */
    @Override
    public void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap) {
        if (downloadProgressDialog == null) {
            downloadProgressDialog = new BatchDownloadProgressDialog(getActivity(), bookList, resultMap, this::onStartDownload);
        } else {
            downloadProgressDialog.updateDataList(bookList, resultMap);
        }
    }

    /**
     * Shows the download badge: a count for status 1 or 2, the `badge_big_two` image for 3, and
     * the `badge_big_three` image for any other status.
     */
    @Override
    public void setBatchDownload(int downloadCount, int downloadStatus) {
        // Hidden first, so statuses 1 and 2 leave the image hidden and show only the count.
        ivDownloadStatus.setVisibility(View.GONE);
        switch (downloadStatus) {
            case 3:
                tvDownloadCount.setVisibility(View.GONE);
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_two);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
                if (downloadCount > 0) {
                    tvDownloadCount.setText(downloadCount + "");
                    tvDownloadCount.setVisibility(View.VISIBLE);
                } else {
                    tvDownloadCount.setVisibility(View.GONE);
                }
                break;
            default:
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_three);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                tvDownloadCount.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Receives the books chosen in the progress dialog and asks the presenter to create download
     * tasks for them.
     */
    public void onStartDownload(List<BatchDownloadResult> downloadResultList) {
        ((SubjectDetailPresenter) presenter).createNewDownloadTasks(downloadResultList);
    }

    /**
     * Binds with `BIND_AUTO_CREATE`, so the service is created if needed. The binder arrives later
     * through `batchDownloadConn`.
     */
    @Override
    public void bindBatchDownloadService(BatchDownloadBindCallback callback) {
        this.callback = callback;
        Intent i = new Intent(getActivity(), BatchDownloadService.class);
        getActivity().bindService(i, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * The `state` parameter hides the field, so it selects the adapter to refresh and need not be
     * the open list. Null refreshes all three.
     */
    @Override
    public void notifyBook(String bookId, Integer state) {
        if (state != null) {
            switch (state) {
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
                case 1:
                    if (historyAdapter != null) {
                        historyAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        } else {
            notifyAllData();
        }
    }

    /**
     * Redraws every adapter that has been built; lists never opened are skipped.
     */
    @Override
    public void notifyAllData() {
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

    /**
     * Forwards a progress change for `bookId` to the dialog, if one exists.
     */
    @Override
    public void notifyBatchProgressAll(String bookId) {
        if (downloadProgressDialog != null) {
            downloadProgressDialog.notifyAllData(bookId);
        }
    }

    /**
     * The confirm button opens the clear activity.
     */
    @Override
    public void showDiskSpaceNotEnoughDialog() {
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(), null, "磁盘空间不足，请先清理", "去清理", (dialog, id) -> {
            startActivity(new Intent(getActivity(), ClearActivity.class));
        });
    }

    /**
     * The dialog offers a single acknowledgement button, with a null listener.
     */
    @Override
    public void showBatchDownloadFailureDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(), "教辅更新失败",
                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg4), "好的，我知道了", null);
    }

    @Override
    public void showBatchDownloadingDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(), "教辅更新中",
                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg5), "好的，我知道了", null);
    }

    /**
     * Confirms that a book joined the download queue.
     */
    @Override
    public void showAddBookToDownloadTaskToast() {
        CustomToastUtil.showInfoToast("已加入更新队列");
    }

    /**
     * Updates the top mark in the common adapter only, if it exists. It then always posts the
     * desktop event with `bookId` and the given flag.
     */
    @Override
    public void notifyTops(String bookId, int flag) {
        if (commonAdapter != null) {
            commonAdapter.setTop(bookId);
            commonAdapter.notifyDataSetChanged();
        }
        EventMsg eventMsg = new EventMsg("EVENT_BOOK_BACK_TO_DESKTOP");
        eventMsg.setObject(bookId);
        eventMsg.setFlag(flag);
        EventBusUtil.sendMsg(eventMsg);
    }

    /**
     * Adds one book's result to the dialog, if it exists; otherwise the result is not stored here.
     */
    @Override
    public void addBookDownloadResultToDialog(BatchDownloadResult downloadResult) {
        if (downloadProgressDialog != null) {
            downloadProgressDialog.addBookDownloadResult(downloadResult);
        }
    }

    /**
     * Called with a book id whose history download has been handled. It acts only while the
     * history list is open and its adapter exists.
     */
    @Override
    public void downLoadHistory(String bookId) {
        // Also returns when `state` is anything other than 1, so other lists are never searched.
        if (historyAdapter == null || state != 1) {
            return;
        }
        List<BookBean> bookBeans = historyAdapter.getList();
        if (Utils.isListEmpty(bookBeans)) {
            return;
        }
        // Only the first history book whose id matches gets moved. notifyView then removes it from
        // the list currently shown, which is the history list here.
        for (int i = 0, size = bookBeans.size(); i < size; i++) {
            BookBean bookBean = bookBeans.get(i);
            if (bookBean.getBookId().equals(bookId)) {
                notifyView(2, i, bookId);
                return;
            }
        }
    }

    /**
     * Has the dialog update the result type stored for this book, if a dialog exists.
     */
    @Override
    public void updateBookResultStatusInDialog(String bookId) {
        if (downloadProgressDialog != null) {
            downloadProgressDialog.updateBookResultType(bookId);
        }
    }

    /**
     * Has the dialog drop the result for this book, if a dialog exists.
     */
    @Override
    public void removeBookFromDialog(String bookId) {
        if (downloadProgressDialog != null) {
            downloadProgressDialog.removeBookResult(bookId);
        }
    }

    /**
     * Unbinds the download service and hides any progress indicator when the view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindBatchService();
        hideProgress();
    }

    /**
     * May run twice, from the unbind event and from `onDestroyView`. Both the activity and the
     * presenter must exist.
     */
    private void unbindBatchService() {
        if (getActivity() != null && presenter != null) {
            // `unbindService` throws `IllegalArgumentException` for a connection that is not
            // bound. The catch absorbs that, but then the presenter's `onServiceUnbind` is
            // skipped.
            try {
                getActivity().unbindService(batchDownloadConn);
                ((SubjectDetailPresenter) presenter).onServiceUnbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_subject_detail;
    }
}
