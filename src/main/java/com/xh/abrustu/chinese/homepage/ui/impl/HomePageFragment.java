/*
 * Drives the home screen: user statistics, the subject book list with an optional ancient-prose
 * header, the PK timer entry and the batch-download entry. HomePagePresenter does the loading and
 * calls back through the IHomePageView methods here, while this fragment forwards clicks,
 * pull-to-refresh, EventBus messages and broadcasts to it. Events and broadcasts set the flags
 * refreshOnResume, needGetUserInfo and isCheckAncientWeekFinishPop, which onResume and exeNet
 * later consume and clear. The presenter asks this fragment to bind BatchDownloadService, and the
 * binder reaches the presenter through the stored callback; the progress dialog it builds is
 * opened from the download entry. Setup happens in initView, where presenter.init runs before
 * loadData; teardown is split between onDestroyView, which unbinds the service, and onDestroy,
 * which drops the receiver and timer listener.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

import android.app.Activity;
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
import com.xh.abrustu.chinese.ancient.bean.AncientWeekFinishPopBean;
import com.xh.abrustu.chinese.ancient.callback.OnDialogConfirmCallback;
import com.xh.abrustu.chinese.ancient.dialog.AncientProseExcitationDialog;
import com.xh.abrustu.chinese.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.chinese.competition.helper.CptRecoverDataHelper;
import com.xh.abrustu.chinese.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.chinese.homepage.SubscriptionView;
import com.xh.abrustu.chinese.homepage.adapter.SubjectPageListAdapter;
import com.xh.abrustu.chinese.homepage.presenter.impl.HomePagePresenter;
import com.xh.abrustu.chinese.homepage.ui.IHomePageView;
import com.xh.abrustu.chinese.mine.ui.impl.ClearActivity;
import com.xh.abrustu.chinese.pk.bean.PkStatusBean;
import com.xh.abrustu.chinese.pk.helper.PkHomeTimerHelper;
import com.xh.abrustu.chinese.pk.router.PkRouter;
import com.xh.abrustu.chinese.refereearea.ui.impl.NotYetUploadGameActivity;
import com.xh.abrustu.chinese.task.TaskRouter;
import com.xh.abrustu.chinese.wrongquestion.WrongQuestionActivity;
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

/**
 * 首页主页
 */
public class HomePageFragment extends BaseFragment implements IHomePageView, SwipeRefreshLayout.OnRefreshListener, PkHomeTimerHelper.OnTimerChangedListener {

    /** 批量下载服务断开后重新绑定 */
    public static final String EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED = "EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED";
    /** 下载前 */
    public static final int BEFORE_BATCH_DOWNLOAD = 1;
    /** 下载中 */
    public static final int BATCH_DOWNLOADING = 2;
    /** 下载成功 */
    public static final int BATCH_DOWNLOAD_SUCCESS = 3;
    /** 下载失败 */
    public static final int BATCH_DOWNLOAD_FAILURE = 4;
    @BindView(R.id.txt_energy_num)
    FontTextView mTxtEnergyNum;
    @BindView(R.id.txt_topic_num_statistics)
    FontTextView mTxtTopicNumStatistics;
    @BindView(R.id.txt_topic_num_today)
    FontTextView txtTopicNumToday;
    @BindView(R.id.txt_name)
    FontTextView mTxtName;

    @BindView(R.id.img_credit_rating)
    ImageView mImgCreditRating;
    @BindView(R.id.iv_timer)
    ImageView mIvTimer;
    @BindView(R.id.tv_timer)
    TextView mTvTimer;
    @BindView(R.id.rl_timer)
    ViewGroup mRlTimer;

    /**
     * Bound through the R class of another package, so the inflated layout must contain this id
     * from that module's resources.
     */
    @BindView(com.xh.abrutchrank.R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(com.xh.abrutchrank.R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * onResume 时是否需要重新获取用户信息
     */
    private boolean refreshOnResume;
    /**
     * 多个书本订阅类adapter
     */
    private SubjectPageListAdapter mAdapter;
    /**
     * 头部的套题view，有套题数据时显示
     */
    private SubscriptionView subscription;
    /**
     * 空视图
     */
    View mEmptyView;
    @BindView(R.id.ic_pk)
    ImageView icPk;
    @BindView(R.id.layout_growth_list)
    ViewGroup layoutGrowthList;
    @BindView(R.id.layout_exam_test)
    ViewGroup examTest;
    @BindView(R.id.layout_wrong_question)
    ViewGroup layoutWrongQuestion;
    @BindView(R.id.layout_pk)
    ViewGroup layoutPk;
    @BindView(R.id.layout_download)
    View layoutDownload;
    @BindView(R.id.tv_download_count)
    FontTextView tvDownloadCount;
    @BindView(R.id.tv_download_status)
    TextView tvDownloadStatus;
    @BindView(R.id.iv_download_status)
    ImageView ivDownloadStatus;

    @BindView(R.id.iv_badge)
    ImageView ivBadge;
    @BindView(R.id.profile_image)
    ImageView mProfileImage;
    @BindView(R.id.layout_book_store)
    View mLayoutBookStore;
    @BindView(R.id.rl_task_score)
    ViewGroup rlTaskScore;
    @BindView(R.id.rl_praise)
    ViewGroup rlPraise;
    @BindView(R.id.txt_task_score)
    FontTextView txtTaskScore;
    @BindView(R.id.txt_praise)
    FontTextView txtPraise;
    @BindView(R.id.iv_growth_dot)
    ImageView growthNewsImage;
    /**
     * 状态：
     * @see PkHomeTimerHelper
     */
    private int state;
    /**
     * Last status passed to onTimerChanged; when it reports an existing match, nextPkHomePage
     * opens the PK home directly, whatever the state.
     */
    private PkStatusBean pkStatusBean;
    @BindView(R.id.view1)
    View view1;

    /**
     * Created on the first showBatchDownloadDialog call and kept for reuse, so later calls only
     * re-show it.
     */
    private Dialog batchDownloadHintDialog;
    /**
     * Stays null until the presenter calls initBatchDownloadProgressDialog or
     * updateBatchDownloadProgressDialog; until then the download entry and the progress
     * notifications do nothing.
     */
    private BatchDownloadProgressDialog progressDialog;
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private GetUserInfoReceiver getUserInfoReceiver;
    /**
     * Set by bindBatchDownloadService before binding, so that onServiceConnected can hand the
     * binder on; while it is null the binder is dropped.
     */
    private BatchDownloadBindCallback callback;

    /**
     * 批量下载服务的连接，绑定成功后通过 callback 回调
     * @see #bindBatchDownloadService(BatchDownloadBindCallback)
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        // The cast assumes BatchDownloadService returns its own BatchDownloadBinder from onBind;
        // any other binder type would throw ClassCastException here.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务已绑定");
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            if (callback != null) {
                callback.onBindSuccess(binder);
            }
        }

        // Android calls this only when a live connection is lost, for example when the service's
        // process dies, and not after unbindService; the presenter is told so it can drop its
        // binder state.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务连接中断");
            ((HomePagePresenter) presenter).onServiceUnbind();
        }
    };

    /**
     * This fragment reads no arguments.
     */
    @Override
    protected void getBundleData() {

    }

    /**
     * Every cast of presenter to HomePagePresenter in this class relies on this factory returning
     * that type.
     */
    @Override
    public XhBasePresenter initPresenter() {
        return createHomePagePresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when it is absent, and then view1 keeps its layout height; otherwise view1 becomes a
        // spacer exactly as tall as the status bar.
        int id = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int statusBarHeight = getActivity().getResources().getDimensionPixelSize(id);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            view1.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_home_page;
    }

    /**
     * Runs deferred work only when an event has set refreshOnResume: a forced user-info reload,
     * then at most one weekly ancient-prose popup check. The flag is cleared even if presenter is
     * null, so in that case the refresh is dropped, not postponed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnResume) {
            if (presenter != null) {
                ((HomePagePresenter) presenter).getUserInfo(true);
                if (isCheckAncientWeekFinishPop) {
                    ((HomePagePresenter) presenter).checkAncientWeekFinishPop();
                    isCheckAncientWeekFinishPop = false;
                }
            }
            refreshOnResume = false;
        }
    }

    /**
     * Order matters: presenter.init runs before the views are prepared and before loadData, and
     * the receiver and timer listener registered here are removed again in onDestroy.
     */
    @Override
    public void initView() {
        ((HomePagePresenter) presenter).init();
        initViewStatus();//初始化 界面的一些状态
        registerBroadcastReceiver();//接受一些特定的广播
        initRecycleView();//初始化Recycleview
        mImgCreditRating.setVisibility(View.GONE);
        ((HomePagePresenter) presenter).loadData();
        mTvTimer.setText("");
        mTvTimer.setVisibility(View.GONE);
        examTest.setVisibility(ConfigHelper.hasEpa() ? View.VISIBLE : View.GONE);
        // Fetches the micro-service list and stores it. A null result is stored as an empty list,
        // so PaperDBManager always gets a list; a failed request leaves the stored list as it was.
        CommonApiImpl.getCommonApi().microService(new AbstractOnApiListener<List<MicroEntity>>() {
            @Override
            public void onSuccess(List<MicroEntity> data) {
                PaperDBManager.updateMicroList(data == null ? new ArrayList<>() : data);
            }

            @Override
            public void onError(RequestFailBean error) {

            }
        });
        // The singleton helper keeps this listener until onDestroy removes it; onTimerChanged
        // therefore checks its views for null before using them.
        PkHomeTimerHelper.getInstance().addTimerChangedListener(this);
        PkHomeTimerHelper.getInstance().checkCanPk();
        //检查一下需要恢复比赛
        new CptRecoverDataHelper().checkMatchConnection(getActivity(), null);

        // When the referee module is closed, the whole layout_hp_value block is hidden.
        if (!ModuleConfigManager.getInstance().isRefereeOpen()) {
            mRootView.<RelativeLayout>findViewById(R.id.layout_hp_value).setVisibility(View.GONE);
        }
    }

    /**
     * 初始化界面显示的状态
     */
    private void initViewStatus() {
        // Each entry's visibility follows one ModuleConfigManager switch; the growth-list switch
        // controls both the task score block and the growth list entry.
        rlPraise.setVisibility(ModuleConfigManager.getInstance().isRankOpen() ? View.VISIBLE : View.GONE);
        layoutWrongQuestion.setVisibility(ModuleConfigManager.getInstance().isWrongBookOpen() ? View.VISIBLE : View.GONE);
        boolean growListOpen = ModuleConfigManager.getInstance().isGrowListOpen();
        rlTaskScore.setVisibility(growListOpen ? View.VISIBLE : View.GONE);
        layoutGrowthList.setVisibility(growListOpen ? View.VISIBLE : View.GONE);
        // Only ever shows the red dot here; tapping the growth list entry hides it and clears the
        // preference.
        if (PreferenceUtil.isShowNews()) {
            growthNewsImage.setVisibility(View.VISIBLE);
        }
        // The avatar is loaded only when UserManager holds a user; otherwise the image view keeps
        // its layout default.
        if (UserManager.getInstance().getUser() != null) {
            KotlinUtils.setImageAvatar(mProfileImage, UserManager.getInstance().getAvatarPath(), UserManager.getInstance().getAvatarMd5(), true);
        }
    }

    /**
     * 加载角标数据
     */
    @Override
    public void loadBadge(String badgeUrl) {
        // An empty or null URL makes the badge INVISIBLE rather than GONE, so it keeps its space
        // in the layout.
        if (!TextUtils.isEmpty(badgeUrl)) {
            ivBadge.setVisibility(View.VISIBLE);
            GlideUtils.loadImageWithBox(badgeUrl, ivBadge, null, true);
        } else {
            ivBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setJudgePortraits() {
        // Replaces the avatar with a fixed drawable.
        Glide.with(this).load(com.xh.common.R.mipmap.img_ok_rukou_two).into(mProfileImage);
    }

    /**
     * 注册获取用户信息和日期变化的广播
     */
    private void registerBroadcastReceiver() {
        // Two actions go to one receiver: the system DATE_CHANGED broadcast and KEY_GET_USER_INFO,
        // which this fragment itself sends on EVENT_ACTION_DO_EXERCISE.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("KEY_GET_USER_INFO");
        intentFilter.addAction("android.intent.action.DATE_CHANGED");
        getUserInfoReceiver = new GetUserInfoReceiver();
        getActivity().registerReceiver(getUserInfoReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        // Guards against a detached fragment or a receiver that was never created.
        if (getActivity() != null && getUserInfoReceiver != null) {
            getActivity().unregisterReceiver(getUserInfoReceiver);
        }
    }

    /**
     * A date change rechecks PK availability, but only while the fragment is visible. Any other
     * action sets needGetUserInfo, which the next exeNet call consumes.
     */
    private class GetUserInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.DATE_CHANGED".equals(intent.getAction())) {
                if(isVisibleToUser()) {
                    PkHomeTimerHelper.getInstance().checkCanPk();
                }
            } else {
                needGetUserInfo = true;
            }
        }
    }

    //当广播获得的时候，需要调用
    private boolean needGetUserInfo = false;
    /**
     * 初始化recycleview 的一些控制
     */
    private void initRecycleView() {
        // The refresh listener is this fragment, and onRefresh hands the work to the presenter.
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SubjectPageListAdapter(getContext());
        // An inflated empty layout is given to the adapter as its load-more view.
        View view = View.inflate(getActivity(), R.layout.empty, null);
        mAdapter.setLoadMoreView(view);
        mRecyclerView.setAdapter(mAdapter);

        // A one-shot layout listener. It removes itself before acting, so it fires only on the
        // first layout pass, and then opens SubjectActivity for subject id 1 as soon as the list
        // has been laid out.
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

    @Override
    public void exeNet() {
        super.exeNet();
        // The forced user-info reload happens only after a KEY_GET_USER_INFO broadcast has set the
        // flag. The flag is cleared after the call, so several broadcasts lead to a single reload.
        if (presenter != null && needGetUserInfo) {//当接收到获得广播的时候也需要刷新一下
            ((HomePagePresenter) presenter).getUserInfo(true);
            needGetUserInfo = false;
        }
        // PK availability is rechecked on every exeNet call, whatever the state of the flag.
        PkHomeTimerHelper.getInstance().checkCanPk();
    }

    /**
     * Public and non-final, so a subclass can supply a different presenter; it must still be a
     * HomePagePresenter for the casts to work.
     */
    public HomePagePresenter createHomePagePresenter() {
        return new HomePagePresenter();
    }

    /**
     * 首页入口的点击事件
     */
    @OnClick({R.id.layout_growth_list, R.id.layout_download, R.id.layout_exam_test, R.id.layout_wrong_question,
            R.id.layout_pk, R.id.iv_timer, R.id.layout_book_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_download:// 批量下载事件
                // Tapping the download entry does nothing until the presenter has built the
                // progress dialog.
                if (progressDialog != null) {
                    progressDialog.show();
                }
                break;
            case R.id.layout_growth_list:
                // Tapping the entry clears both the red dot and its preference flag, so the dot
                // stays hidden on later launches.
                if (PreferenceUtil.isShowNews()) { // 显示小红点则点击后小红点消失
                    growthNewsImage.setVisibility(View.GONE);
                    PreferenceUtil.updateShowNews();
                }
                TaskRouter.nextGrowthList(getActivity());
                break;
            case R.id.layout_exam_test:
                startActivity(new Intent(getActivity(), ExamAnalysisActivity.class));
                break;
            case R.id.layout_wrong_question:
                // The progress indicator stays until the subscription status arrives. Status 0
                // opens WrongQuestionActivity, 1 and 2 open the wrong-question app home with false
                // and true, and any other value only hides the progress.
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
                    public void onError(RequestFailBean error) {
                        // Any exception thrown while hiding progress or reporting the failure is
                        // caught and printed, so a failed request cannot crash the click path.
                        try {
                            hideProgress();
                            Utils.httpFailed(getActivity(), error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.layout_pk:
            // The timer icon and the PK entry lead to the same place.
            case R.id.iv_timer:
                nextPkHomePage();
                break;
            case R.id.layout_book_store:
                startActivity(new Intent(getActivity(), BookStoreActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 进入Pk页面
     */
    private void nextPkHomePage() {
        // An existing match always wins and goes straight to the PK home.
        if (pkStatusBean != null && pkStatusBean.isExistMatch()) {
            PkRouter.nextHomePk(getActivity());
            return;
        }
        // Without a match, only states 0 and -4 start verifyHomeWork, and a fast double click is
        // ignored; every other state makes the tap do nothing.
        if ((state == 0 || state == -4)
                && !Utils.isFastDoubleClickForSecond()) {
            ((HomePagePresenter) presenter).verifyHomeWork(getActivity());
        }
    }


    /**
     * 刷新 界面数据
     **/
    @Override
    public void refreshPage(List<StudentSubjectDto> dtoList) {
        // Sorts the caller's list in place by subject id and keeps only the first subject with id
        // 1, so the adapter gets at most one subject. Example: subjects [3, 1, 2] are sorted to
        // [1, 2, 3], and only subject 1 goes to the adapter.
        List<StudentSubjectDto> subjects = new ArrayList<>();
        if (dtoList != null && dtoList.size() > 0) {
            //对书架排序
            Collections.sort(dtoList, (StudentSubjectDto o1, StudentSubjectDto o2) -> o1.getSubjectId().compareTo(o2.getSubjectId()));
            for (StudentSubjectDto studentSubjectDto : dtoList) {
                // The loop breaks after the first match, so a second entry with id 1 is ignored.
                if (studentSubjectDto.getSubjectId().intValue() == 1) {
                    List<BookBean> topBooks = studentSubjectDto.getTopBookDtoList();
                    List<BookBean> books = new ArrayList<>();
                    if (!Utils.isListEmpty(topBooks)) {
                        for (BookBean book : topBooks) {
                            // Books of type 6 are removed. The subject's top book list is replaced
                            // with the filtered copy, which changes the caller's object.
                            if (book.getType() != 6) {
                                books.add(book);
                            }
                        }
                    }
                    studentSubjectDto.setTopBookDtoList(books);
                    subjects.add(studentSubjectDto);
                    break;
                }
            }
        }
        // Stops the pull-to-refresh spinner whatever the outcome.
        mRefreshLayout.setRefreshing(false);
        mAdapter.setList(subjects);
        mAdapter.notifyDataSetChanged();
        // The empty state is judged on the incoming list, not the filtered one. A non-empty list
        // without subject 1 therefore shows an empty list rather than the empty view.
        boolean isEmpty = Utils.isListEmpty(dtoList);
        mRecyclerView.loadMoreFinish(isEmpty, true);
        // showEmptyView matches this exact text to choose a retry action when the empty view is
        // tapped.
        showEmptyView(isEmpty, "加载书本失败，请刷新页面");
    }

    /**
     * Runs on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg eventMsg) {
        String action = eventMsg.getAction();
        switch (action) {
            case "EVENT_ACTION_DO_EXERCISE":
                if (eventMsg.getObject() instanceof BookBean) {
                    BookBean book = (BookBean) eventMsg.getObject();
                    // The app-wide broadcast reaches this fragment's own receiver, which sets
                    // needGetUserInfo so that the next exeNet reloads user info.
                    XHApplication.getXHApplication().sendBroadcast(new Intent("KEY_GET_USER_INFO"));
                    ((HomePagePresenter) presenter).clickOnDoExercise(getActivity(), book);
                }
                break;
            case "EVENT_ACTION_GO_TO_DOWNLOAD":
                if (eventMsg.getObject() instanceof BookBean) {
                    BookBean book = (BookBean) eventMsg.getObject();
                    //判断当前bookId是否批量更新的bookId
                    BatchDownloadResult downloadResult = null;
                    if (progressDialog != null) {
                        downloadResult = progressDialog.getDownloadResult(book.getBookId());
                    }
                    ((HomePagePresenter) presenter).goToDownload(getActivity(), book, eventMsg.getTag(), downloadResult);
                }
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_DETAIL":
                if (eventMsg.getObject() instanceof BookBean) {
                    BookBean book = (BookBean) eventMsg.getObject();
                    ((HomePagePresenter) presenter).jump2StudentBookDetailPage(getActivity(), book);
                }
                break;
            case "EVENT_BOOK_BACK_TO_DESKTOP": //返回界面
                // Marks a reload for the next onResume, and only a String payload is passed to
                // checkTopic together with the event flag.
                refreshOnResume = true;
                if (eventMsg.getObject() != null && eventMsg.getObject() instanceof String) {
                    ((HomePagePresenter) presenter).checkTopic((String) eventMsg.getObject(), eventMsg.getFlag());
                }
                break;
            case "eventBookDownloadSuccess":
                refreshOnResume = true;
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                // Unbinds on request and tells the presenter, the same path onDestroyView uses.
                unbindBatchService();
                break;
            case "UPDATE_HOME":
                ((HomePagePresenter) presenter).loadBadgeUrl();
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_STORE":    //跳转书城
                Intent intent = new Intent(getActivity(), BookStoreActivity.class);
                // The event tag is passed on as the subject id.
                intent.putExtra("SUBJECT_ID", eventMsg.getTag());
                startActivity(intent);
                break;
            case "EVENT_ACTION_JUMP_TO_SUBJECT":       //跳转学科详情
                showProgress();
                // The progress indicator is hidden after a fixed 2000 ms, whether or not the new
                // screen has appeared by then.
                ViewHandler.runOnMainDelayed(this::hideProgress, 2000);
                int subjectType = eventMsg.getTag();
                Intent intent1 = new Intent(getActivity(), SubjectActivity.class);
                intent1.putExtra("SUBJECT_ID", subjectType);
                startActivity(intent1);
                break;
            case EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED:
                ((HomePagePresenter) presenter).bindServiceOnly();
                refreshOnResume = true;
                break;
            case "ACTION_TASK_UPDATE_HOME_PAGE":
                // Setting both flags makes the next onResume run the weekly ancient-prose popup
                // check after the user-info reload.
                isCheckAncientWeekFinishPop = true;
                refreshOnResume = true;
                break;
            case "KEY_EXIST_MATCH":
                // When the timer row is not visible yet, it is shown in the same open layout that
                // onTimerChanged uses for state 0.
                if (mRlTimer != null && mRlTimer.getVisibility() != View.VISIBLE) {
                    if (icPk != null) {
                        mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                        mTvTimer.setText("");
                        mTvTimer.setVisibility(View.GONE);
                        icPk.setImageResource(R.mipmap.s_eight);
                        mRlTimer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        // Adds nothing to the base behaviour.
        super.onStop();
    }

    @Override
    public void showEmptyView(boolean show, String emptyText) {
        if (show) {
            // The ViewStub is inflated only once, so its text is fixed by the first call; later
            // calls with another text keep that first text.
            if (mEmptyView == null) {
                mStubEmptyView = ((ViewStub) getRootView().findViewById(com.xh.abrutchrank.R.id.stub_empty_view));
                mEmptyView = mStubEmptyView.inflate();
                TextView tvForwardBooksStore = mEmptyView.findViewById(com.xh.abrutchrank.R.id.tv_forward_books_store);
                tvForwardBooksStore.setText(emptyText);
            }
            mEmptyView.setVisibility(View.VISIBLE);
            // The click action follows the current text. The refreshPage failure text retries with
            // getUserInfo(false), and any other text asks whether to exit the app.
            if ("加载书本失败，请刷新页面".equals(emptyText)) {
                mEmptyView.setOnClickListener(v -> {
                    ((HomePagePresenter) presenter).getUserInfo(false);
                });
            } else {
                mEmptyView.setOnClickListener(v -> {
                    SelectQuestionJudgeDialog.showCustomDialog(getActivity(),
                            "提示",
                            "是否退出当前页面?",
                            "取消",
                            "退出", (object, o) -> {
                                //退出应用
                                AppManager.getAppManager().appExit();
                            });
                });
            }
            // The list and the empty view are shown in turn, never both.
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
        // Positions outside 0 to itemCount minus 1 are ignored. For example, with 3 items,
        // position 3 is dropped.
        if (position >= 0 && position < mAdapter.getItemCount()) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public List<StudentSubjectDto> getAdapterList() {
        // Returns the list most recently set by refreshPage.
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
        // Checked because the adapter exists only after initRecycleView.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyBatchProgressAll(String bookId) {
        // Ignored until the progress dialog exists.
        if (progressDialog != null) {
            progressDialog.notifyAllData(bookId);
        }
    }

    @Override
    public void notifyBatchDownloadingProgress(String progress) {
        // Ignored until the progress dialog exists.
        if (progressDialog != null) {
            progressDialog.notifyProgress(progress);
        }
    }

    @Override
    public void setTaskScore(Long taskScore) {
        // A null score leaves the previous text in place.
        if (taskScore != null) {
            txtTaskScore.setText(taskScore.toString());
        }
    }

    @Override
    public void setPraiseCount(Integer praiseCount) {
        // A null count leaves the previous text in place.
        if (praiseCount != null) {
            txtPraise.setText(praiseCount.toString());
        }
    }

    /**
     * Holds the stub from the first empty-view inflation.
     */
    ViewStub mStubEmptyView;

    /**
     * 判断是否检查完成套题的弹框
     */
    private boolean isCheckAncientWeekFinishPop = false;
    /**
     * 刷新头部的套题view
     *
     * @param ancientInfoDto: 套题的数据
     *             1、界面的刷新
     *             2、保存Proxy的相关数据
     *             3、当ancientInfoDto=null 的时候，移除头部的套题view
     */
    @Override
    public void notifyHead(AncientInfoDto ancientInfoDto) {
        // Registers the header data as the current BookProxyBean and sets the maximum question
        // count before any view work. A function id other than ANCIENT_SERVICE shows a toast and
        // is logged, but processing goes on.
        if (ancientInfoDto != null) {
            BookProxyManager.BookProxyBean bookProxyBean = new BookProxyManager.BookProxyBean();
            bookProxyBean.setBookId(ancientInfoDto.getFunctionId());
            bookProxyBean.setBookName(ancientInfoDto.getName());
            bookProxyBean.setBookSubject(ancientInfoDto.getSubjectId());
            bookProxyBean.setBookType(ancientInfoDto.getServiceType());

            BookProxyManager.getInstance().putBook(bookProxyBean);
            BookProxyManager.getInstance().setQuestionMaxCount(ancientInfoDto.getQuestionCount());

            if (!ancientInfoDto.getFunctionId().equals("ANCIENT_SERVICE")) {
                showToast("作业id不一致");
                Log.i(getClass().getSimpleName(), ancientInfoDto.getFunctionId());
            }
        }

        // A null payload with a header present removes it. A null payload with no header does
        // nothing.
        if (ancientInfoDto == null && subscription != null) {
            try {
                // SwipeAdapterWrapper offers no call for this, so its private mHeaderViews field
                // is replaced with an empty SparseArrayCompat, which drops every header and not
                // only this one.
                Class<?> clazz = Class.forName("com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper");
                Field field = clazz.getDeclaredField("mHeaderViews");
                field.setAccessible(true);
                field.set(mRecyclerView.getAdapter(), new SparseArrayCompat<View>());//清除所有的头部view
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                // If reflection fails, the error is printed and subscription is still cleared
                // below, so a later payload builds a new header.
                e.printStackTrace();
            }
            subscription = null;
        } else {
            // An existing header is reused and only its data is updated.
            if (subscription != null) {
                subscription.setAncientInfo(ancientInfoDto);
            } else {
                if (ancientInfoDto != null) {
                    if (subscription == null) {
                        // The first non-null payload creates the header and adds it to the wrapper
                        // adapter that the recycler view holds.
                        subscription = new SubscriptionView(getActivity());
                        ((SwipeAdapterWrapper) mRecyclerView.getAdapter()).addHeaderView(subscription);//第一个位置添加一个套题view到头部
                        subscription.setAncientInfo(ancientInfoDto);
                        // The header was just added as the first item, so position 0 is the one
                        // reported as inserted here.
                        mRecyclerView.getAdapter().notifyItemInserted(0);
                    }
                }
            }
        }


    }

    @Override
    public void showSwipeRefreshView() {
        // Shows the pull-to-refresh spinner.
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideSwipeRefreshView() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean isForceUpdate() {
        // Delegates to Utils with the host activity.
        return Utils.isForceUpdate(getActivity());
    }


    @Override
    public void setName(String name) {
        // Names longer than 4 characters are cut to 3 characters plus an ellipsis. For example,
        // ABCDE becomes ABC..., and ABCD stays as it is; null is passed through to setText.
        if (name != null && name.length() > 4) {
            name = name.substring(0, 3) + "...";
        }
        mTxtName.setText(name);
    }

    @Override
    public void setCreditRating(int creditRatingResId) {
        // Visibility follows the referee switch, but the image resource is set in every case.
        mImgCreditRating.setVisibility(ModuleConfigManager.getInstance().isRefereeOpen() ? View.VISIBLE : View.GONE);
        mImgCreditRating.setImageResource(creditRatingResId);
    }

    @Override
    public void setTopicNumStatistics(String statistics) {
        mTxtTopicNumStatistics.setText(statistics);
    }

    @Override
    public void setEnergyNum(int energyNum) {
        // Shows the number as plain text.
        mTxtEnergyNum.setText(String.valueOf(energyNum));
    }

    @Override
    public void setTodayNum(int todayNum) {
        // Shows the number as plain text.
        txtTopicNumToday.setText(String.valueOf(todayNum));
    }


    /**
     * The presenter gets the recycler view so it can finish the refresh itself.
     */
    @Override
    public void onRefresh() {
        ((HomePagePresenter) presenter).onRefresh(mRecyclerView);
    }

    @Override
    public void showAncientWeekFinishDialog(AncientWeekFinishPopBean popBean) {
        // A null bean shows no dialog.
        if (popBean == null) {
            return;
        }
        int totalWeekCount = popBean.getTotalWeekCount();
        boolean viewPop = popBean.getViewPop();
        // Confirming the dialog reports the popup through updateAncientPopup, as long as the
        // presenter still exists.
        AncientProseExcitationDialog.showAncientExcitationDialog(getFragmentManager(), totalWeekCount, viewPop, new OnDialogConfirmCallback() {
            @Override
            public void onDialogConfirm() {
                if (presenter != null) {
                    ((HomePagePresenter) presenter).updateAncientPopup();
                }
            }
        });
    }

    @Override
    public void hideProgress() {
        // Also stops the refresh spinner, so any hideProgress call, for example after the
        // wrong-question status request, ends a pull refresh as well.
        super.hideProgress();
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showCanNotDoExerciseDialog3() {
        // The dialog's action button opens NotYetUploadGameActivity.
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(), getString(com.xh.abrutchrank.R.string.has_not_yet_upload_game),
                getString(com.xh.abrutchrank.R.string.has_not_yet_upload_game_msg), getString(com.xh.abrutchrank.R.string.go_to_upload), (object, o) -> {
                    Intent intent = new Intent(getActivity(), NotYetUploadGameActivity.class);
                    getActivity().startActivity(intent);
                });
    }

    @Override
    public void setBatchDownload(int downloadCount, int downloadStatus) {
        String status = "";
        // The status icon is hidden first, and only the success and failure branches show it
        // again.
        ivDownloadStatus.setVisibility(View.GONE);
        // BATCH_DOWNLOAD_FAILURE and any unknown status share the default branch. Before a
        // download, a count of 3 shows "3" and a count of 0 hides the number.
        switch (downloadStatus) {
            case BATCH_DOWNLOADING:
                /** 下载中 */
                tvDownloadCount.setText(downloadCount + "");
                tvDownloadCount.setVisibility(View.VISIBLE);
                status = "更新中";
                break;
            case BATCH_DOWNLOAD_SUCCESS:
                /** 下载成功 */
                tvDownloadCount.setVisibility(View.GONE);
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_two);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                status = "更新成功";
                break;
            case BATCH_DOWNLOAD_FAILURE:
            default:
                /** 下载失败 */
                status = "更新失败";
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_three);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                tvDownloadCount.setVisibility(View.GONE);
                break;
            case BEFORE_BATCH_DOWNLOAD:
                /** 下载之前 */
                if (downloadCount > 0) {
                    tvDownloadCount.setText(downloadCount + "");
                    tvDownloadCount.setVisibility(View.VISIBLE);
                } else {
                    tvDownloadCount.setVisibility(View.GONE);
                }
                status = "更新";
                break;

        }
        tvDownloadStatus.setText(status);

    }

    @Override
    public void showBatchDownloadDialog(String hintMessage) {
        // The hint dialog is built once. The hintMessage argument is used only on that first call,
        // and later calls just re-show the same dialog if it is hidden.
        if (batchDownloadHintDialog == null) {
            batchDownloadHintDialog = SelectQuestionJudgeDialog.showCustomDialog(
                    getActivity(),//context
                    "批量更新提醒", //title
                    hintMessage, //message
                    "稍后",
                    "立即更新",
                    new DialogUtil.CallBack() {
                        @Override
                        public void back(int state, Object object) {
                            // The confirm callback clicks the download entry, so it runs the same
                            // branch of onViewClicked and does nothing if the progress dialog does
                            // not exist yet.
                            layoutDownload.performClick();

                        }
                    });
        } else {
            if (!batchDownloadHintDialog.isShowing()) {
                batchDownloadHintDialog.show();
            }
        }


    }

    @Override
    public void showBatchDownloadFailureDialog() {
        // A dialog with only an acknowledge button and no action.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(
                getActivity(),//context
                "教辅更新失败", //title
                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg4),//message
                "好的，我知道了",
                null);
    }

    @Override
    public void showBatchDownloadingDialog() {
        // A dialog with only an acknowledge button and no action.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(
                getActivity(),//context
                "教辅更新中", //title
                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg5),//message
                "好的，我知道了",
                null);
    }

    @Override
    public void bindBatchDownloadService(BatchDownloadBindCallback callback) {
        // The callback is stored before binding so onServiceConnected can find it; a second call
        // replaces it. BIND_AUTO_CREATE creates the service if it is not running.
        this.callback = callback;
        Intent batchDownloadService = new Intent(getActivity(), BatchDownloadService.class);
        getActivity().bindService(batchDownloadService, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    /** 初始化批量下载的进度Dialog */
    @Override
    public void initBatchDownloadProgressDialog(List<BookBean> bookList) {
        // Replaces any existing dialog with one that has no result map yet; its start action goes
        // to onStartDownload.
        progressDialog = new BatchDownloadProgressDialog(getActivity(), bookList, null, this::onStartDownload);
    }

    /** 更新展示批量下载的进度Dialog */
    @Override
    public void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap) {
        // Builds the dialog with the result map the first time, and later only updates its data.
        if (progressDialog == null) {
            progressDialog = new BatchDownloadProgressDialog(getActivity(), bookList, resultMap, this::onStartDownload);
        } else {
            progressDialog.updateDataList(bookList, resultMap);
        }
    }

    @Override
    public void showAddBookToDownloadTaskToast() {
        // Shows an info toast that the book has joined the update queue.
        CustomToastUtil.showInfoToast("已加入更新队列");
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // The dialog's button opens ClearActivity so the user can free space.
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(), null, "磁盘空间不足，请先清理", "去清理", (object, o) -> {
            startActivity(new Intent(getActivity(), ClearActivity.class));
        });
    }

    /**
     * The progress dialog's start action forwards the chosen list to the presenter, which creates
     * the download tasks.
     */
    public void onStartDownload(List<BatchDownloadResult> downloadList) {
        ((HomePagePresenter) presenter).createNewDownloadTasks(downloadList);
    }

    @Override
    public void onTimerChanged(int state, String remainTime, PkStatusBean pkStatusBean) {
        // The singleton helper can call back after the views are unbound; in that case the update,
        // including the state, is skipped.
        if (mTvTimer == null || mIvTimer == null || mRlTimer == null) {
            return;
        }

        // Stored before the switch, so nextPkHomePage sees even states the switch ignores.
        this.state = state;
        this.pkStatusBean = pkStatusBean;
        switch (state) {
            // State -5 hides both the timer row and the PK entry.
            case -5:
                //不显示
                mRlTimer.setVisibility(View.GONE);
                layoutPk.setVisibility(View.GONE);
                break;
            case -3:
            case -2:
                // With no existing match the timer row is hidden; with a match, or with a null
                // bean, it is shown in the open layout.
                if (pkStatusBean != null && !pkStatusBean.isExistMatch()) {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_weikaiqi);
                    mTvTimer.setText("");
                    icPk.setImageResource(com.xh.common.R.mipmap.ic_little_trumpet);
                    mRlTimer.setVisibility(View.GONE);
                } else {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(R.mipmap.s_eight);
                    mRlTimer.setVisibility(View.VISIBLE);
                }
                break;
            case -1:
                // Like the branch above, but the hidden case keeps the current timer image.
                if (pkStatusBean != null && !pkStatusBean.isExistMatch()) {
                    icPk.setImageResource(com.xh.common.R.mipmap.ic_little_trumpet);
                    mRlTimer.setVisibility(View.GONE);
                } else {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(R.mipmap.s_eight);
                    mRlTimer.setVisibility(View.VISIBLE);
                }
                break;
            case 0:
                mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                mTvTimer.setText("");
                mTvTimer.setVisibility(View.GONE);
                icPk.setImageResource(R.mipmap.s_eight);

                mRlTimer.setVisibility(View.VISIBLE);
                break;
            case -4:
                // Only state -4 shows the remaining time text; every other state that changes the
                // row clears or hides it.
                if (mTvTimer.getVisibility() != View.VISIBLE) {
                    mTvTimer.setVisibility(View.VISIBLE);
                }
                mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_weikaiqi_daojishi);
                mTvTimer.setText(remainTime);
                icPk.setImageResource(R.mipmap.ic_judge_rule);
                mRlTimer.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here means the service connection does not outlive the fragment's views.
        unbindBatchService();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opts this fragment into EventBus delivery, which onMsgEvent depends on.
        return true;
    }

    private void unbindBatchService() {
        if (getActivity() != null && presenter != null) {
            // unbindService throws IllegalArgumentException when the connection is not bound, for
            // example if this runs twice; the catch keeps that from crashing, and the presenter's
            // onServiceUnbind is then skipped.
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
        // The presenter is destroyed before the receiver and the timer listener are removed, and
        // all three before super.onDestroy.
        if (presenter != null) {
            ((HomePagePresenter) presenter).onDestroy();
        }
        unregisterBroadcastReceiver();
        // Removing the listener stops the singleton helper from holding on to this fragment.
        PkHomeTimerHelper.getInstance().removeTimerChangedListener(this);
        super.onDestroy();
    }
}
