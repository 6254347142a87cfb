/*
 * Shows books in three lists, chosen by the state values 1, 2 and 3, of which only one is loaded
 * and expanded at a time, along with a header holding an hp value, an unfinished homework count
 * and a batch download badge. The fragment is the view for SubjectDetailPresenter: taps and
 * refreshes go to the presenter, which calls back into refreshView, notifyView, notifyTops and the
 * dialog methods. The fields state, height, size, current and the last used SwipeRefreshLayout are
 * shared by setData, the row-removal helper and the app bar offset listener to size the open list.
 * Batch downloads go through a bound BatchDownloadService and a progress dialog built on the
 * presenter's request, EventBus messages trigger reloads or unbinding, and onDestroyView unbinds
 * the service.
 */
package com.xh.abrustu.english.homepage.ui.impl;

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
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.english.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.english.homepage.adapter.SubjectDetailAdapter;
import com.xh.abrustu.chinese.homepage.presenter.impl.SubjectDetailPresenter;
import com.xh.abrustu.chinese.homepage.ui.ISubjectDetailView;
import com.xh.abrustu.english.mine.ui.impl.ClearActivity;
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
 * Receives its own click and swipe-to-refresh events; every handler acts on the list chosen by
 * state, so the branches for 1, 2 and 3 must stay matched to the same views in all methods.
 */
public class SubjectDetailFragment extends BaseFragment implements ISubjectDetailView,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(com.R.id.parent)
    LinearLayout parent;
    @BindView(com.xh.common.R.id.line)
    View line;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_more1)
    ImageView ivMore1;
    @BindView(R.id.iv_more2)
    ImageView ivMore2;

    @BindView(R.id.recycler_nocommon)
    RecyclerView recyclerNocommon;
    @BindView(R.id.recycler_history)
    RecyclerView recyclerHistory;
    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_empty1)
    LinearLayout llEmpty1;
    @BindView(R.id.ll_empty2)
    LinearLayout llEmpty2;

    @BindView(R.id.text_num)
    FontTextView textNum;
    @BindView(R.id.text_num2)
    FontTextView textNum2;
    @BindView(R.id.text_num1)
    FontTextView textNum1;

    @BindView(R.id.text_translate)
    FontTextView textTranslate;

    @BindView(R.id.text_home_num)
    FontTextView textHomeNum;

    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.ll_common_more)
    FrameLayout llCommonMore;
    @BindView(R.id.ll_nocommon)
    LinearLayout llNocommon;
    @BindView(R.id.ll_nocommon_more)
    FrameLayout llNocommonMore;
    @BindView(R.id.ll_common)
    LinearLayout llCommon;
    @BindView(R.id.ll_history_more)
    FrameLayout llHistoryMore;

    @BindView(R.id.refresh_history)
    SwipeRefreshLayout refreshHistory;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.refresh_nocommon)
    SwipeRefreshLayout refreshNocommon;
    @BindView(R.id.refresh_common)
    SwipeRefreshLayout refreshCommon;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_nocommon)
    ImageView ivNocommon;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_book_store)
    FontTextView textBookStore;
    @BindView(R.id.errors)
    RelativeLayout errors;
    @BindView(R.id.knowledge_catalogue)
    RelativeLayout knowledgeCatalogue;
    @BindView(R.id.exam_analysis)
    RelativeLayout examAnalysis;
    @BindView(R.id.iv_download_status)
    ImageView ivDownloadStatus;
    @BindView(R.id.tv_download_count)
    TextView tvDownloadCount;
    @BindView(R.id.iv_energy)
    ImageView ivEnergy;
    @BindView(R.id.text_energy)
    FontTextView textEnergy;
    @BindView(R.id.line_knowledge)
    RelativeLayout lineKnowledge;
    @BindView(R.id.line_exam)
    View lineExam;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    /**
     * Built only when the presenter calls initBatchDownloadProgressDialog or
     * updateBatchDownloadProgressDialog; until then it is null, so every use checks for null
     * first.
     */
    private BatchDownloadProgressDialog downloadProgressDialog;
    /**
     * Pixel height of one list row, read from the dp_140 dimension in initView.
     */
    private int height;
    /**
     * Row count of the list last sized; multiplied by height to get that list's wanted height.
     */
    private int size;

    /**
     * Selected list: 1 for the history views, 2 for the common views, 3 for the nocommon views,
     * and -1 before any is chosen, so the first setView call always loads data.
     */
    private int state = -1;
    private SubjectDetailAdapter noCommonAdapter;
    private SubjectDetailAdapter commonAdapter;
    private SubjectDetailAdapter historyAdapter;
    /**
     * Kept by bindBatchDownloadService and handed the binder once the connection reports success;
     * without it a connect event is dropped.
     */
    private BatchDownloadBindCallback callback;
    /**
     * Action codes the adapters pass to the item child click listeners, next to the small codes 0
     * to 3 used for state changes and pinning.
     */
    public static final int ACTION_DO_EXERCISE = 100;//去练习
    public static final int ACTION_GO_TO_DOWNLOAD = 101;
    public static final int ACTION_BOOKDETAIL = 102;

    /**
     * Largest height, in pixels, the open list may take; starts at max and grows as the app bar
     * collapses.
     */
    private int current = 0;
    /**
     * Room left for a list with the app bar fully expanded, worked out once in initView.
     */
    private int max = 0;
    /**
     * Hands the bound service's binder to the stored callback; the cast assumes the binder is a
     * BatchDownloadService.BatchDownloadBinder.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务已绑定");
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            if (callback != null) {
                callback.onBindSuccess(binder);
            }
        }

        // Android calls this only when the connection is lost unexpectedly, not after
        // unbindService, so unbindBatchService reports the unbind to the presenter itself.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务连接中断");
            ((SubjectDetailPresenter) presenter).onServiceUnbind();
        }
    };

    public SubjectDetailFragment() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_subject_detail;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return createSubjectDetailPresenter();
    }

    @Override
    protected void initView() {
        // Registered before max is set, which works because offsets only arrive after layout.
        appbar.addOnOffsetChangedListener(listener);
        // max starts as the display height, minus the status bar height when that dimension
        // exists, minus the dp_386 dimension; for example 2000 - 60 - 1158 = 782 pixels.
        max = getActivity().getWindow().getWindowManager()
                .getDefaultDisplay().getHeight();

        int statusBarHeightResourceId = getActivity().getResources().getIdentifier(
                "status_bar_height", "dimen", "android");

        if (statusBarHeightResourceId > 0) {
            int height = getActivity().getResources().getDimensionPixelSize(statusBarHeightResourceId) ;
            max -= height;
        }
        // The dp_386 dimension is taken as the space used by everything other than the list.
        max -= getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_386);
        // With the app bar expanded the list may use exactly max.
        current = max;
        ((SubjectDetailPresenter) presenter).init(getArguments());
        // Must be set before any setData call, since the list height is height times the row
        // count.
        height = getResources().getDimensionPixelOffset(com.xh.view.R.dimen.dp_140);
        OnClickHelper.setOnClickListener(llCommon, this);
        OnClickHelper.setOnClickListener(llNocommon, this);
        OnClickHelper.setOnClickListener(llHistory, this);
        OnClickHelper.setOnClickListener(textBookStore, this);
        OnClickHelper.setOnClickListener(ivDown, this);
        OnClickHelper.setOnClickListener(textTranslate, this);
        // Each list gets a vertical layout and a 2-pixel divider in this color; each of the three
        // swipe layouts reports to onRefresh, which reloads whichever list is selected.
        int color = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_f1f1f1);
        recyclerCommon.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerCommon.addItemDecoration(new RecycleViewLineDecoration(color, 2));
        recyclerNocommon.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerNocommon.addItemDecoration(new RecycleViewLineDecoration(color, 2));
        recyclerHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerHistory.addItemDecoration(new RecycleViewLineDecoration(color, 2));

        refreshCommon.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color
                .color_swipe_refresh));
        refreshCommon.setOnRefreshListener(this);
        refreshNocommon.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color
                .color_swipe_refresh));
        refreshNocommon.setOnRefreshListener(this);
        refreshHistory.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color
                .color_swipe_refresh));
        refreshHistory.setOnRefreshListener(this);
        OnClickHelper.setOnClickListener(ivMore, this);
        OnClickHelper.setOnClickListener(ivMore1, this);
        OnClickHelper.setOnClickListener(ivMore2, this);
        OnClickHelper.setOnClickListener(errors, this);
        OnClickHelper.setOnClickListener(examAnalysis, this);
        OnClickHelper.setOnClickListener(knowledgeCatalogue, this);

        // Runs after the presenter is initialised with the fragment arguments, so the presenter is
        // ready before any visibility change.
        showTopView();
    }

    /**
     * Sets the exam analysis and wrong book entries from the module switches, then
     * setTopViewVisibility hides their parent and the app bar.
     */
    private void showTopView() {
        examAnalysis.setVisibility(ModuleConfigManager.getInstance().isExamAnalysisOpen() ? View.VISIBLE : View.GONE);
        lineExam.setVisibility(ModuleConfigManager.getInstance().isExamAnalysisOpen() ? View.VISIBLE : View.GONE);
        errors.setVisibility(ModuleConfigManager.getInstance().isWrongBookOpen() ? View.VISIBLE : View.GONE);
        setTopViewVisibility();
    }

    /**
     * Hides the parent layout and the app bar whatever their children show; showTopView and
     * showKnowledge both end with this call.
     */
    private void setTopViewVisibility() {
        parent.setVisibility(View.GONE);
        appbar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Selects and loads the common list once the host activity exists.
        initCommonData();
    }

    /**
     * The null check covers calls made before the views are bound; setView(2, ...) loads the
     * common list if another list or none is selected, and only toggles its panel if the common
     * list is already selected.
     */
    @Override
    public void initCommonData() {
        if (llCommon != null) {
            LogUtils.d("initCommonData");
            setView(2, llCommonMore, ivCommon);
        }
    }

    /**
     * Delivered on the main thread because it touches views; the action must be non-null, since a
     * string switch on null throws NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        String action = msg.getAction();
        // A download success reloads only the selected list, passing the current state to
        // requestData.
        switch (action) {
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                unbindBatchService();
                break;
            case "eventBookDownloadSuccess":
                ((SubjectDetailPresenter) presenter).requestData(state);
                break;
        }
    }

    /**
     * Recomputes current from the app bar offset and resizes the last list passed to setData to
     * min(height * size, current).
     */
    private AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // An offset of 0 returns early and leaves current and the list height as they were.
            if (verticalOffset == 0) {
                return;
            }
            // The offset is zero or negative, so current grows as the bar collapses; with max 782
            // and an offset of -300, current is 1082.
            current = max - verticalOffset;
            if (swipeRefreshLayout != null) {
                ViewGroup.LayoutParams layoutParams = swipeRefreshLayout.getLayoutParams();
                // Caps the list at the space available: 140-pixel rows and 5 rows give 700, under
                // 1082, so 700 is used; 10 rows give 1400, so 1082 is used.
                if (height * size > current) {
                    layoutParams.height = current;
                } else {
                    layoutParams.height = height * size;
                }
                swipeRefreshLayout.setLayoutParams(layoutParams);
            }
        }
    };

    public SubjectDetailPresenter createSubjectDetailPresenter() {
        return new SubjectDetailPresenter();
    }

    /**
     * Every path except the null one ends in the tracking call at the bottom, once the action for
     * the id has run.
     */
    @Override
    public void onClick(View v) {
        // A null view returns early after the tracking call, before the id switch would throw.
        if (v == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // Opens the book store for the subject id held by the presenter.
            case R.id.text_book_store:
                Intent intent = new Intent(getActivity(), BookStoreActivity.class);
                intent.putExtra("SUBJECT_ID", ((SubjectDetailPresenter) presenter).getSubjectId());
                startActivity(intent);
                break;

            case R.id.ll_common:
                LogUtils.d("initCommonData-ll_common");
                setView(2, llCommonMore, ivCommon);
                break;
            case R.id.ll_nocommon:
                setView(3, llNocommonMore,
                        ivNocommon);
                break;
            case R.id.ll_history:
                setView(1, llHistoryMore, ivHistory);
                break;
            // Posts the jump event and then finishes the host activity, so this screen closes.
            case R.id.text_translate:
                EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_REFEREE_AREA"));
                getActivity().finish();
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
            case R.id.errors:
                ((SubjectDetailPresenter) presenter).jumpToErrors(getActivity());
                break;
            case R.id.exam_analysis:
                ((SubjectDetailPresenter) presenter).jumpToExamAnalysis(getActivity());
                break;
            case R.id.knowledge_catalogue:
                ((SubjectDetailPresenter) presenter).jumpToStudyInfo(getActivity());
                break;
            // Does nothing until the presenter has built the progress dialog.
            case R.id.iv_down:
                if (downloadProgressDialog != null) {
                    downloadProgressDialog.show();
                }
                break;
        }
        // Reached by all handled and unhandled ids alike.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Choosing the list already selected only toggles its panel and icon with no reload; choosing
     * another shows only its panel, selects only its icon, stores its state and asks the presenter
     * for its data.
     */
    private void setView(int state, ViewGroup viewGroup, ImageView imageView) {
        // Example: with state 2 and the common panel visible, a tap on the common header hides it
        // and deselects the icon; a second tap shows it again.
        if (state == this.state) {
            if (viewGroup.getVisibility() == View.VISIBLE) {
                viewGroup.setVisibility(View.GONE);
                imageView.setSelected(false);
            } else {
                viewGroup.setVisibility(View.VISIBLE);
                imageView.setSelected(true);
            }
            return;
        }
        // Comparing by reference keeps exactly one of the three panels visible and one icon
        // selected.
        llCommonMore.setVisibility(viewGroup == llCommonMore ? View.VISIBLE : View.GONE);
        llNocommonMore.setVisibility(viewGroup == llNocommonMore ? View.VISIBLE : View.GONE);
        llHistoryMore.setVisibility(viewGroup == llHistoryMore ? View.VISIBLE : View.GONE);
        ivCommon.setSelected(ivCommon == imageView);
        ivNocommon.setSelected(ivNocommon == imageView);
        ivHistory.setSelected(ivHistory == imageView);
        // state must be stored before requestData, because refreshView and setData read it when
        // the data returns.
        this.state = state;
        ((SubjectDetailPresenter) presenter).requestData(this.state);
    }


    /**
     * Fills the header from the response, then fills the selected list; the three count views are
     * cleared here, so the row-removal helper later finds them empty and starts a target count at
     * one.
     */
    @Override
    public void refreshView(SubjectInfoResponse response) {

        textNum.setText("");
        textNum1.setText("");
        textNum2.setText("");

        // A zero or negative hp disables the energy views.
        textEnergy.setText(String.valueOf(response.getHp()));
        textEnergy.setEnabled(response.getHp() > 0);
        ivEnergy.setEnabled(response.getHp() > 0);
        // hidePhysicalPower makes the energy text INVISIBLE when the energy display is off; in
        // that case the translate button stays as it was, otherwise it shows only when hp is 0 or
        // less.
        if (textEnergy.getVisibility() != View.INVISIBLE) {
            textTranslate.setVisibility(response.getHp() > 0 ? View.GONE : View.VISIBLE);
        }

        // A count of 0 clears the text and hides the divider; any other count shows it with a
        // click that posts the homework jump event.
        int unFinishHomeWorkCount = response.getUnFinishHomeWorkCount();
        if (unFinishHomeWorkCount == 0) {
            textHomeNum.setText("");
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            textHomeNum.setText(unFinishHomeWorkCount + "份作业");
            OnClickHelper.setOnClickListener(textHomeNum, v -> {
                EventBusUtil.sendMsg(new EventMsg("EVENT_JUMP_TO_HOME_WORK"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        List<BookBean> allStudentBookList = response.getBookStudentResponseList();//科目包含的教辅
        List<BookBean> bookBeanList = new ArrayList<>();
        List<BookBean> keywords = new ArrayList<>();
        List<String> topKeywords = new ArrayList<>();
        if (!Utils.isListEmpty(allStudentBookList)) {
            for (BookBean student : allStudentBookList) {
                // type 4 books are left out of the lists
                if (student.getType() == 4) {
                    continue;
                }
                bookBeanList.add(student);
            }
        }
        // Pinned books, again without type 4; only their ids reach the adapter, as the list of
        // tops.
        List<BookBean> topBookDtoList = response.getTopBookDtoList();
        if (!Utils.isListEmpty(topBookDtoList)) {
            for (BookBean top : topBookDtoList) {
                if (top.getType() == 4) {
                    continue;
                }

                keywords.add(top);
                topKeywords.add(top.getBookId());
            }
        }

        // Each adapter is built once, on the first response for its list, with a click listener,
        // and attached to its RecyclerView; later responses only go through setData.
        switch (this.state) {
            case 2:
                // The common adapter is filled at creation and again by setData; the history
                // adapter gets its rows only from setData.
                if (commonAdapter == null) {
                    commonAdapter = new SubjectDetailAdapter(getActivity(), this.state);
                    commonAdapter.addList(bookBeanList);
                    commonAdapter.setOnItemChildViewClickListener((v, position,
                                                                   action, extr) -> {
                        BookBean bookBean = commonAdapter.getItem(position);
                        // A position with no item uploads the adapter's list as JSON with the
                        // position for diagnosis, then asks the user to pull to refresh.
                        if (bookBean == null) {
                            try {
                                LogManager.getInstance().uploadLog(JsonUtil.toJsonString(commonAdapter.getList()) + "--com--" + position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast("下拉刷新下试试");
                            return;
                        }
                        // In the common list, actions 1 and 3 move the book to another list
                        // through changeState, and 0 toggles its pin.
                        switch (action) {
                            case 1:
                            case 3:
                                ((SubjectDetailPresenter) presenter).changeState(bookBean.getBookId(), action, position);
                                break;
                            // A book not among the tops is sent with 2 and a pinned one with 1:
                            // with tops ["a","b"], tapping "c" sends 2 and tapping "a" sends 1.
                            case 0:
                                List<String> tops = commonAdapter.getTops();
                                ((SubjectDetailPresenter) presenter).setTop(bookBean.getBookId(), -1 == tops.indexOf(bookBean.getBookId()) ? 2 : 1);
                                break;
                            case ACTION_DO_EXERCISE:
                                ((SubjectDetailPresenter) presenter).clickOnDoExercise(getActivity(), bookBean);
                                break;
                            case ACTION_GO_TO_DOWNLOAD:
                                goToDownload(bookBean);
                                break;
                            case ACTION_BOOKDETAIL:
                                ((SubjectDetailPresenter) presenter).jump2StudentBookDetailPage(getActivity(), bookBean);
                                break;
                        }
                    });
                    recyclerCommon.setAdapter(commonAdapter);
                }
                setData(bookBeanList, refreshCommon, llEmpty, commonAdapter, topKeywords);
                break;
            case 3:
                if (noCommonAdapter == null) {
                    noCommonAdapter = new SubjectDetailAdapter(getActivity(), this.state);
                    noCommonAdapter.addList(bookBeanList);
                    noCommonAdapter.setOnItemChildViewClickListener((v, position,
                                                                     action, extr) -> {
                        BookBean bookBean = noCommonAdapter.getItem(position);
                        if (bookBean == null) {
                            try {
                                LogManager.getInstance().uploadLog(JsonUtil.toJsonString(noCommonAdapter.getList()) + "--no--" + position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast("下拉刷新下试试");
                            return;
                        }
                        // The nocommon list accepts moves with actions 2 and 1 and has no pin
                        // action.
                        switch (action) {
                            case 2:
                            case 1:
                                ((SubjectDetailPresenter) presenter).changeState(bookBean.getBookId(), action, position);
                                break;
                            case ACTION_DO_EXERCISE:
                                ((SubjectDetailPresenter) presenter).clickOnDoExercise(getActivity(), bookBean);
                                break;
                            case ACTION_GO_TO_DOWNLOAD:
                                goToDownload(bookBean);
                                break;
                            case ACTION_BOOKDETAIL:
                                ((SubjectDetailPresenter) presenter).jump2StudentBookDetailPage(getActivity(), bookBean);
                                break;
                        }
                    });
                    recyclerNocommon.setAdapter(noCommonAdapter);
                }
                setData(bookBeanList, refreshNocommon, llEmpty1, noCommonAdapter, topKeywords);
                break;
            case 1:
                if (historyAdapter == null) {
                    historyAdapter = new SubjectDetailAdapter(getActivity(), this.state);
                    historyAdapter.setOnItemChildViewClickListener((v, position,
                                                                    action, extr) -> {
                        BookBean bookBean = historyAdapter.getItem(position);
                        if (bookBean == null) {
                            try {
                                LogManager.getInstance().uploadLog(JsonUtil.toJsonString(historyAdapter.getList()) + "--his--" + position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showToast("下拉刷新下试试");
                            return;
                        }
                        // The history list handles only the practice, download and detail actions.
                        switch (action) {
                            case ACTION_DO_EXERCISE:
                                ((SubjectDetailPresenter) presenter).clickOnDoExercise(getActivity(), bookBean);
                                break;
                            case ACTION_GO_TO_DOWNLOAD:
                                goToDownload(bookBean);
                                break;
                            case ACTION_BOOKDETAIL:
                                ((SubjectDetailPresenter) presenter).jump2StudentBookDetailPage(getActivity(), bookBean);
                                break;
                        }
                    });
                    recyclerHistory.setAdapter(historyAdapter);
                }
                setData(bookBeanList, refreshHistory, llEmpty2, historyAdapter, topKeywords);
                break;
        }
    }

    /**
     * The list last passed to setData; the offset listener resizes this one, so it tracks the
     * selected list.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stops the refresh spinner, then shows the empty tips or the filled list sized to min(height
     * * size, current).
     */
    private void setData(List<BookBean> bookBeanList, SwipeRefreshLayout swipeRefreshLayout, LinearLayout llTips, SubjectDetailAdapter adapter, List<String> topIds) {
        swipeRefreshLayout.setRefreshing(false);
        // Stored before the empty check, so the offset listener follows this list even when it is
        // empty.
        this.swipeRefreshLayout = swipeRefreshLayout;
        // An empty or null list hides the swipe layout and leaves size unchanged.
        if (bookBeanList == null || bookBeanList.size() == 0) {
            swipeRefreshLayout.setVisibility(View.GONE);
            llTips.setVisibility(View.VISIBLE);
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            llTips.setVisibility(View.GONE);
            // Tops are set before the list so rows are drawn with their pin state in the refresh
            // that follows.
            adapter.setTops(topIds);
            adapter.setList(bookBeanList);
            adapter.notifyDataSetChanged();
            this.size = bookBeanList.size();
            ViewGroup.LayoutParams layoutParams = swipeRefreshLayout.getLayoutParams();

            // Example: 3 rows of 140 pixels give 420; if current is 400, the list is capped at
            // 400.
            if (height * size > current) {
                layoutParams.height = current;
            } else {
                layoutParams.height = height * size;
            }

            swipeRefreshLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * A status of 1 goes to the download history path; any other status starts a download and
     * passes the dialog's saved result for this book, or null if no dialog exists yet.
     */
    private void goToDownload(BookBean bookBean) {
        if (bookBean.getStatus() == 1) {
            //去下载页
            ((SubjectDetailPresenter) presenter).goToDownloadHistory(bookBean);
        } else {
            BatchDownloadResult result;
            if (downloadProgressDialog != null) {
                result = downloadProgressDialog.getDownloadResult(bookBean.getBookId());
            } else {
                result = null;
            }
            ((SubjectDetailPresenter) presenter).goToDownload(bookBean, result);
        }
    }

    /**
     * Called after the presenter has moved a book out of the selected list; type chooses which
     * count gains one, and the book id is then posted with flag 1.
     */
    @Override
    public void notifyView(int type, int position, String bookId) {
        // removes the book from the current list and moves one count to the target list
        switch (this.state) {
            // From the common list, type 1 moves the count to textNum2 and any other type to
            // textNum1; from the nocommon list, type 1 goes to textNum2 and others to textNum.
            case 2:
                refreshView(commonAdapter, position, refreshCommon, textNum, 1 == type ?
                        textNum2 : textNum1, llEmpty);
                break;
            case 3:
                refreshView(noCommonAdapter, position, refreshNocommon, textNum1, 1 == type ?
                        textNum2 : textNum, llEmpty1);
                break;
            case 1:
                // The history list ignores type and always moves its count to textNum.
                refreshView(historyAdapter, position, refreshHistory, textNum2, textNum, llEmpty2);
                break;
        }
        // Posted whatever the state, even when no adapter handled the change.
        EventMsg eventMsg = new EventMsg("EVENT_BOOK_BACK_TO_DESKTOP");
        eventMsg.setObject(bookId);
        eventMsg.setFlag(1);
        EventBusUtil.sendMsg(eventMsg);
    }

    /**
     * Stops only the spinner of the selected list; a state of -1 stops none.
     */
    @Override
    public void notifyFailed() {
        switch (this.state) {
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

    /**
     * If one row is left the list is replaced by the empty view without removing the row;
     * otherwise the row is removed and the height recomputed from the new count.
     */
    private void refreshView(SubjectDetailAdapter adapter, int position, SwipeRefreshLayout
            swipeRefreshLayout, TextView fromCountView, TextView toCountView, LinearLayout llEmpty) {
        if (adapter == null) {
            return;
        }
        // Example: with 1 row the swipe layout goes, with 3 rows one is removed and 2 * 140 = 280
        // pixels is used if that is under current.
        if (1 == adapter.getItemCount()) {
            swipeRefreshLayout.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            adapter.remove(position);
            adapter.notifyDataSetChanged();
            ViewGroup.LayoutParams layoutParams = swipeRefreshLayout.getLayoutParams();
            // size is updated so later offset changes use the new row count.
            size = adapter.getItemCount();
            if (height * size > current) {
                layoutParams.height = current;
            } else {
                layoutParams.height = height * size;
            }
            swipeRefreshLayout.setLayoutParams(layoutParams);
        }

        // The source count drops by one after its suffix character is stripped: 3 becomes 2 with
        // the suffix, and 1 becomes empty text; text that is not a number is left unchanged.
        try {
            int num = Integer.parseInt(fromCountView.getText().toString().replace("本",
                    ""));
            if (1 == num) {
                fromCountView.setText("");
            } else {
                fromCountView.setText((num - 1) + "本");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The target count rises by one; empty or non-numeric text fails to parse and is set to 1
        // with the suffix.
        try {
            int num = Integer.parseInt(toCountView.getText().toString().replace("本",
                    ""));
            toCountView.setText((num + 1) + "本");
        } catch (Exception e) {
            e.printStackTrace();
            toCountView.setText("1本");
        }

    }

    /**
     * Shows or hides the knowledge entry and its divider together, then hides the parent and the
     * app bar again.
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
     * The energy views show only when the referee module is on and hide is false; INVISIBLE keeps
     * their space, and refreshView checks for that value before it shows the translate button.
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
        // The translate button is hidden here in every case; only a later refreshView can show it.
        textTranslate.setVisibility(View.GONE);
    }

    /**
     * When the common list is selected setView would only toggle its panel, so the data is
     * requested directly; in every other case initCommonData selects the common list and loads it.
     */
    @Override
    public void loadData() {
        if (state == 2) {
            ((SubjectDetailPresenter) presenter).requestData(state);
        } else {
            initCommonData();
        }
    }

    /**
     * One handler for all three swipe layouts, reloading the list chosen by state.
     */
    @Override
    public void onRefresh() {
        ((SubjectDetailPresenter) presenter).requestData(state);
    }

    /**
     * Builds the dialog with no results yet; lists the user starts from it go to onStartDownload.
     */
    @Override
    public void initBatchDownloadProgressDialog(List<BookBean> bookList) {
        downloadProgressDialog = new BatchDownloadProgressDialog(getActivity(), bookList,
                null, lists -> {
            onStartDownload(lists);
        });
    }

    /**
     * Builds the dialog with the given results if it does not exist, otherwise replaces its data
     * in place, so one dialog instance is kept.
     */
    @Override
    public void updateBatchDownloadProgressDialog(List<BookBean> bookList,
                                                  ConcurrentHashMap<String, BatchDownloadResult> resultMap) {
        if (downloadProgressDialog == null) {
            downloadProgressDialog = new BatchDownloadProgressDialog(getActivity(), bookList,
                    resultMap, lists -> {
                onStartDownload(lists);
            });
        } else {
            downloadProgressDialog.updateDataList(bookList, resultMap);
        }
    }

    /**
     * ivDownloadStatus is hidden first because branches 1 and 2 never touch it, which leaves it
     * hidden there.
     */
    @Override
    public void setBatchDownload(int downloadCount, int downloadStatus) {
        ivDownloadStatus.setVisibility(View.GONE);
        // A downloadStatus of 1 or 2 shows downloadCount as a number when it is positive. A
        // downloadStatus of 3 shows one badge image. Any other value, 0 included, shows the other
        // badge.
        switch (downloadStatus) {
            case 1:
            case 2:
                if (downloadCount > 0) {
                    tvDownloadCount.setText(downloadCount + "");
                    tvDownloadCount.setVisibility(View.VISIBLE);
                } else {
                    tvDownloadCount.setVisibility(View.GONE);
                }
                break;
            case 3:
                tvDownloadCount.setVisibility(View.GONE);
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_two);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                break;
            default:
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_three);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                tvDownloadCount.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Turns the results chosen in the dialog into new download tasks through the presenter.
     */
    public void onStartDownload(List<BatchDownloadResult> lists) {
        ((SubjectDetailPresenter) presenter).createNewDownloadTasks(lists);
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed; the binder reaches the callback through
     * batchDownloadConn, so the callback must be stored before the bind.
     */
    @Override
    public void bindBatchDownloadService(BatchDownloadBindCallback callback) {
        this.callback = callback;
        Intent i = new Intent(getActivity(), BatchDownloadService.class);
        getActivity().bindService(i, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * A state of 2, 3 or 1 redraws that list's adapter only if it was built; a null state redraws
     * all built adapters, and other values do nothing.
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
            }
        } else {
            notifyAllData();

        }
    }

    /**
     * Redraws each adapter that has been built; unbuilt ones are skipped.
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
     * Forwards the id to the dialog, which redraws its rows; nothing happens before the dialog
     * exists.
     */
    @Override
    public void notifyBatchProgressAll(String bookId) {
        if (downloadProgressDialog != null) {
            downloadProgressDialog.notifyAllData(bookId);
        }
    }

    /**
     * The confirm button opens ClearActivity.
     */
    @Override
    public void showDiskSpaceNotEnoughDialog() {
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(), null,
                "磁盘空间不足，请先清理", "去清理", (dialog, which) -> {
                    Intent intent = new Intent(getActivity(), ClearActivity.class);
                    startActivity(intent);
                });
    }

    /**
     * Both download dialogs offer a single confirm button that is not wired to any action.
     */
    @Override
    public void showBatchDownloadFailureDialog() {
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

    /**
     * Confirms that a book was queued for download.
     */
    @Override
    public void showAddBookToDownloadTaskToast() {
        CustomToastUtil.showInfoToast("已加入更新队列");
    }

    /**
     * Only the common adapter shows pins, so only it is updated; the event is posted with the
     * given flag even when that adapter was never built.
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
     * Results reported before the dialog exists are dropped.
     */
    @Override
    public void addBookDownloadResultToDialog(BatchDownloadResult downloadResult) {
        if (downloadProgressDialog != null) {
            downloadProgressDialog.addBookDownloadResult(downloadResult);
        }
    }

    /**
     * Acts only while the history list is selected and built; it finds the book's row and removes
     * it through notifyView, which also posts the id.
     */
    @Override
    public void downLoadHistory(String bookId) {
        // Both checks matter, because notifyView works on the selected list and would otherwise
        // remove a row from another list.
        if (historyAdapter == null || state != 1) {
            return;
        }
        List<BookBean> list = historyAdapter.getList();
        if (Utils.isListEmpty(list)) {
            return;
        }
        // Stops at the first matching id; an id not in the list changes nothing.
        int size = list.size();
        int position;
        for (int i = 0; i < size; i++) {
            String id = list.get(i).getBookId();
            // notifyView acts on the list of the current state, which is the history list here,
            // so this index points into it. The event it sends carries the book id.
            if (id.equals(bookId)) {
                position = i;
                notifyView(2, position, bookId);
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

    /**
     * Unbinding here keeps the service connection from outliving the view; the progress indicator
     * is hidden as well.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindBatchService();
        hideProgress();
    }

    /**
     * Shared by the unbind event and onDestroyView; it runs only while an activity and a presenter
     * exist.
     */
    private void unbindBatchService() {
        if (getActivity() != null && presenter != null) {
            // unbindService throws IllegalArgumentException when the connection is not bound, for
            // example on a second call, and the catch absorbs it; onServiceUnbind is then skipped.
            try {
                getActivity().unbindService(batchDownloadConn);
                ((SubjectDetailPresenter) presenter).onServiceUnbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers the fragment with EventBus so onMsgEvent receives messages.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

}
