/*
 * Drives the home screen: user stats, a single-subject book list, the PK entry with its countdown,
 * the batch-update entry and the ancient-info header. HomePagePresenter, created in initPresenter,
 * does the loading and pushes results back through the IHomePageView methods here, which only
 * update widgets. Input reaches the fragment from four places: EventBus events in onMsgEvent,
 * broadcasts in GetUserInfoReceiver, PkHomeTimerHelper callbacks in onTimerChanged, and clicks.
 * Several events only set flags (refreshOnResume, needGetUserInfo, isCheckAncientWeekFinishPop),
 * and the real reload happens later in onResume or exeNet. The batch download service is bound
 * through batchDownloadConn, which hands the binder to a presenter callback, and is unbound in
 * onDestroyView.
 */
package com.xh.abrustu.chinesebasic.homepage.ui.impl;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.chinesebasic.ancient.bean.AncientWeekFinishPopBean;
import com.xh.abrustu.chinesebasic.ancient.callback.OnDialogConfirmCallback;
import com.xh.abrustu.chinesebasic.ancient.dialog.AncientProseExcitationDialog;
import com.xh.abrustu.chinesebasic.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.chinese.competition.helper.CptRecoverDataHelper;
import com.xh.abrustu.chinesebasic.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.chinesebasic.homepage.SubscriptionView;
import com.xh.abrustu.chinese.homepage.adapter.SubjectPageListAdapter;
import com.xh.abrustu.chinesebasic.homepage.presenter.impl.HomePagePresenter;
import com.xh.abrustu.chinesebasic.homepage.ui.IHomePageView;
import com.xh.abrustu.chinesebasic.mine.ui.impl.ClearActivity;
import com.xh.abrustu.chinese.pk.bean.PkStatusBean;
import com.xh.abrustu.chinese.pk.helper.PkHomeTimerHelper;
import com.xh.abrustu.chinesebasic.pk.router.PkRouter;
import com.xh.abrustu.chinesebasic.refereearea.ui.impl.NotYetUploadGameActivity;
import com.xh.abrustu.chinesebasic.task.TaskRouter;
import com.xh.abrustu.chinesebasic.wrongquestion.WrongQuestionActivity;
import com.xh.abrustu.chinese.wrongquestion.WrongQuestionRouter;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.CommonApiImpl;
import com.xh.abrustu.networkapi.UserApiImpl;
import com.xh.abrustu.networkapi.entity.MicroEntity;
import com.xh.abrustu.networkapi.entity.SubscribeEntity;
import com.xh.common.base.AppManager;
import com.xh.common.base.BaseFragment;
import com.xh.common.base.XHApplication;
import com.xh.common.bean.StudentSubjectDto;
import com.xh.common.db.tableBean.AncientInfoDto;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.helper.ConfigHelper;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.managers.BookProxyManager;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DialogUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.PreferenceUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewHandler;
import com.xh.common.widget.BatchDownloadProgressDialog;
import com.xh.common.widget.FontTextView;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseFragment implements IHomePageView,
        SwipeRefreshLayout.OnRefreshListener, PkHomeTimerHelper.OnTimerChangedListener {
    /**
     * Handled in onMsgEvent, where it asks the presenter to bind the batch download service only
     * and marks the page for a reload on the next onResume.
     */
    public final static String EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED =
            "EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED";
    /**
     * The stub is inflated on the first showEmptyView(true) and the result is kept in mEmptyView,
     * so the stub is inflated at most once, which is all a ViewStub allows.
     */
    ViewStub mStubEmptyView;
    View mEmptyView;
    /**
     * Set by several EventBus actions and read in onResume, which reloads user info and then
     * clears the flag.
     */
    private boolean refreshOnResume;
    /**
     * Header view in the recycler's SwipeAdapterWrapper. Only notifyHead creates, updates or drops
     * it, and null means no header is attached.
     */
    private SubscriptionView subscription;
    private GetUserInfoReceiver getUserInfoReceiver;
    private SubjectPageListAdapter mAdapter;

    @BindView(R.id.iv_timer)
    ImageView mIvTimer;
    @BindView(R.id.tv_timer)
    TextView mTvTimer;
    @BindView(R.id.rl_timer)
    ViewGroup mRlTimer;
    @BindView(R.id.ic_pk)
    ImageView icPk;//pk图标
    @BindView(R.id.layout_pk)
    ViewGroup layoutPk;//pk入口

    /**
     * State and status from the last onTimerChanged call. nextPkHomePage reads them to choose
     * between opening PK home, verifying homework or doing nothing.
     */
    private int state;
    private PkStatusBean pkStatusBean;

    @BindView(R.id.txt_energy_num)
    FontTextView mTxtEnergyNum;
    @BindView(R.id.layout_book_store)
    View mLayoutBookStore;
    @BindView(R.id.txt_topic_num_statistics)
    FontTextView mTxtTopicNumStatistics;
    @BindView(R.id.img_credit_rating)
    ImageView mImgCreditRating;
    @BindView(com.xh.abrutchrank.R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(com.xh.abrutchrank.R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.profile_image)
    ImageView mProfileImage;
    @BindView(R.id.txt_name)
    FontTextView mTxtName;

    @BindView(R.id.txt_topic_num_today)
    FontTextView txtTopicNumToday;//今日做题数
    @BindView(R.id.txt_task_score)
    FontTextView txtTaskScore;//任务积分
    @BindView(R.id.txt_praise)
    FontTextView txtPraise;//综合排名
    @BindView(R.id.view1)
    View view1;

    @BindView(R.id.layout_download)
    View layoutDownload;
    @BindView(R.id.tv_download_status)
    TextView tvDownloadStatus;
    @BindView(R.id.iv_download_status)
    ImageView ivDownloadStatus;
    @BindView(R.id.tv_download_count)
    FontTextView tvDownloadCount;

    @BindView(R.id.layout_exam_test)
    ViewGroup examTest;

    /**
     * Status codes for setBatchDownload. Any other value falls into its default branch and is
     * shown the same as a failure.
     */
    public static final int BEFORE_BATCH_DOWNLOAD = 0x1;// 批量下载前
    public static final int BATCH_DOWNLOADING = 0x2;// 批量下载中
    public static final int BATCH_DOWNLOAD_SUCCESS = 0x3;// 批量下载成功
    public static final int BATCH_DOWNLOAD_FAILURE = 0x4;// 批量下载失败
    /**
     * Stored by bindBatchDownloadService before binding, and invoked with the binder in
     * onServiceConnected.
     */
    private BatchDownloadBindCallback callback;
    /**
     * Built by initBatchDownloadProgressDialog or updateBatchDownloadProgressDialog. While it is
     * null, a tap on the download area does nothing and progress notifications are dropped.
     */
    private BatchDownloadProgressDialog progressDialog;
    /**
     * Built on the first showBatchDownloadDialog and reused afterwards.
     */
    private Dialog batchDownloadHintDialog;
    @BindView(R.id.layout_growth_list)
    ViewGroup layoutGrowthList;                   //成长清单
    @BindView(R.id.iv_growth_dot)
    ImageView growthNewsImage;                    //成长清单红点
    @BindView(R.id.rl_task_score)
    ViewGroup rlTaskScore;                        //任务积分
    @BindView(R.id.rl_praise)
    ViewGroup rlPraise;                           //综合排名
    @BindView(R.id.iv_badge)
    ImageView ivBadge;                           //勋章
    @BindView(R.id.layout_wrong_question)        //错题勤练本
            ViewGroup layoutWrongQuestion;

    @Override
    protected void getBundleData() {

    }

    @Override
    public XhBasePresenter initPresenter() {
        return createHomePagePresenter();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up the platform status bar height dimension by name. A resourceId of 0 means it
        // was not found, and then the spacer keeps its XML size.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusBarHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            // Gives the spacer view1 the status bar height, so the header content below it is
            // pushed clear of the status bar.
            view1.setLayoutParams(lp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deferred reload. The flag is set by EventBus actions while the user is on another
        // screen.
        if (refreshOnResume) {
            if (presenter != null) {
                ((HomePagePresenter) presenter).getUserInfo(true);

                // The weekly pop check only runs inside the refreshOnResume branch.
                // ACTION_TASK_UPDATE_HOME_PAGE sets both flags together so the check is reached.
                if (isCheckAncientWeekFinishPop) {
                    ((HomePagePresenter) presenter).checkAncientWeekFinishPop();
                    isCheckAncientWeekFinishPop = false;
                }
            }
            // The flag is cleared even when presenter is null, so a skipped reload is not tried
            // again on a later resume.
            refreshOnResume = false;
        }

    }

    @Override
    public void initView() {
        ((HomePagePresenter) presenter).init();
        // Presenter init comes first. The recycler and adapter are set up before loadData, so
        // refreshPage and the notify methods have an mAdapter to use.
        initViewStatus();
        registerBroadcastReceiver();
        initRecycleView();
        mImgCreditRating.setVisibility(View.GONE);

        ((HomePagePresenter) presenter).loadData();
        mTvTimer.setText("");
        mTvTimer.setVisibility(View.GONE);
        examTest.setVisibility(ConfigHelper.hasEpa() ? View.VISIBLE : View.GONE);

        // Fetches the micro list and stores it with PaperDBManager. A null result is stored as an
        // empty list, and an error stores nothing, leaving the previous list in place.
        CommonApiImpl.getCommonApi().microService(new AbstractOnApiListener<List<MicroEntity>>() {
            @Override
            public void onSuccess(List<MicroEntity> microEntityList) {
                PaperDBManager.updateMicroList(microEntityList == null ? new ArrayList<MicroEntity>() : microEntityList);
            }

            @Override
            public void onError(RequestFailBean requestFailBean) {

            }
        });

        // The listener is removed again in onDestroy. checkCanPk reports its outcome back through
        // onTimerChanged.
        PkHomeTimerHelper.getInstance().addTimerChangedListener(this);
        PkHomeTimerHelper.getInstance().checkCanPk();
        new CptRecoverDataHelper().checkMatchConnection(getActivity(),null);
        // With the referee module closed, the hp value layout is hidden. setCreditRating hides the
        // credit image under the same condition.
        if(!ModuleConfigManager.getInstance().isRefereeOpen()){
            RelativeLayout layoutHpValue = mRootView.findViewById(R.id.layout_hp_value);
            layoutHpValue.setVisibility(View.GONE);
        }
    }

    private void initViewStatus() {
        // Each entry's visibility comes from ModuleConfigManager. The grow-list switch controls
        // both the task score block and the growth list entry.
        rlPraise.setVisibility(ModuleConfigManager.getInstance().isRankOpen() ? View.VISIBLE : View.GONE);
        layoutWrongQuestion.setVisibility(ModuleConfigManager.getInstance().isWrongBookOpen() ? View.VISIBLE : View.GONE);
        boolean growListOpen = ModuleConfigManager.getInstance().isGrowListOpen();
        rlTaskScore.setVisibility(growListOpen ? View.VISIBLE : View.GONE);
        layoutGrowthList.setVisibility(growListOpen ? View.VISIBLE : View.GONE);
        // The red dot is only turned on here. onViewClicked turns it off and updates the
        // preference when the growth list is opened.
        if (PreferenceUtil.isShowNews()) {
            growthNewsImage.setVisibility(View.VISIBLE);
        }
        // The avatar is only loaded when a user is present; otherwise the layout's default image
        // stays.
        if (UserManager.getInstance().getUser() != null) {
            KotlinUtils.setImageAvatar(mProfileImage, UserManager.getInstance().getAvatarPath(), UserManager.getInstance().getAvatarMd5(), true);
        }
    }

    @Override
    public void loadBadge(String badgeUrl) {
        // A null or empty URL makes the badge INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (!TextUtils.isEmpty(badgeUrl)) {
            ivBadge.setVisibility(View.VISIBLE);
            GlideUtils.loadImageWithBox(badgeUrl, ivBadge, null,true);
        } else {
            ivBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setJudgePortraits() {
        // Swaps the avatar for a fixed drawable, replacing anything loaded in initViewStatus.
        Glide.with(this)
                .load(R.mipmap.img_paizi_daojishi_one)
                .into(mProfileImage);
    }

    /**
     * @descript 注册广播接收者
     */
    private void registerBroadcastReceiver() {
        // Listens for the app-wide "KEY_GET_USER_INFO" broadcast, which EVENT_ACTION_DO_EXERCISE
        // sends, and for the system date change. The receiver is registered on the host activity
        // and removed in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("KEY_GET_USER_INFO");
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        getUserInfoReceiver = new GetUserInfoReceiver();
        getActivity().registerReceiver(getUserInfoReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        // Skips unregistering when the fragment is no longer attached or the receiver was never
        // created.
        if (getActivity() != null && getUserInfoReceiver != null) {
            getActivity().unregisterReceiver(getUserInfoReceiver);
        }
    }

    /**
     * @description 广播接收者
     */
    private class GetUserInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A date change only re-checks PK while the fragment is visible. Every other action
            // only marks needGetUserInfo, which exeNet acts on later.
            String action = intent.getAction();
            if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                if (isVisibleToUser()) {
                    PkHomeTimerHelper.getInstance().checkCanPk();
                }
            } else {
                needGetUserInfo = true;
            }
        }
    }

    private void initRecycleView() {
        // Pull-to-refresh calls onRefresh here, which forwards to the presenter.
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new SubjectPageListAdapter(getContext());
        // The load-more footer is an empty layout, so no visible footer is shown under the list.
        mAdapter.setLoadMoreView(View.inflate(getActivity(), R.layout.empty, null));
        mRecyclerView.setAdapter(mAdapter);
        // One-shot listener. It removes itself on the first global layout pass and then opens
        // SubjectActivity for subject id 1, so the subject screen is launched once the list is
        // first laid out.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Intent intent = new Intent(getActivity(), SubjectActivity.class);
                intent.putExtra("SUBJECT_ID", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Set by GetUserInfoReceiver and cleared by exeNet after it requests user info.
     */
    private boolean needGetUserInfo = false;

    @Override
    public void exeNet() {
        // User info is requested only when a broadcast has marked it, while the PK check runs on
        // every call.
        super.exeNet();
        // 获取用户信息
        if (presenter != null && needGetUserInfo) {
            ((HomePagePresenter) presenter).getUserInfo(true);
            needGetUserInfo = false;
        }
        PkHomeTimerHelper.getInstance().checkCanPk();
    }

    /**
     * Factory used by initPresenter. Every presenter call in this class casts to
     * HomePagePresenter, so an override must return that type or a subclass.
     */
    public HomePagePresenter createHomePagePresenter() {
        return new HomePagePresenter();
    }

    /**
     * One ButterKnife handler for seven views. The pk layout and the timer icon share the same
     * action.
     */
    @OnClick({R.id.layout_download, R.id.layout_exam_test, R.id.layout_pk, R.id.layout_book_store,
            R.id.iv_timer, R.id.layout_wrong_question, R.id.layout_growth_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_download:// 批量更新, 点击后弹出进度框
                // The progress dialog only exists after the presenter has initialised it.
                if (progressDialog != null) {
                    progressDialog.show();
                }
                break;
            case R.id.layout_exam_test:
                Intent intent = new Intent(getActivity(), ExamAnalysisActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_pk:
            case R.id.iv_timer:
                nextPkHomePage();
                break;
            case R.id.layout_book_store:
                startActivity(new Intent(getActivity(), BookStoreActivity.class));
                break;
            case R.id.layout_growth_list:
                // The red dot and its preference are cleared only on the first tap after a news
                // flag; later taps go straight to the growth list.
                if(PreferenceUtil.isShowNews()) {
                    growthNewsImage.setVisibility(View.GONE);
                    PreferenceUtil.updateShowNews();
                }
                TaskRouter.nextGrowthList(getActivity());
                break;
            case R.id.layout_wrong_question:
                // Shows progress while the subscribe status is fetched. Status 0 opens
                // WrongQuestionActivity, 1 and 2 open the wrong-question app home with false and
                // true, and any other value only hides the progress.
                showProgress();
                UserApiImpl.getUserApi().getSubscribeStatus(new AbstractOnApiListener<SubscribeEntity>() {
                    @Override
                    public void onSuccess(SubscribeEntity data) {
                        hideProgress();
                        if (data.getSubscribeStatus() == 0) {
                            startActivity(new Intent(getActivity(), WrongQuestionActivity.class));
                        } else if (data.getSubscribeStatus() == 1) {
                            WrongQuestionRouter.nextWrongAppHome(getActivity(), false);
                        } else if (data.getSubscribeStatus() == 2) {
                            WrongQuestionRouter.nextWrongAppHome(getActivity(), true);
                        }
                    }

                    @Override
                    public void onError(RequestFailBean requestFailBean) {
                        // Any exception from hiding progress or reporting the failure is printed
                        // rather than thrown out of the callback.
                        try {
                            hideProgress();
                            Utils.httpFailed(getActivity(), requestFailBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;

        }
    }

    private void nextPkHomePage() {
        // An existing match always opens PK home. Otherwise only state 0 or -4 asks the presenter
        // to verify homework, filtered against fast double taps. Other states ignore the tap.
        if (pkStatusBean != null && pkStatusBean.isExistMatch()) {
            PkRouter.nextHomePk(getActivity());
        } else {
            if (state == 0 || state == -4) {// PK开启前
                if (!Utils.isFastDoubleClickForSecond())//过滤双击事件
                {
                    ((HomePagePresenter) presenter).verifyHomeWork(getActivity());
                }
            }
        }
    }


    @Override
    public void refreshPage(List<StudentSubjectDto> dtoList) {
        // Sorts dtoList in place by subject id and keeps only the first entry with id 1, with its
        // top books reduced to type 6. For example, ids [3,1,2] sort to [1,2,3] and only the
        // subject 1 entry is shown. Without a subject 1 entry the adapter gets an empty list.
        List<StudentSubjectDto> temp = new ArrayList<>();
        if (null != dtoList && dtoList.size() > 0) {
            // 只保留第一个科目id为1的条目
            Collections.sort(dtoList, (dto1, dto2) -> dto1.getSubjectId().compareTo(dto2.getSubjectId()));
            for (StudentSubjectDto dto : dtoList) {
                if (dto.getSubjectId().intValue() == 1) {
                    List<BookBean> topBookDtoList = dto.getTopBookDtoList();
                    List<BookBean> filterBookList = new ArrayList<>();
                    if (!Utils.isListEmpty(topBookDtoList)) {
                        // 只保留type为6的书本
                        for (BookBean book : topBookDtoList) {
                            if (book.getType() == 6) {
                                filterBookList.add(book);
                            }
                        }
                    }
                    // Overwrites the book list on the caller's dto object itself, not on a copy.
                    dto.setTopBookDtoList(filterBookList);
                    temp.add(dto);
                    break;
                }
            }
        }
        mRefreshLayout.setRefreshing(false);
        mAdapter.setList(temp);
        mAdapter.notifyDataSetChanged();
        // The empty state is decided from the incoming dtoList, not from temp. An input with
        // subjects but none with id 1 shows an empty list while the empty view stays hidden.
        boolean emptyView = Utils.isListEmpty(dtoList);
        mRecyclerView.loadMoreFinish(emptyView, true);
        // This exact text makes the empty view's tap retry getUserInfo(false) in showEmptyView.
        showEmptyView(emptyView, "加载书本失败，请刷新页面");
    }


    /**
     * EventBus delivers on the main thread, so the widgets can be touched directly. Registration
     * follows isRegisterEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg event) {
        switch (event.getAction()) {
            case "EVENT_ACTION_JUMP_TO_SUBJECT":
                // The progress indicator is shown for two seconds while the subject screen opens,
                // then hidden by a delayed task.
                showProgress();
                ViewHandler.runOnMainDelayed(() -> hideProgress(), 2000);
                int subjectId = event.getTag();
                Intent intent = new Intent(getActivity(), SubjectActivity.class);
                intent.putExtra("SUBJECT_ID", subjectId);
                startActivity(intent);
                break;
            // No break: this case falls through into eventBookDownloadSuccess, so it sets both the
            // weekly pop flag and refreshOnResume.
            case "ACTION_TASK_UPDATE_HOME_PAGE":
                 // 回到页面时检查古文周完成弹窗
                 isCheckAncientWeekFinishPop = true;
            case "eventBookDownloadSuccess":
                refreshOnResume = true;
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_DETAIL":
                // instanceof is false for null, so a missing payload is ignored.
                if (event.getObject() instanceof BookBean) {
                    BookBean bookBean = (BookBean) event.getObject();
                    ((HomePagePresenter) presenter).jump2StudentBookDetailPage(getActivity(), bookBean);
                }
                break;
            case "EVENT_BOOK_BACK_TO_DESKTOP":
                refreshOnResume = true;
                // The homework id comes from a String payload, and event.getFlag() is passed along
                // unchanged to checkTopic.
                if (event.getObject() != null && event.getObject() instanceof String) {
                    String zuoYeID = (String) event.getObject();
                    ((HomePagePresenter) presenter).checkTopic(zuoYeID, event.getFlag());
                }
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                unbindBatchService();
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_STORE":
                Intent mintent = new Intent(getActivity(), BookStoreActivity.class);
                mintent.putExtra("SUBJECT_ID", event.getTag());
                startActivity(mintent);
                break;
            case "EVENT_ACTION_DO_EXERCISE":
                if (event.getObject() instanceof BookBean) {
                    BookBean bookBean = (BookBean) event.getObject();
                    // 发送广播去刷新HomePageFragment的页面
                    XHApplication.getXHApplication().sendBroadcast(new Intent("KEY_GET_USER_INFO"));
                    ((HomePagePresenter) presenter).clickOnDoExercise(getActivity(), bookBean);
                }
                break;
            case "EVENT_ACTION_GO_TO_DOWNLOAD":
                if (event.getObject() instanceof BookBean) {
                    BookBean bookBean = (BookBean) event.getObject();
                    // Reuses the progress dialog's result for this book id when the dialog exists;
                    // otherwise the presenter gets null.
                    BatchDownloadResult mDownloadResult = progressDialog != null ? progressDialog.getDownloadResult(bookBean.getBookId()) : null;
                    ((HomePagePresenter) presenter).goToDownload(getActivity(), bookBean, event.getTag(), mDownloadResult);
                }
                break;
            case "UPDATE_HOME": // 更新勋章
                ((HomePagePresenter) presenter).loadBadgeUrl();
                break;
            case EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED:
                ((HomePagePresenter) presenter).bindServiceOnly();
                refreshOnResume = true;
                break;
            case "KEY_EXIST_MATCH":
                // Only acts while the timer area is not visible, and then gives it the same look
                // as state 0 in onTimerChanged.
                if (mRlTimer != null && (mRlTimer.getVisibility() != View.VISIBLE) && icPk != null) {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(R.mipmap.s_five);
                    mRlTimer.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Set by ACTION_TASK_UPDATE_HOME_PAGE and cleared in onResume after the check runs.
     */
    private boolean isCheckAncientWeekFinishPop = false;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showEmptyView(boolean show, String emptyText) {
        if (show) {
            // The text is set only when the stub is first inflated. A later call with a different
            // emptyText keeps the first text, but its click behaviour still follows the new
            // emptyText.
            if (mEmptyView == null) {
                mStubEmptyView = (ViewStub) getRootView().findViewById(com.xh.abrutchrank.R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView tv = mEmptyView.findViewById(com.xh.abrutchrank.R.id.tv_forward_books_store);
                tv.setText(emptyText);
            }
            mEmptyView.setVisibility(View.VISIBLE);
            // The load-failure text makes a tap retry loading user info. Any other text makes a
            // tap ask whether to leave, and the dialog callback calls appExit without looking at
            // value.
            if ("加载书本失败，请刷新页面".equals(emptyText)) {
                mEmptyView.setOnClickListener(view -> {
                    ((HomePagePresenter) presenter).getUserInfo(false);
                });
            } else {
                mEmptyView.setOnClickListener(view -> {
                    SelectQuestionJudgeDialog.showCustomDialog(getActivity(), "提示", "是否退出当前页面?", "取消", "退出", new DialogUtil.CallBack() {
                        @Override
                        public void back(int value, Object params) {
                            AppManager.getAppManager().appExit();
                        }
                    });
                });
            }

            // The list and the empty view are shown as alternatives: one visible, the other GONE.
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void notifyItemChange(int position) {
        // Positions outside 0 to itemCount - 1 are ignored rather than passed to the adapter.
        if (position >= 0 && position < mAdapter.getItemCount()) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public List<StudentSubjectDto> getAdapterList() {
        // Returns the adapter's own list, which after refreshPage holds at most one entry.
        return mAdapter.getList();
    }

    @Override
    public void notifyItemRemove(int position) {
        if (position >= 0 && position < mAdapter.getItemCount()) {
            mAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void notifyAllData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyBatchProgressAll(String bookId) {
        if (progressDialog != null) {
            progressDialog.notifyAllData(bookId);
        }
    }

    @Override
    public void notifyBatchDownloadingProgress(String progress) {
        if (progressDialog != null) {
            progressDialog.notifyProgress(progress);
        }
    }

    @Override
    public void setTaskScore(Long taskScore) {
        if (taskScore != null) {
            txtTaskScore.setText(taskScore.toString());
        }
    }

    @Override
    public void setPraiseCount(Integer praiseCount) {
        if (praiseCount != null) {
            txtPraise.setText(praiseCount.toString());
        }
    }

    @Override
    public void notifyHead(AncientInfoDto ancientInfoDto) {
        // Registers the ancient info as the current book proxy along with its question count. A
        // function id other than "ANCIENT_SERVICE" only triggers a toast and a log line; it does
        // not stop the rest.
        if (ancientInfoDto != null) {
            BookProxyManager.BookProxyBean proxyBean = new BookProxyManager.BookProxyBean();
            proxyBean.setBookId(ancientInfoDto.getFunctionId());
            proxyBean.setBookName(ancientInfoDto.getName());
            proxyBean.setBookSubject(ancientInfoDto.getSubjectId());
            proxyBean.setBookType(ancientInfoDto.getServiceType());
            BookProxyManager.getInstance().putBook(proxyBean);
            //存入作业量
            BookProxyManager.getInstance().setQuestionMaxCount(ancientInfoDto.getQuestionCount());
            if (!ancientInfoDto.getFunctionId().equals("ANCIENT_SERVICE")) {
                showToast("作业id不一致");
                Log.i(getClass().getSimpleName(), ancientInfoDto.getFunctionId());
            }
        }
        // Null info with a header attached removes the header. This is done by replacing
        // SwipeAdapterWrapper's private mHeaderViews with an empty SparseArrayCompat through
        // reflection, then refreshing everything. subscription is cleared even if the reflection
        // fails.
        if (ancientInfoDto == null && subscription != null) {
            try {
                Class<?> adapter = Class.forName("com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper");
                Field mHeaderViews = adapter.getDeclaredField("mHeaderViews");
                mHeaderViews.setAccessible(true);
                mHeaderViews.set(mRecyclerView.getAdapter(), new SparseArrayCompat<View>());
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            subscription = null;
        } else if (subscription != null) {
            subscription.setAncientInfo(ancientInfoDto);
        } else if (ancientInfoDto != null && subscription == null) {
            subscription = new SubscriptionView(getActivity());
            ((SwipeAdapterWrapper) mRecyclerView.getAdapter()).addHeaderView(subscription);
            subscription.setAncientInfo(ancientInfoDto);
            mRecyclerView.getAdapter().notifyItemInserted(0);

        }
    }

    @Override
    public void showSwipeRefreshView() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideSwipeRefreshView() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean isForceUpdate() {
        return Utils.isForceUpdate(getActivity());
    }

    @Override
    public void setName(String name) {
        // Names longer than four characters become their first three plus "...". For example,
        // "ABCDE" shows as "ABC...", while a four-character name is shown whole.
        if (name != null && name.length() > 4) {
            name = name.substring(0, 3) + "...";
        }
        mTxtName.setText(name);
    }

    @Override
    public void setCreditRating(int creditRatingResId) {
        // Visibility is recomputed on every call from the referee switch, matching what initView
        // does for the hp layout.
        mImgCreditRating.setVisibility(ModuleConfigManager.getInstance().isRefereeOpen() ? View.VISIBLE : View.GONE);
        mImgCreditRating.setImageResource(creditRatingResId);
    }

    @Override
    public void setTopicNumStatistics(String statistics) {
        mTxtTopicNumStatistics.setText(statistics);
    }

    @Override
    public void setEnergyNum(int energyNum) {
        mTxtEnergyNum.setText(String.valueOf(energyNum));
    }

    @Override
    public void setTodayNum(int todayNum) {
        txtTopicNumToday.setText(String.valueOf(todayNum));
    }

    @Override
    public void onRefresh() {
        ((HomePagePresenter) presenter).onRefresh(mRecyclerView);
    }

    @Override
    public void showAncientWeekFinishDialog(AncientWeekFinishPopBean popBean) {
        // A null bean shows nothing. Confirming the dialog tells the presenter to update the popup
        // state.
        if (popBean != null) {
            int exercisesCount = popBean.getTotalWeekCount();
            boolean haveRank = popBean.getViewPop();
            AncientProseExcitationDialog.showAncientExcitationDialog(getFragmentManager(), exercisesCount, haveRank, new OnDialogConfirmCallback() {
                @Override
                public void onDialogConfirm() {
                    if (presenter != null) {
                        ((HomePagePresenter) presenter).updateAncientPopup();
                    }
                }
            });
        }
    }

    @Override
    public void hideProgress() {
        // Also stops the pull-to-refresh spinner. The null check covers calls when the view is not
        // bound.
        super.hideProgress();
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showCanNotDoExerciseDialog3() {
        // The positive button opens the not-yet-uploaded games screen.
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(),
                getString(com.xh.abrutchrank.R.string.has_not_yet_upload_game),
                getString(com.xh.abrutchrank.R.string.has_not_yet_upload_game_msg),
                getString(com.xh.abrutchrank.R.string.go_to_upload),
                (value, params) -> {
                    Intent intent = new Intent(getActivity(), NotYetUploadGameActivity.class);
                    getActivity().startActivity(intent);
                });
    }

    @Override
    public void setBatchDownload(int downloadCount, int downloadStatus) {
        String def = "更新";
        // The status icon is hidden first, and only the success and failure branches show it
        // again. For example, (3, BEFORE_BATCH_DOWNLOAD) shows count "3" with "更新", and (0,
        // BEFORE_BATCH_DOWNLOAD) hides the count.
        ivDownloadStatus.setVisibility(View.GONE);
        switch (downloadStatus) {
            case BEFORE_BATCH_DOWNLOAD:
                if (downloadCount > 0) {
                    tvDownloadCount.setText(downloadCount + "");
                    tvDownloadCount.setVisibility(View.VISIBLE);
                } else {
                    tvDownloadCount.setVisibility(View.GONE);
                }
                def = "更新";
                break;
            case BATCH_DOWNLOADING:
                // While downloading, the count is shown even when it is 0.
                tvDownloadCount.setText(downloadCount + "");
                tvDownloadCount.setVisibility(View.VISIBLE);
                def = "更新中";
                break;
            case BATCH_DOWNLOAD_SUCCESS:
                tvDownloadCount.setVisibility(View.GONE);
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_two);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                def = "更新成功";
                break;
            case BATCH_DOWNLOAD_FAILURE:
            default:
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_three);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                tvDownloadCount.setVisibility(View.GONE);
                def = "更新失败";
                break;
        }
        tvDownloadStatus.setText(def);
    }

    @Override
    public void showBatchDownloadDialog(String hintMessage) {
        // The hint dialog is built once and then reused. hintMessage from later calls is not shown,
        // and an already visible dialog is left as is.
        if (batchDownloadHintDialog == null) {
            batchDownloadHintDialog = SelectQuestionJudgeDialog.showCustomDialog(getActivity(),
                    "批量更新提醒",
                    hintMessage, "稍后", "立即更新",
                    new DialogUtil.CallBack() {
                        @Override
                        public void back(int value, Object params) {
                            layoutDownload.performClick();
                        }
                    });
        } else if (!batchDownloadHintDialog.isShowing()) {
            batchDownloadHintDialog.show();
        }
    }

    @Override
    public void showBatchDownloadFailureDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(),
                "教辅更新失败",
                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg4),
                "好的，我知道了",
                null);
    }

    @Override
    public void showBatchDownloadingDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(),
                "教辅更新中",
                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg5),
                "好的，我知道了",
                null);
    }

    @Override
    public void bindBatchDownloadService(BatchDownloadBindCallback callback) {
        // The callback is stored before binding, so onServiceConnected can hand over the binder.
        // BIND_AUTO_CREATE creates the service if it is not running.
        this.callback = callback;
        Intent intent = new Intent(getActivity(), BatchDownloadService.class);
        getActivity().bindService(intent, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void initBatchDownloadProgressDialog(List<BookBean> bookList) {
        // onStartDownload becomes the dialog's start action, forwarding the chosen results to the
        // presenter.
        progressDialog = new BatchDownloadProgressDialog(getActivity(), bookList, null, this::onStartDownload);
    }

    @Override
    public void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap) {
        // Builds the dialog on first use and otherwise refreshes its lists, so the same dialog
        // instance keeps being shown.
        if (progressDialog == null) {
            progressDialog = new BatchDownloadProgressDialog(getActivity(), bookList, resultMap, this::onStartDownload);
        } else {
            progressDialog.updateDataList(bookList, resultMap);
        }
    }

    public void onStartDownload(List<BatchDownloadResult> downloadResults) {
        ((HomePagePresenter) presenter).createNewDownloadTasks(downloadResults);
    }

    @Override
    public void showAddBookToDownloadTaskToast() {
        CustomToastUtil.showInfoToast("已加入更新队列");
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(),
                null,
                "磁盘空间不足，请先清理",
                "去清理",
                (value, params) -> startActivity(new Intent(getActivity(), ClearActivity.class)));
    }

    @Override
    public void onTimerChanged(int state, String content, PkStatusBean statusBean) {
        // Returns before storing anything, so while views are unbound state and pkStatusBean keep
        // their previous values.
        if (mTvTimer == null || mIvTimer == null || mRlTimer == null) {
            return;
        }
        this.state = state;
        this.pkStatusBean = statusBean;
        // -5 hides both the timer and the PK entry. 0 shows the entry without a countdown, and -4
        // shows the countdown text in content. -3, -2 and -1 hide the timer area when statusBean
        // reports no match, and otherwise look like 0. Other values change nothing. No branch
        // makes layoutPk visible again after -5.
        switch (state) {
            case -5:
                mRlTimer.setVisibility(View.GONE);
                layoutPk.setVisibility(View.GONE);
                break;
            case 0:
                mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                mTvTimer.setText("");
                mTvTimer.setVisibility(View.GONE);
                icPk.setImageResource(R.mipmap.s_five);
                mRlTimer.setVisibility(View.VISIBLE);
                break;
            case -4:
                if (mTvTimer.getVisibility() != View.VISIBLE) {
                    mTvTimer.setVisibility(View.VISIBLE);
                }
                mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_weikaiqi_daojishi);
                mTvTimer.setText(content);
                icPk.setImageResource(R.mipmap.ic_launcher);
                mRlTimer.setVisibility(View.VISIBLE);
                break;
            case -3:
            case -2:
                // A null statusBean takes the else branch, so the entry is shown as in state 0.
                if (statusBean != null && !statusBean.isExistMatch()) {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_weikaiqi);
                    mTvTimer.setText("");
                    icPk.setImageResource(com.xh.common.R.mipmap.ic_loading_net_1);
                    mRlTimer.setVisibility(View.GONE);
                } else {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(R.mipmap.s_five);
                    mRlTimer.setVisibility(View.VISIBLE);
                }
                break;
            case -1:
                if (statusBean != null && !statusBean.isExistMatch()) {
                    mRlTimer.setVisibility(View.GONE);
                    icPk.setImageResource(com.xh.common.R.mipmap.ic_loading_net_1);
                } else {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(R.mipmap.s_five);
                    mRlTimer.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bindService call in bindBatchDownloadService.
        unbindBatchService();
    }

    private void unbindBatchService() {
        if (getActivity() != null && presenter != null) {
            // unbindService throws when no binding exists. The exception is caught and printed,
            // and onServiceUnbind is skipped in that case because it comes after the failing call.
            try {
                getActivity().unbindService(batchDownloadConn);
                ((HomePagePresenter) presenter).onServiceUnbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down, the receiver unregistered and the timer listener removed
        // before super.onDestroy runs.
        if (presenter != null) {
            ((HomePagePresenter) presenter).onDestroy();
        }
        unregisterBroadcastReceiver();
        PkHomeTimerHelper.getInstance().removeTimerChangedListener(this);
        super.onDestroy();
    }

    /**
     * @description 批量下载服务绑定监听
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务已绑定");
            // The binder is cast to the service's own binder type; it is only passed on when a
            // callback has been set.
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            if (callback != null) {
                callback.onBindSuccess(binder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {// 服务异常断开
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务连接中断");
            ((HomePagePresenter) presenter).onServiceUnbind();
        }
    };
}
