/*
 * Home screen of the student app: it shows the profile header and counters, a one-subject book
 * list, and entry tiles for PK, the growth list, wrong questions, the book store, exams and batch
 * download. HomePagePresenter loads the data and pushes results back through the IHomePageView
 * methods implemented here, while taps and EventBus messages are turned into presenter calls or
 * activity launches. Several fields are set in one callback and read in another: refreshOnResume
 * is consumed in onResume, needGetUserInfo is set by the broadcast receiver and consumed in
 * exeNet, and state/pkStatusBean are set by the PK timer listener and read on a PK tap. initView
 * registers the broadcast receiver and the timer listener, and onDestroy removes both. The
 * batch-download service binding is released in onDestroyView or on an unbind event.
 */
package com.xh.abrustu.physics.homepage.ui.impl;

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

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.CommonApiImpl;
import com.xh.abrustu.networkapi.UserApiImpl;
import com.xh.abrustu.networkapi.entity.MicroEntity;
import com.xh.abrustu.networkapi.entity.SubscribeEntity;
import com.xh.abrustu.physics.ancient.bean.AncientWeekFinishPopBean;
import com.xh.abrustu.physics.ancient.callback.OnDialogConfirmCallback;
import com.xh.abrustu.physics.ancient.dialog.AncientProseExcitationDialog;
import com.xh.abrustu.physics.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.chinese.competition.helper.CptRecoverDataHelper;
import com.xh.abrustu.physics.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.physics.homepage.SubscriptionView;
import com.xh.abrustu.physics.homepage.dialoghelper.DialogHelper;
import com.xh.abrustu.chinese.homepage.adapter.SubjectPageListAdapter;
import com.xh.abrustu.physics.homepage.presenter.impl.HomePagePresenter;
import com.xh.abrustu.physics.homepage.ui.IHomePageView;
import com.xh.abrustu.physics.mine.ui.impl.ClearActivity;
import com.xh.abrustu.chinese.pk.bean.PkStatusBean;
import com.xh.abrustu.chinese.pk.helper.PkHomeTimerHelper;
import com.xh.abrustu.physics.pk.router.PkRouter;
import com.xh.abrustu.physics.refereearea.ui.impl.NotYetUploadGameActivity;
import com.xh.abrustu.physics.task.TaskRouter;
import com.xh.abrustu.physics.wrongquestion.WrongQuestionActivity;
import com.xh.abrustu.chinese.wrongquestion.WrongQuestionRouter;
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
 * 此处用于：首页の显示页面
 */
public class HomePageFragment extends BaseFragment implements IHomePageView, SwipeRefreshLayout.OnRefreshListener, PkHomeTimerHelper.OnTimerChangedListener {
    @BindView(R.id.txt_topic_num_statistics)
    FontTextView mTxtTopicNumStatistics;//全栖刷题
    @BindView(R.id.txt_task_score)
    FontTextView txtTaskScore;//任务积分
    @BindView(R.id.txt_praise)
    FontTextView txtPraise;//好评
    @BindView(R.id.rl_task_score)
    ViewGroup rlTaskScore;//任务积分
    @BindView(R.id.rl_praise)
    ViewGroup rlPraise;//成长榜好评
    @BindView(R.id.layout_growth_list)
    ViewGroup layoutGrowthList;
    @BindView(R.id.layout_pk)
    ViewGroup layoutPk;//来一场PK
    @BindView(R.id.layout_wrong_question)
    ViewGroup layoutWrongQuestion;
    @BindView(R.id.layout_download)
    View layoutDownload; //下载
    @BindView(R.id.iv_download_status)
    ImageView ivDownloadStatus; //下载是否可用图标
    @BindView(R.id.tv_download_status)
    TextView tvDownloadStatus; //下载状态文字
    @BindView(R.id.tv_download_count)
    FontTextView tvDownloadCount; //需要下载的书本数量
    @BindView(R.id.layout_book_store)
    View mLayoutBookStore;//书库
    @BindView(R.id.layout_exam_test)
    ViewGroup examTest;//考试
    /**
     * Bound from another module's resource class; its adapter is a SwipeAdapterWrapper, and
     * notifyHead depends on that when it adds or clears header views.
     */
    @BindView(com.xh.abrutchrank.R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(com.xh.abrutchrank.R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.img_credit_rating)
    ImageView mImgCreditRating;//学生的信用等级
    @BindView(R.id.txt_energy_num)
    FontTextView mTxtEnergyNum;//学生的能量
    /**
     * Not bound by annotation; showEmptyView looks it up and inflates it the first time an empty
     * view is needed.
     */
    ViewStub mStubEmptyView;//待插入空布局
    @BindView(R.id.rl_timer)
    ViewGroup mRlTimer;
    @BindView(R.id.iv_timer)
    ImageView mIvTimer;
    @BindView(R.id.tv_timer)
    TextView mTvTimer;
    @BindView(R.id.ic_pk)
    ImageView icPk;

    @BindView(R.id.txt_topic_num_today)
    FontTextView txtTopicNumToday;//今日刷题
    /**
     * Header view for ancient info inside the recycler list; it is null while no header is
     * attached, and notifyHead creates, updates or clears it.
     */
    private SubscriptionView subscription;
    @BindView(R.id.iv_growth_dot)
    ImageView growthNewsImage; //新闻红点
    /**
     * 为 true 时在 onResume 中重新获取用户信息
     */
    private boolean refreshOnResume;

    /**
     * Last timeStatus received in onTimerChanged. Its default of 0 means a PK tap before any timer
     * callback still passes the state check in nextPkHomePage.
     */
    private int state;
    /**
     * Last PK status from the timer helper; it may be null, in which case nextPkHomePage falls
     * back to the state check.
     */
    private PkStatusBean pkStatusBean;

    /**
     * EventBus action that makes onMsgEvent ask the presenter to rebind the batch-download
     * service.
     */
    public static final String EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED = "EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED";

    /**
     * Created in initRecycleView; refreshPage and the notify* methods assume it exists, so
     * loadData must not deliver data before initRecycleView runs.
     */
    private SubjectPageListAdapter mAdapter;
    /**
     * Inflated from mStubEmptyView once and reused afterwards.
     */
    View mEmptyView;

    @BindView(R.id.profile_image)
    ImageView mProfileImage; //头像

    @BindView(R.id.txt_name)
    FontTextView mTxtName;//名称

    @BindView(R.id.iv_badge)
    ImageView ivBadge; //会员徽章

    @BindView(R.id.view1)
    View view1;//自定义状态栏

    /**
     * 收到获取用户信息广播后,在 exeNet 中重新获取用户信息,使徽章和头像及时更新
     */
    private boolean needGetUserInfo = false;

    /**
     * Held so that unregisterBroadcastReceiver can pass the same instance that was registered.
     */
    private GetUserInfoReceiver getUserInfoReceiver;

    /**
     * The presenter comes from createHomePagePresenter, so the factory method is the single place
     * where its type is chosen.
     */
    @Override
    public XhBasePresenter initPresenter() {
        return createHomePagePresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //适配全面屏
        int resourseId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen; view1 then keeps its layout
        // height. Otherwise it becomes full width (-1 is MATCH_PARENT) and exactly one status bar
        // tall.
        if (resourseId > 0) {
            int height = getActivity().getResources().getDimensionPixelSize(resourseId);
            view1.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events in onMsgEvent raise refreshOnResume, and the user info is reloaded here once the
        // user comes back to this screen.
        if (refreshOnResume) {
            if (presenter != null) {
                ((HomePagePresenter) presenter).getUserInfo(true);
                // Only "ACTION_TASK_UPDATE_HOME_PAGE" sets this flag, and it also sets
                // refreshOnResume, so both are handled on the same resume.
                if (isCheckAncientWeekFinishPop) {
                    ((HomePagePresenter) presenter).checkAncientWeekFinishPop();
                    isCheckAncientWeekFinishPop = false;
                }
            }
            // Cleared even when presenter is null, so a refresh request is consumed once; in that
            // case the ancient-popup flag stays set.
            refreshOnResume = false;
        }
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        ((HomePagePresenter) presenter).init();
        // Runs right after the presenter's init and before the list is built, so module switches
        // hide or show tiles before any data arrives.
        initViewStatus(); //强制更新需要显示的内容
        registerBroadcastReceiver(); //注册广播
        // Must precede loadData, because refreshPage writes into mAdapter.
        initRecycleView(); //初始化列表
        mImgCreditRating.setVisibility(View.GONE); //默认隐藏信用分等级
        ((HomePagePresenter)presenter).loadData();
        // The timer row text starts empty and hidden; onTimerChanged or the "KEY_EXIST_MATCH"
        // event fill it in later.
        mTvTimer.setText("");
        mTvTimer.setVisibility(View.GONE);
        // The exam tile is shown only when ConfigHelper.hasEpa() is true.
        examTest.setVisibility(ConfigHelper.hasEpa() ? View.VISIBLE : View.GONE);
        // Fetches the micro-service list and stores it; a null result is stored as an empty list,
        // and on error nothing is stored.
        CommonApiImpl.getCommonApi().microService(new AbstractOnApiListener<List<MicroEntity>>() {
            @Override
            public void onSuccess(List<MicroEntity> o) {
                PaperDBManager.updateMicroList(null == o ? new ArrayList<MicroEntity>() : o);
            }

            @Override
            public void onError(RequestFailBean error) {

            }
        });
        // Registered before checkCanPk so the result of that check can reach onTimerChanged;
        // onDestroy removes the listener again.
        PkHomeTimerHelper.getInstance().addTimerChangedListener(this);
        PkHomeTimerHelper.getInstance().checkCanPk();
        CptRecoverDataHelper cptRecoverDataHelper = new CptRecoverDataHelper();
        cptRecoverDataHelper.checkMatchConnection(getActivity(), null);

        // With the referee module off, the ranking layout is hidden; setCreditRating reads the
        // same flag for the credit image.
        if (!ModuleConfigManager.getInstance().isRefereeOpen()) {
            RelativeLayout rankingLayout = mRootView.findViewById(R.id.layout_hp_value);
            rankingLayout.setVisibility(View.GONE);
        }
        DialogHelper.showDialog(this, false, null); // the home page's dialogs, once per start
    }

    /**
     * 根据开关需求 显示服务端控制的内容
     */
    private void initViewStatus() {
        // Server-driven switches decide tile visibility, and the growth-list switch controls both
        // the task-score counter and the growth-list tile.
        rlPraise.setVisibility(ModuleConfigManager.getInstance().isRankOpen() ? View.VISIBLE : View.GONE);
        layoutWrongQuestion.setVisibility(ModuleConfigManager.getInstance().isWrongBookOpen() ? View.VISIBLE : View.GONE);
        boolean growListOpen = ModuleConfigManager.getInstance().isGrowListOpen();
        rlTaskScore.setVisibility(growListOpen ? View.VISIBLE : View.GONE);
        layoutGrowthList.setVisibility(growListOpen ? View.VISIBLE : View.GONE);
        // The red dot is only ever turned on here; tapping the growth-list tile hides it and
        // updates the stored flag.
        if (PreferenceUtil.isShowNews()) {
            growthNewsImage.setVisibility(View.VISIBLE);
        }

        // The avatar is loaded only when a user is already held by UserManager.
        if (UserManager.getInstance().getUser() != null) {
            KotlinUtils.setImageAvatar(mProfileImage, UserManager.getInstance().getAvatarPath(), UserManager.getInstance().getAvatarMd5(), true);
        }
    }

    @Override
    public void loadBadge(String badgeUrl) {
        // INVISIBLE rather than GONE keeps the badge's space, so the header layout does not shift
        // when no badge URL is given.
        if (!TextUtils.isEmpty(badgeUrl)) {
            ivBadge.setVisibility(View.VISIBLE);
            GlideUtils.loadImageWithBox(badgeUrl, ivBadge, null, true);
        } else {
            ivBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setJudgePortraits() {
        // Replaces the avatar with a fixed placeholder image.
        Glide.with(this).load(R.mipmap.img_kong_one).into(mProfileImage);
    }

    /**
     * 注册广播
     */
    private void registerBroadcastReceiver() {
        // "KEY_GET_USER_INFO" is sent from onMsgEvent when an exercise starts; the date-change
        // action lets the PK availability be rechecked at midnight.
        IntentFilter filter = new IntentFilter();
        filter.addAction("KEY_GET_USER_INFO");
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        getUserInfoReceiver = new GetUserInfoReceiver();
        // Registered on the host activity, not the fragment; unregisterBroadcastReceiver undoes
        // this in onDestroy.
        getActivity().registerReceiver(getUserInfoReceiver, filter);
    }

    /**
     * 反注册广播
     */
    private void unregisterBroadcastReceiver() {
        // Skips unregistering when detached or when the receiver was never created.
        if (getActivity() != null) {
            if (getUserInfoReceiver != null) {
                getActivity().unregisterReceiver(getUserInfoReceiver);
            }
        }
    }

    /**
     * 初始化列表
     */
    private void initRecycleView() {
        //设置刷新颜色
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));
        // A pull gesture calls onRefresh, which hands the list to the presenter.
        mRefreshLayout.setOnRefreshListener(this);

        //设置RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        //构建adapter
        mAdapter = new SubjectPageListAdapter(getContext());
        // An empty layout serves as the load-more footer, so no load-more indicator is visible.
        mAdapter.setLoadMoreView(View.inflate(getActivity(), R.layout.empty, null));
        mRecyclerView.setAdapter(mAdapter);
        /**
         * 适配屏幕后直接弹出初中物理页面
         */
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so only the first layout pass opens
                // SubjectActivity; otherwise each later relayout would start the activity again.
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Intent intent = new Intent(getActivity(), SubjectActivity.class);
                // Subject id 7 is the same id that refreshPage keeps in the list.
                intent.putExtra("SUBJECT_ID", 7);
                startActivity(intent);
            }
        });
    }

    @Override
    public void exeNet() {
        // needGetUserInfo is raised by GetUserInfoReceiver; the user info request is deferred to
        // here instead of being sent from the receiver.
        super.exeNet();
        if (null != presenter && needGetUserInfo) {
            ((HomePagePresenter) presenter).getUserInfo(true);
            needGetUserInfo = false;
        }
        // PK availability is rechecked on every exeNet, whatever the state of the user-info flag.
        PkHomeTimerHelper.getInstance().checkCanPk();
    }

    /**
     * 新建主页P层
     */
    public HomePagePresenter createHomePagePresenter() {
        // Plain factory used by initPresenter.
        return new HomePagePresenter();
    }

    @OnClick({R.id.layout_pk, R.id.layout_growth_list, R.id.layout_download, R.id.layout_book_store, R.id.layout_wrong_question, R.id.layout_exam_test, R.id.iv_timer})
    public void onViewClicked(View view) {
        // The timer icon and the PK tile lead to the same nextPkHomePage decision.
        switch (view.getId()) {
            case R.id.iv_timer:
            case R.id.layout_pk:
                nextPkHomePage();
                break;
            case R.id.layout_book_store:
                startActivity(new Intent(getActivity(), BookStoreActivity.class));
                break;
            case R.id.layout_download:
                // progressDialog exists only after the presenter has called
                // initBatchDownloadProgressDialog or updateBatchDownloadProgressDialog; before
                // that, a tap on the download tile does nothing.
                if (progressDialog != null) {
                    progressDialog.show();
                }
                break;
            case R.id.layout_exam_test:
                startActivity(new Intent(getActivity(), ExamAnalysisActivity.class));
                break;
            case R.id.layout_growth_list: //成长清单
                // The first visit to the growth list clears the red dot and the stored news flag.
                if (PreferenceUtil.isShowNews()) {
                    growthNewsImage.setVisibility(View.GONE);
                    PreferenceUtil.updateShowNews();
                }
               TaskRouter.nextGrowthList(getActivity());
                break;
            case R.id.layout_wrong_question:
                // The progress indicator is hidden in both callbacks below.
                showProgress();
                UserApiImpl.getUserApi().getSubscribeStatus(new AbstractOnApiListener<SubscribeEntity>() {
                    @Override
                    public void onSuccess(SubscribeEntity o) {
                        hideProgress();
                        // A status of 0 opens the local wrong-question screen, 1 and 2 use the
                        // router with false and true respectively, and any other value only hides
                        // the progress.
                        if (o.getSubscribeStatus() == 0) {
                            Intent intent = new Intent(getActivity(), WrongQuestionActivity.class);
                            startActivity(intent);
                        } else if (o.getSubscribeStatus() == 1) {
                            WrongQuestionRouter.nextWrongAppHome(getActivity(),false);
                        }else if (o.getSubscribeStatus() == 2) {
                            WrongQuestionRouter.nextWrongAppHome(getActivity(),true);
                        }
                    }

                    @Override
                    public void onError(RequestFailBean error) {
                        // Exceptions from hiding progress or from reporting the failure are
                        // printed and not rethrown.
                        try {
                            hideProgress();
                            Utils.httpFailed(getActivity(), error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 跳转pk首页
     */
    private void nextPkHomePage() {
        // An existing match always opens the PK home. Without one, only state 0 or -4 leads to
        // homework verification, and a second tap within the double-click window is ignored. For
        // example, state -1 with no match does nothing.
        if (null != pkStatusBean && pkStatusBean.isExistMatch()) { //有比赛
            PkRouter.nextHomePk(getActivity());
        } else { //无比赛时 检查是否前置作业
            if ((state == 0 || state == -4) && !Utils.isFastDoubleClickForSecond()) {
                ((HomePagePresenter) presenter).verifyHomeWork(getActivity());
            }
        }
    }

    @Override
    protected void getBundleData() {
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void refreshPage(List<StudentSubjectDto> dtoList) {
        // Sorts the given list in place by subjectId and keeps only the first entry with id 7. For
        // example, ids [9, 7, 3] sort to [3, 7, 9] and the adapter gets [7]; with no id 7 the
        // adapter gets an empty list.
        List<StudentSubjectDto> newList = new ArrayList<>();
        if (null != dtoList && dtoList.size() > 0) {
            Collections.sort(dtoList, (o1, o2) -> o1.getSubjectId().compareTo(o2.getSubjectId()));
            for (StudentSubjectDto baseEntity : dtoList) {
                if (baseEntity.getSubjectId() == 7) {
                    newList.add(baseEntity);
                    break;
                }
            }
        }
        mRefreshLayout.setRefreshing(false);
        mAdapter.setList(newList);
        mAdapter.notifyDataSetChanged();

        // Emptiness is measured on the incoming dtoList, not on newList, so subjects without id 7
        // still hide the empty view.
        boolean isEmpty = Utils.isListEmpty(dtoList);

        // loadMoreFinish receives the same emptiness flag, with true as the second argument.
        mRecyclerView.loadMoreFinish(isEmpty, true);
        // The exact text also serves as the key inside showEmptyView that selects the retry click
        // action.
        showEmptyView(isEmpty, "加载书本失败，请刷新页面");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(final EventMsg msg) {
        // Runs on the main thread per the subscription, so UI changes below need no extra posting.
        switch (msg.getAction()) {
            case "EVENT_ACTION_JUMP_TO_SUBJECT":  //点击学科标签
                showProgress();
                // The progress is hidden after 2000 ms whether or not SubjectActivity has opened
                // by then.
                ViewHandler.runOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                }, 2000);
                // The message tag carries the subject id that is passed to SubjectActivity.
                int subjectId = msg.getTag();
                //直接弹出到初中页面
                Intent intent = new Intent(getActivity(), SubjectActivity.class);
                intent.putExtra("SUBJECT_ID", subjectId);
                startActivity(intent);
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_DETAIL": //点击书本
                if (msg.getObject() instanceof BookBean) {
                    BookBean data = (BookBean) msg.getObject();
                    ((HomePagePresenter) presenter).jump2StudentBookDetailPage(getActivity(), data);
                }
                break;
            case "EVENT_ACTION_GO_TO_DOWNLOAD": //点击立即更新
                if (msg.getObject() instanceof BookBean) {
                    BookBean data = (BookBean) msg.getObject();
                    // When the progress dialog has not been built yet, the presenter receives a
                    // null result for the book.
                    BatchDownloadResult result = null;
                    if (progressDialog != null) {
                        result = progressDialog.getDownloadResult(data.getBookId());
                    }
                    ((HomePagePresenter) presenter).goToDownload(getActivity(), data, msg.getTag(), result);
                }
                break;
            case "EVENT_ACTION_DO_EXERCISE": //点击立即答题
                if (msg.getObject() instanceof BookBean) {
                    BookBean data = (BookBean) msg.getObject();
                    //用于做题完成 返回刷新UI
                    XHApplication.getXHApplication().sendBroadcast(new Intent("KEY_GET_USER_INFO"));
                    ((HomePagePresenter) presenter).clickOnDoExercise(getActivity(), data);
                }
                break;
            case "EVENT_BOOK_BACK_TO_DESKTOP"://卷子做完返回比赛首页启动书本卷子检测
                refreshOnResume = true;
                // instanceof is already false for null, so the object must be a String to reach
                // checkTopic.
                if (msg.getObject() != null && msg.getObject() instanceof String) {
                    ((HomePagePresenter) presenter).checkTopic((String) msg.getObject(), msg.getFlag());
                }
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                unbindBatchService();
                break;
            // A finished book download only schedules a user-info refresh for the next onResume.
            case "eventBookDownloadSuccess":
                refreshOnResume = true;
                break;
            case "ACTION_TASK_UPDATE_HOME_PAGE":
                // Both flags are set together and handled together in onResume.
                isCheckAncientWeekFinishPop = true;
                refreshOnResume = true;
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_STORE"://书库跳转
                Intent intent2Book = new Intent(getActivity(), BookStoreActivity.class);
                intent2Book.putExtra("SUBJECT_ID", msg.getTag());
                startActivity(intent2Book);
                break;
            case "UPDATE_HOME"://更新徽章
                ((HomePagePresenter) presenter).loadBadgeUrl();
                break;
            case EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED://服务断开时重新绑定服务
                ((HomePagePresenter) presenter).bindServiceOnly();
                refreshOnResume = true;
                break;

            case "KEY_EXIST_MATCH":
                // Acts only when the timer row is not yet visible; it then shows the same look as
                // timeStatus 0 in onTimerChanged.
                if (null != mRlTimer && mRlTimer.getVisibility() != View.VISIBLE && null != icPk) {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(R.mipmap.rukou_shuchen);
                    mRlTimer.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Adds nothing beyond the base class.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showEmptyView(boolean show, String emptyText) {
        // The stub is inflated once, and the text is set only at that time. If a later call passes
        // different text, the first text stays on screen, but the click action below is still
        // chosen from the new text.
        if (show) {
            if (mEmptyView == null) {
                mStubEmptyView = (ViewStub) getRootView().findViewById(com.xh.abrutchrank.R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView tvForward = (TextView) mEmptyView.findViewById(com.xh.abrutchrank.R.id.tv_forward_books_store);
                tvForward.setText(emptyText);
            }
            mEmptyView.setVisibility(View.VISIBLE);
            // The load-failure text makes a tap retry the user-info request; any other text makes
            // a tap open an exit dialog.
            if ("加载书本失败，请刷新页面".equals(emptyText)) {
                mEmptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomePagePresenter) presenter).getUserInfo(false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // The dialog callback ignores its operation and extra arguments and exits the
                // whole app whenever it is invoked.
                mEmptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.CallBack callBack = new DialogUtil.CallBack() {
                            @Override
                            public void back(int operation, Object extra) {
                                AppManager.getAppManager().appExit();
                            }
                        };
                        SelectQuestionJudgeDialog.showCustomDialog(getActivity(), "提示", "是否退出当前页面?", "取消", "退出", callBack);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // The list and the empty view are toggled as a pair, so only one of them is visible at
            // a time.
            if (mRecyclerView != null)
                mRecyclerView.setVisibility(View.GONE);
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
        // Positions outside 0 to itemCount-1 are dropped rather than passed to the adapter; for
        // example, with 1 item, position 1 is ignored.
        if (position >= 0 && position < mAdapter.getItemCount()) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public List<StudentSubjectDto> getAdapterList() {
        // Returns the adapter's list itself, which the presenter may inspect.
        return mAdapter.getList();
    }

    @Override
    public void notifyItemRemove(int position) {
        if (position >= 0 && position < mAdapter.getItemCount()) {
            mAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * Null check allows calls that arrive before initRecycleView has run.
     */
    @Override
    public void notifyAllData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyBatchProgressAll(String bookId) {
        // Forwards a book's progress refresh to the dialog, if it exists.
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
        // A null score leaves the previous text on screen.
        if (taskScore != null) {
            txtTaskScore.setText(taskScore.toString());
        }
    }

    @Override
    public void setPraiseCount(Integer praiseCount) {
        // A null count leaves the previous text on screen.
        if (praiseCount != null) {
            txtPraise.setText(praiseCount.toString());
        }
    }

    @Override
    public void notifyHead(@Nullable AncientInfoDto ancientInfoDto) {
        // Non-null ancient info is registered as a book proxy with its question count. A function
        // id other than "ANCIENT_SERVICE" shows a toast and a log line, but processing continues.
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
        // Null info with a header present clears every header by replacing the wrapper's private
        // header map with an empty one through reflection, then redraws. subscription is reset
        // even if that fails, so a later non-null call adds a fresh header.
        if (ancientInfoDto == null && subscription != null) {
            // 通过反射清空 SwipeAdapterWrapper 的头部视图
            try {
                Class<?> aClass = Class.forName("com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper");
                Field mHeaderViews = aClass.getDeclaredField("mHeaderViews");
                mHeaderViews.setAccessible(true);
                mHeaderViews.set(mRecyclerView.getAdapter(), new SparseArrayCompat<>());
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            subscription = null;
            return;
        }

        // An existing header is updated in place; otherwise a new header is added and announced as
        // inserted at position 0. Null info with no header does nothing.
        if (subscription != null) {
            subscription.setAncientInfo(ancientInfoDto);
        } else if (ancientInfoDto != null && subscription == null) {
            subscription = new SubscriptionView(getActivity());
            ((SwipeAdapterWrapper)mRecyclerView.getAdapter()).addHeaderView(subscription);
            subscription.setAncientInfo(ancientInfoDto);
            mRecyclerView.getAdapter().notifyItemInserted(0);

        }



    }

    @Override
    public void showSwipeRefreshView() {
        // Turns on the pull-to-refresh spinner.
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideSwipeRefreshView() {
        // Stops the pull-to-refresh spinner.
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * 是否强制更新
     */
    @Override
    public boolean isForceUpdate() {
        // The result comes from Utils.isForceUpdate for the host activity.
        boolean canUpdate = Utils.isForceUpdate(getActivity());
        return canUpdate;
    }

    @Override
    public void setName(String name) {
        String temp = name;
        // Names longer than 4 characters are cut to their first 3 plus "...". For example, "abcde"
        // (5) becomes "abc..." and "abcd" stays as it is; null is passed through.
        if (null != name && name.length() > 4) {
            temp = name.substring(0, 3) + "...";
        }
        mTxtName.setText(temp);
    }

    @Override
    public void setCreditRating(int creditRatingResId) {
        // Visibility follows the referee switch each time, which overrides the GONE set in
        // initView.
        mImgCreditRating.setVisibility(ModuleConfigManager.getInstance().isRefereeOpen() ? View.VISIBLE : View.GONE);
        mImgCreditRating.setImageResource(creditRatingResId);
    }

    @Override
    public void setTopicNumStatistics(String statistics) {
        mTxtTopicNumStatistics.setText(statistics);
    }

    @Override
    public void setEnergyNum(int energyNum) {
        // The energy count is shown as plain decimal text.
        mTxtEnergyNum.setText(String.valueOf(energyNum));
    }

    @Override
    public void setTodayNum(int todayNum) {
        txtTopicNumToday.setText(String.valueOf(todayNum));
    }

    /**
     * Swipe-to-refresh callback; the presenter receives the recycler view itself.
     */
    @Override
    public void onRefresh() {
        ((HomePagePresenter) presenter).onRefresh(mRecyclerView);
    }

    @Override
    public void showAncientWeekFinishDialog(AncientWeekFinishPopBean popBean) {
        // A null bean shows nothing. On confirm, the presenter records the popup through
        // updateAncientPopup.
        if (popBean != null) {
            AncientProseExcitationDialog.showAncientExcitationDialog(getFragmentManager(), popBean.getTotalWeekCount(), popBean.getViewPop(), new OnDialogConfirmCallback() {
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
        // Also stops the swipe spinner, so any progress hide ends an ongoing refresh.
        super.hideProgress();
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    //未上传比赛视图显示方式 统一处理 点击跳转到未上传比赛页面
    @Override
    public void showCanNotDoExerciseDialog3() {
        // Two-button dialog whose confirm opens the screen listing matches that are not yet
        // uploaded.
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(),
                getString(com.xh.abrutchrank.R.string.has_not_yet_upload_game),
                getString(com.xh.abrutchrank.R.string.has_not_yet_upload_game_msg),
                getString(com.xh.abrutchrank.R.string.go_to_upload),
                (operation, extra) -> {
                    Intent intent = new Intent(getActivity(), NotYetUploadGameActivity.class);
                    getActivity().startActivity(intent);
                });
    }

    @Override
    public void setBatchDownload(int downloadCount, int downloadStatus) {
        // The icon is hidden first and shown again only for success or failure.
        ivDownloadStatus.setVisibility(View.GONE);
        String statusText = null;
        switch (downloadStatus) {
            // Status 1 with count 0 shows "更新" and no count, and status 2 with count 5 shows "更新中"
            // with "5". Any value outside 1 to 4 falls through to the failure look.
            case BEFORE_BATCH_DOWNLOAD:
                statusText = "更新";
                if (downloadCount > 0) {
                    tvDownloadCount.setText(downloadCount + "");
                    tvDownloadCount.setVisibility(View.VISIBLE);
                } else {
                    tvDownloadCount.setVisibility(View.GONE);
                }
                break;
            case BATCH_DOWNLOADING:
                statusText = "更新中";
                tvDownloadCount.setText(downloadCount + "");
                tvDownloadCount.setVisibility(View.VISIBLE);
                break;
            case BATCH_DOWNLOAD_SUCCESS:
                statusText = "更新成功";
                tvDownloadCount.setVisibility(View.GONE);
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_two);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                break;
            case BATCH_DOWNLOAD_FAILURE:
            default:
                statusText = "更新失败";
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_three);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                tvDownloadCount.setVisibility(View.GONE);
                break;
        }
        tvDownloadStatus.setText(statusText);
    }

    @Override
    public void showBatchDownloadDialog(String hintMessage) {
        // The dialog is built once; its confirm clicks the download tile, which takes the same
        // path as a manual tap and opens the progress dialog.
        if (batchDownloadHintDialog == null) { //提示对话框只允许创建一次
            DialogUtil.CallBack callBack = new DialogUtil.CallBack() {
                @Override
                public void back(int operation, Object extra) {
                    layoutDownload.performClick();
                }
            };
            batchDownloadHintDialog = SelectQuestionJudgeDialog.showCustomDialog(getActivity(),
                    "批量更新提醒", hintMessage, "稍后", "立即更新", callBack);
        } else if (!batchDownloadHintDialog.isShowing()) { //后面的直接show
            batchDownloadHintDialog.show();
        }
    }

    @Override
    public void showBatchDownloadFailureDialog() {
        // Single-button notice; its message comes from a string resource.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(), "教辅更新失败",
                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg4), "好的，我知道了", null);
    }

    @Override
    public void showBatchDownloadingDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(), "教辅更新中",
                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg5), "好的，我知道了", null);
    }

    /**
     * The same connection object is used by bindService and unbindService, as the unbind call
     * requires.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务已绑定");
            // The cast requires the service to return its BatchDownloadBinder, which holds for a
            // bind within the same process.
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            // The binder reaches the presenter only through the callback stored by
            // bindBatchDownloadService.
            if (callback != null) {
                callback.onBindSuccess(binder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务连接中断");
            //服务断开后，取消所有绑定
            ((HomePagePresenter) presenter).onServiceUnbind();
        }
    };

    /**
     * Set on each bind, so the newest caller receives the binder.
     */
    private BatchDownloadBindCallback callback;

    @Override
    public void bindBatchDownloadService(BatchDownloadBindCallback callback) {
        // Stored before binding so that onServiceConnected finds it.
        this.callback = callback;
        Intent bindIntent = new Intent(getActivity(), BatchDownloadService.class);
        // BIND_AUTO_CREATE creates the service if it is not running.
        getActivity().bindService(bindIntent, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Null until the presenter supplies a book list; the download tile and event handlers check
     * for null.
     */
    private BatchDownloadProgressDialog progressDialog;

    @Override
    public void initBatchDownloadProgressDialog(List<BookBean> bookList) {
        // Starts without a result map; when the user starts downloads, the dialog calls
        // onStartDownload.
        progressDialog = new BatchDownloadProgressDialog(getActivity(), bookList, null, this::onStartDownload);
    }

    @Override
    public void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap) {
        // Builds the dialog on the first update, otherwise refreshes its data in place.
        if (progressDialog == null) {
            progressDialog = new BatchDownloadProgressDialog(getActivity(), bookList, resultMap, this::onStartDownload);
        } else {
            progressDialog.updateDataList(bookList, resultMap);
        }
    }

    @Override
    public void showAddBookToDownloadTaskToast() {
        // Short confirmation that a book has been queued.
        CustomToastUtil.showInfoToast("已加入更新队列");
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // The confirm button opens the storage clearing screen.
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(), null, "磁盘空间不足，请先清理", "去清理", (it, extra) -> {
            startActivity(new Intent(getActivity(), ClearActivity.class));
        });
    }

    /**
     * Called by the progress dialog with the chosen results and passed on to the presenter as new
     * tasks.
     */
    public void onStartDownload(List<BatchDownloadResult> downloadList) {
        ((HomePagePresenter) presenter).createNewDownloadTasks(downloadList);
    }


    @Override
    public void onTimerChanged(int timeStatus, String time, PkStatusBean pkStatus) {
        // The views can be null after the view is gone, while this listener stays registered until
        // onDestroy.
        if (null == mTvTimer || null == mIvTimer || null == mRlTimer) {
            return;
        }
        // Stored before the switch, so even a status with no case updates state and pkStatusBean,
        // while leaving the views unchanged.
        state = timeStatus;
        pkStatusBean = pkStatus;
        switch (timeStatus) {
            // -5 hides the timer row and the PK tile, -4 shows the countdown text, and 0 shows the
            // open look. -1, -2 and -3 show the open look only when there is no status or a match
            // exists; otherwise they hide the row and show the locked icon.
            case -5:
                hidePKTimer();
                break;
            case -4:
                if (mTvTimer.getVisibility() != View.VISIBLE) {
                    mTvTimer.setVisibility(View.VISIBLE);
                }
                mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_weikaiqi_daojishi);
                mTvTimer.setText(time);
                icPk.setImageResource(R.mipmap.ic_jingshichang_dengdai);
                mRlTimer.setVisibility(View.VISIBLE);
                break;
            case 0:
                mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                mTvTimer.setText("");
                mTvTimer.setVisibility(View.GONE);
                icPk.setImageResource(R.mipmap.rukou_shuchen);
                mRlTimer.setVisibility(View.VISIBLE);
                break;
            case -1:
                if (pkStatus == null || pkStatus.isExistMatch()) {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(R.mipmap.rukou_shuchen);
                    mRlTimer.setVisibility(View.VISIBLE);
                } else {
                    mRlTimer.setVisibility(View.GONE);
                    icPk.setImageResource(R.mipmap.ic_jingshichang_suo);
                }
                break;
            case -2:
            case -3:
                if (pkStatus == null || pkStatus.isExistMatch()) {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(R.mipmap.rukou_shuchen);
                    mRlTimer.setVisibility(View.VISIBLE);
                } else {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_weikaiqi);
                    mTvTimer.setText("");
                    icPk.setImageResource(R.mipmap.ic_jingshichang_suo);
                    mRlTimer.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * No code here makes layoutPk visible again after this call.
     */
    private void hidePKTimer() {
        mRlTimer.setVisibility(View.GONE);
        layoutPk.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the service when the view goes away; the "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE"
        // event calls the same method.
        unbindBatchService();
    }

    private void unbindBatchService() {
        //解除绑定
        if (getActivity() != null && presenter != null) {
            // Android throws IllegalArgumentException when the connection is not bound; the catch
            // covers unbinding before any bind or a second unbind.
            try {
                getActivity().unbindService(batchDownloadConn);
                ((HomePagePresenter) presenter).onServiceUnbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opts into EventBus so onMsgEvent receives messages.
        return true;
    }

    @Override
    public void onDestroy() {
        // Order: presenter teardown first, then the activity receiver is unregistered and the
        // timer listener removed, and super runs last.
        if (null != presenter) {
            ((HomePagePresenter)presenter).onDestroy();
        }
        unregisterBroadcastReceiver();
        PkHomeTimerHelper.getInstance().removeTimerChangedListener(this);
        super.onDestroy();
    }

    /**
     * Built once in showBatchDownloadDialog and reused afterwards.
     */
    private Dialog batchDownloadHintDialog; //提示框

    /**
     * These four values are the downloadStatus codes handled in setBatchDownload.
     */
    public static final int BEFORE_BATCH_DOWNLOAD = 1; //批量下载前的状态

    public static final int BATCH_DOWNLOADING = 2; //批量下载中的状态

    public static final int BATCH_DOWNLOAD_SUCCESS = 3; //批量下载成功的状态

    public static final int BATCH_DOWNLOAD_FAILURE = 4; //批量下载失败的状态

    /**
     * Inner class so it can set needGetUserInfo and query visibility on this fragment.
     */
    private class GetUserInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A date change rechecks PK only while the fragment is visible to the user.
            if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                if (isVisibleToUser()) {
                    PkHomeTimerHelper.getInstance().checkCanPk();
                }
            } else {
                // Any other action, which in the registered filter means "KEY_GET_USER_INFO", only
                // raises the flag; the request is made later in exeNet.
                needGetUserInfo = true;
            }
        }
    }

    /**
     * Set by "ACTION_TASK_UPDATE_HOME_PAGE" and cleared in onResume after the check runs.
     */
    private boolean isCheckAncientWeekFinishPop; //是否检查远古每周任务完成弹框
}
