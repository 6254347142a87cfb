/*
 * Runs the home page of the app: it fills a header with user figures, lists one subject in a
 * pull-to-refresh list, drives the PK entry from a shared timer, and controls batch book
 * downloads. HomePagePresenter, created in initPresenter, loads the data and pushes it back
 * through the IHomePageView methods here. EventBus messages in onMsgEvent and a broadcast receiver
 * only set the flags refreshOnResume, isCheckAncientWeekFinishPop and needGetUserInfo, and
 * onResume and exeNet later act on those flags and clear them. The batch download service is bound
 * through batchDownloadConn, which hands the binder to the presenter's callback. The service is
 * unbound in onDestroyView, and the receiver and timer listener are released in onDestroy.
 */
package com.xh.abrustu.biology.homepage.ui.impl;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.abrustu.batchdownload.BatchDownloadBindCallback;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.biology.ancient.bean.AncientWeekFinishPopBean;
import com.xh.abrustu.biology.ancient.callback.OnDialogConfirmCallback;
import com.xh.abrustu.biology.ancient.dialog.AncientProseExcitationDialog;
import com.xh.abrustu.biology.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.chinese.competition.helper.CptRecoverDataHelper;
import com.xh.abrustu.biology.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.biology.homepage.SubscriptionView;
import com.xh.abrustu.chinese.homepage.adapter.SubjectPageListAdapter;
import com.xh.abrustu.biology.homepage.presenter.impl.HomePagePresenter;
import com.xh.abrustu.biology.homepage.ui.IHomePageView;
import com.xh.abrustu.biology.mine.ui.impl.ClearActivity;
import com.xh.abrustu.chinese.pk.bean.PkStatusBean;
import com.xh.abrustu.chinese.pk.helper.PkHomeTimerHelper;
import com.xh.abrustu.biology.pk.router.PkRouter;
import com.xh.abrustu.biology.refereearea.ui.impl.NotYetUploadGameActivity;
import com.xh.abrustu.biology.task.TaskRouter;
import com.xh.abrustu.biology.wrongquestion.WrongQuestionActivity;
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
 * 首页fragment
 */

public class HomePageFragment extends BaseFragment implements IHomePageView, SwipeRefreshLayout.OnRefreshListener, PkHomeTimerHelper.OnTimerChangedListener {
    /**
     * Action key that onMsgEvent matches. It makes the presenter bind the download service only,
     * and it asks for a user info refresh on the next resume.
     */
    public static final String EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED = "EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED";
    //可以批量下载
    public static final int BEFORE_BATCH_DOWNLOAD = 1;
    //正在批量下载
    public static final int BATCH_DOWNLOADING = 2;
    //批量下载成功
    public static final int BATCH_DOWNLOAD_SUCCESS = 3;
    //批量下载失败
    public static final int BATCH_DOWNLOAD_FAILURE = 4;

    /**
     * Hidden in initView. Only setCreditRating makes it visible again, and only when the referee
     * module is open.
     */
    @BindView(R.id.img_credit_rating)
    ImageView mImgCreditRating; //信用分布

    @BindView(R.id.txt_energy_num)
    FontTextView mTxtEnergyNum; // 学豆数目

    @BindView(R.id.txt_topic_num_statistics)
    FontTextView mTxtTopicNumStatistics; // 题目累积做题统计

    @BindView(R.id.layout_book_store)
    View mLayoutBookStore; //立即下载

    /**
     * This and the refresh layout take their ids from a different R class than the other bound
     * views. The inflated layout still has to contain views with those ids for binding to succeed.
     */
    @BindView(com.xh.abrutchrank.R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    @BindView(com.xh.abrutchrank.R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.profile_image)
    ImageView mProfileImage; // 头像
    @BindView(R.id.txt_name)
    FontTextView mTxtName; // 昵称

    @BindView(R.id.txt_topic_num_today)
    FontTextView txtTopicNumToday; // 今日做题数目

    @BindView(R.id.rl_task_score)
    ViewGroup rlTaskScore;   //积分任务
    @BindView(R.id.txt_task_score)
    FontTextView txtTaskScore;  //任务积分

    @BindView(R.id.ic_pk)
    ImageView icPk;

    @BindView(R.id.iv_timer)
    ImageView mIvTimer;

    @BindView(R.id.tv_timer)
    TextView mTvTimer;

    @BindView(R.id.rl_timer)
    ViewGroup mRlTimer;
    @BindView(R.id.layout_pk)
    ViewGroup layoutPk;

    @BindView(R.id.rl_praise)
    ViewGroup rlPraise;   //点赞
    @BindView(R.id.txt_praise)
    FontTextView txtPraise;  //点赞数目

    /**
     * Header view in the list, built the first time notifyHead gets a non-null info. It is set
     * back to null when the info becomes null, so a later non-null info builds a new header.
     */
    private SubscriptionView subscription;

    /**
     * Created in initRecycleView. refreshPage, the notify methods and getAdapterList all use it,
     * so none of them may run before initView.
     */
    private SubjectPageListAdapter mAdapter;
    /**
     * Filled lazily by showEmptyView. After the first inflate, the stub leaves the view tree and
     * mEmptyView is reused from then on.
     */
    ViewStub mStubEmptyView;
    View mEmptyView;

    /**
     * Set by several events and by the task update action. onResume reads it once, refreshes user
     * info, and clears it.
     */
    private boolean refreshOnResume = false;
    /**
     * Last status given to onTimerChanged. nextPkHomePage only goes on to homework checks when it
     * is 0 or -4.
     */
    private int state;
    /**
     * Last bean from onTimerChanged, or null until the first timer callback. A bean with an
     * existing match sends PK clicks straight to the PK home.
     */
    private PkStatusBean pkStatusBean;
    /**
     * Registered on the activity in initView and unregistered in onDestroy, so it outlives the
     * view but not the fragment.
     */
    private GetUserInfoReceiver getUserInfoReceiver;

    /**
     * Stored by bindBatchDownloadService before binding starts, so onServiceConnected can pass the
     * binder on. If it is null, the connection is logged but not used.
     */
    private BatchDownloadBindCallback callback;
    /**
     * Stays null until the presenter calls initBatchDownloadProgressDialog or
     * updateBatchDownloadProgressDialog. Until then the download entry click and the progress
     * notifications do nothing.
     */
    private BatchDownloadProgressDialog progressDialog;

    @BindView(R.id.iv_badge)
    ImageView ivBadge;

    @BindView(R.id.iv_growth_dot)
    ImageView growthNewsImage;

    @BindView(R.id.layout_growth_list)
    ViewGroup layoutGrowthList;

    @BindView(R.id.layout_exam_test)
    ViewGroup examTest;

    @BindView(R.id.layout_wrong_question)
    ViewGroup layoutWrongQuestion;

    @BindView(R.id.iv_download_status)
    ImageView ivDownloadStatus;
    @BindView(R.id.layout_download)
    View layoutDownload;
    @BindView(R.id.tv_download_count)
    FontTextView tvDownloadCount;
    @BindView(R.id.tv_download_status)
    TextView tvDownloadStatus;
    @BindView(R.id.status_bar_view)
    View statusBarView;

    /**
     * Built on the first showBatchDownloadDialog call and reused afterwards.
     */
    private Dialog batchDownloadHintDialog;

    /**
     * Set by the receiver for the user-info broadcast. exeNet acts on it and clears it, so several
     * broadcasts lead to a single fetch.
     */
    private boolean needGetUserInfo = false;


    @Override
    protected void getBundleData() {
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up the platform status bar height by name. A result of 0 means the dimen was not
        // found, and the spacer then keeps the height from its layout.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = getActivity().getResources().getDimensionPixelSize(resourceId);
            // Replaces the spacer's params with LinearLayout params that have the full width and
            // the looked-up height.
            statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag even when presenter is null, so a pending refresh is dropped rather than
        // retried.
        if (refreshOnResume) {
            if (presenter != null) {
                ((HomePagePresenter) presenter).getUserInfo(true);
                // The ancient week pop check only happens when a task update event asked for it.
                // Its flag is cleared separately from refreshOnResume.
                if (isCheckAncientWeekFinishPop) {
                    ((HomePagePresenter) presenter).checkAncientWeekFinishPop();
                    isCheckAncientWeekFinishPop = false;
                }
            }
            refreshOnResume = false;
        }
    }

    @Override
    public void initView() {
        ((HomePagePresenter) presenter).init();
        initViewStatus();
        registerBroadcastReceiver();
        initRecycleView();
        mImgCreditRating.setVisibility(View.GONE);
        ((HomePagePresenter) presenter).loadData();
        mTvTimer.setText("");
        mTvTimer.setVisibility(View.GONE);


        // Shows the exam entry only when ConfigHelper reports hasEpa.
        examTest.setVisibility(ConfigHelper.hasEpa() ? View.VISIBLE : View.GONE);
        // 获取微服务列表
        CommonApiImpl.getCommonApi().microService(new AbstractOnApiListener<List<MicroEntity>>() {
            @Override
            public void onSuccess(List<MicroEntity> entities) {
                if (entities == null) {
                    entities = new ArrayList<>();
                }
                PaperDBManager.updateMicroList(entities);
            }

            @Override
            public void onError(RequestFailBean requestFailBean) {

            }
        });

        // Adds this fragment as a listener before checkCanPk. Any status the helper reports to its
        // listeners then reaches onTimerChanged. onDestroy removes the listener again.
        PkHomeTimerHelper.getInstance().addTimerChangedListener(this);
        PkHomeTimerHelper.getInstance().checkCanPk();
        //检查短线重连数据
        new CptRecoverDataHelper().checkMatchConnection(getActivity(), null);
        // Hides the block around the credit rating when the referee module is closed.
        if (!ModuleConfigManager.getInstance().isRefereeOpen()) {
            RelativeLayout layout = mRootView.findViewById(R.id.layout_hp_value);
            layout.setVisibility(View.GONE);
        }

    }

    private void initViewStatus() {
        // Each entry follows its module switch in ModuleConfigManager. The growth switch drives
        // both the task score block and the growth list entry.
        rlPraise.setVisibility(ModuleConfigManager.getInstance().isRankOpen() ? View.VISIBLE : View.GONE);
        layoutWrongQuestion.setVisibility(ModuleConfigManager.getInstance().isWrongBookOpen() ? View.VISIBLE : View.GONE);
        boolean isGrowListOpen = ModuleConfigManager.getInstance().isGrowListOpen();
        rlTaskScore.setVisibility(isGrowListOpen ? View.VISIBLE : View.GONE);
        layoutGrowthList.setVisibility(isGrowListOpen ? View.VISIBLE : View.GONE);
        // This only turns the news dot on. Clicking the growth list entry turns it off and updates
        // the stored preference.
        if (PreferenceUtil.isShowNews()) {
            growthNewsImage.setVisibility(View.VISIBLE);
        }
        // The avatar is only loaded when a user is logged in. Otherwise mProfileImage keeps
        // whatever it had.
        if (UserManager.getInstance().getUser() != null) {
            KotlinUtils.setImageAvatar(mProfileImage, UserManager.getInstance().getAvatarPath(), UserManager.getInstance().getAvatarMd5(), true);
        }
    }

    @Override
    public void loadBadge(String badgeUrl) {
        // A null or empty url hides the badge as INVISIBLE rather than GONE, so the header keeps
        // its layout space.
        if (!TextUtils.isEmpty(badgeUrl)) {
            ivBadge.setVisibility(View.VISIBLE);
            GlideUtils.loadImageWithBox(badgeUrl, ivBadge, null, true);
        } else {
            ivBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setJudgePortraits() {
        // Replaces the avatar with the bundled new-user guide image through Glide.
        Glide.with(this).load(com.xh.common.R.mipmap.img_new_user_guide).into(mProfileImage);
    }

    private void registerBroadcastReceiver() {
        // Listens for two actions: the custom KEY_GET_USER_INFO action, which this fragment also
        // sends on the do-exercise event, and the system date change.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("KEY_GET_USER_INFO");
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        getUserInfoReceiver = new GetUserInfoReceiver();
        getActivity().registerReceiver(getUserInfoReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {

        // Guards against a detached fragment and against initView never having run.
        if (getActivity() != null && getUserInfoReceiver != null) {
            getActivity().unregisterReceiver(getUserInfoReceiver);
        }
    }

    private void initRecycleView() {
        // Sets the refresh colour and routes pull-to-refresh to onRefresh.
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SubjectPageListAdapter(getContext());
        //设置滑动到底部显示view
        mAdapter.setLoadMoreView(View.inflate(getActivity(), R.layout.empty, null));
        mRecyclerView.setAdapter(mAdapter);

        // One-shot layout listener on the list.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {


                // Removing the listener before starting the activity means later layout passes
                // never open SubjectActivity again.
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 首次布局完成后直接进入科目9的页面
                Intent intent = new Intent(getActivity(), SubjectActivity.class);
                // The subject id is the fixed value 9. refreshPage keeps only that subject in the
                // list as well.
                intent.putExtra("SUBJECT_ID", 9);
                startActivity(intent);
            }
        });

    }

    @Override
    public void exeNet() {
        // Uses needGetUserInfo, which the receiver sets, to fetch user info at most once per flag,
        // then re-checks whether PK can open.
        super.exeNet();
        if (presenter != null && needGetUserInfo) {
            ((HomePagePresenter) presenter).getUserInfo(true);
            needGetUserInfo = false;
        }
        PkHomeTimerHelper.getInstance().checkCanPk();

    }

    @Override
    public HomePagePresenter initPresenter() {
        return new HomePagePresenter();
    }

    /**
     * A single handler for all the clickable header entries. The download entry can also be
     * clicked from code by the batch hint dialog.
     */
    @OnClick({R.id.layout_book_store, R.id.iv_timer, R.id.layout_pk, R.id.layout_exam_test, R.id.layout_growth_list, R.id.layout_wrong_question, R.id.layout_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_book_store:
                Intent intent = new Intent(getActivity(), BookStoreActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_exam_test:
                Intent intent1 = new Intent(getActivity(), ExamAnalysisActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_timer:
            case R.id.layout_pk:
                nextPkHomePage();
                break;
            case R.id.layout_growth_list:
                // The news dot is cleared and the preference updated only on the first click after
                // it was shown. The growth list opens either way.
                if (PreferenceUtil.isShowNews()) {
                    growthNewsImage.setVisibility(View.GONE);
                    PreferenceUtil.updateShowNews();
                }
                TaskRouter.nextGrowthList(getActivity());
                break;
            case R.id.layout_wrong_question:
                showProgress();
                // Asks the server for the subscription status, with progress shown. Status 0 opens
                // WrongQuestionActivity, 1 and 2 open the wrong-question app home with false and
                // true, and any other value only hides the progress.
                UserApiImpl.getUserApi().getSubscribeStatus(new AbstractOnApiListener<SubscribeEntity>() {
                    @Override
                    public void onSuccess(SubscribeEntity entity) {
                        hideProgress();
                        if (entity.getSubscribeStatus() == 0) {
                            startActivity(new Intent(getActivity(), WrongQuestionActivity.class));
                        } else if (entity.getSubscribeStatus() == 1) {
                            WrongQuestionRouter.nextWrongAppHome(getActivity(), false);
                        } else if (entity.getSubscribeStatus() == 2) {
                            WrongQuestionRouter.nextWrongAppHome(getActivity(), true);
                        }
                    }

                    @Override
                    public void onError(RequestFailBean requestFailBean) {
                        // Any exception while hiding progress or reporting the failure is caught
                        // and printed, so the callback never throws.
                        try {
                            hideProgress();
                            Utils.httpFailed(getActivity(), requestFailBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.layout_download:
                // Does nothing until the presenter has created progressDialog.
                if (progressDialog != null) {
                    progressDialog.show();
                }
                break;
        }
    }

    private void nextPkHomePage() {
        // An existing match wins over the timer state. Otherwise states other than 0 and -4 ignore
        // the click. For example, state -1 with no match does nothing, and state 0 asks the
        // presenter to verify homework unless a fast double click is detected.
        if (pkStatusBean != null && pkStatusBean.isExistMatch()) {
            PkRouter.nextHomePk(getActivity());
            return;
        }
        if (this.state == 0 || this.state == -4) {
            if (!Utils.isFastDoubleClickForSecond()) {
                ((HomePagePresenter) presenter).verifyHomeWork(getActivity());
            }
        }
    }

    @Override
    public void refreshPage(List<StudentSubjectDto> dtoList) {
        // Sorts the incoming list in place by subject id, which changes the caller's list, then
        // keeps the first dto with id 9. For example, ids [12, 9, 3] sort to [3, 9, 12], and the
        // list shown is [9].
        List<StudentSubjectDto> list = new ArrayList<>();
        if (dtoList != null && dtoList.size() > 0) {
            //按科目id排序，只保留科目9
            Collections.sort(dtoList, (studentSubjectDto, t1) -> studentSubjectDto.getSubjectId().compareTo(t1.getSubjectId()));
            for (StudentSubjectDto dto : dtoList) {
                if (dto.getSubjectId() == 9) {
                    list.add(dto);
                    break;
                }
            }
        }


        // Stops the refresh spinner, whether the load was started by a pull or by the presenter.
        mRefreshLayout.setRefreshing(false);
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
        // Emptiness is judged on dtoList, not on the filtered list. A non-empty response with no
        // subject 9 gives an empty list but hides the empty view.
        boolean isEmpty = Utils.isListEmpty(dtoList);
        mRecyclerView.loadMoreFinish(isEmpty, true);
        // The text passed here is the one showEmptyView compares against to choose its retry
        // click.
        showEmptyView(isEmpty, "加载书本失败，请刷新页面");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg event) {
        switch (event.getAction()) {
            // Refreshes on the next resume. When the object is a String, it is handed to the
            // presenter's checkTopic together with the event flag.
            case "EVENT_BOOK_BACK_TO_DESKTOP":
                refreshOnResume = true;
                if (event.getObject() != null && event.getObject() instanceof String) {
                    ((HomePagePresenter) presenter).checkTopic((String) event.getObject(), event.getFlag());
                }
                break;

            case "EVENT_ACTION_GO_TO_DOWNLOAD":
                if (event.getObject() instanceof BookBean) {
                    BookBean bookBean = (BookBean) event.getObject();
                    // Passes the existing download result for this book, if the progress dialog
                    // has one, so the presenter can take the book's current download state into
                    // account.
                    BatchDownloadResult result = progressDialog != null ? progressDialog.getDownloadResult(bookBean.getBookId()) : null;
                    ((HomePagePresenter) presenter).goToDownload(getActivity(), bookBean, event.getTag(), result);
                }
                break;
            case "EVENT_ACTION_DO_EXERCISE":
                if (event.getObject() instanceof BookBean) {
                    BookBean bookBean = (BookBean) event.getObject();
                    // This broadcast comes back to GetUserInfoReceiver, which sets
                    // needGetUserInfo, so user info is fetched on the next exeNet.
                    XHApplication.getXHApplication().sendBroadcast(new Intent("KEY_GET_USER_INFO"));
                    ((HomePagePresenter) presenter).clickOnDoExercise(getActivity(), bookBean);
                }

                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_DETAIL":
                if (event.getObject() instanceof BookBean) {
                    BookBean bookBean = (BookBean) event.getObject();
                    ((HomePagePresenter) presenter).jump2StudentBookDetailPage(getActivity(), bookBean);
                }
                break;
            case EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED:
                ((HomePagePresenter) presenter).bindServiceOnly();
                refreshOnResume = true;
                break;
            case "KEY_EXIST_MATCH":
                // 存在比赛
                if (mRlTimer != null && mRlTimer.getVisibility() != View.VISIBLE) {
                    if (icPk != null) {
                        mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                        mTvTimer.setText("");
                        mTvTimer.setVisibility(View.GONE);
                        icPk.setImageResource(R.mipmap.rukou_xueqing);
                        mRlTimer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_STORE":
                Intent intent = new Intent(getActivity(), BookStoreActivity.class);
                intent.putExtra("SUBJECT_ID", event.getTag());
                startActivity(intent);
                break;
            case "EVENT_ACTION_JUMP_TO_SUBJECT":
                showProgress();
                // The progress shown here is hidden after 2000 ms whether or not the activity has
                // opened.
                ViewHandler.runOnMainDelayed(() -> hideProgress(), 2 * 1000);
                Intent intent1 = new Intent(getActivity(), SubjectActivity.class);
                intent1.putExtra("SUBJECT_ID", event.getTag());
                startActivity(intent1);
                break;
            // Shares unbindBatchService with onDestroyView, and an unbind that fails is caught
            // there.
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                unbindBatchService();
                break;
            case "eventBookDownloadSuccess":
                refreshOnResume = true;
                break;
            case "UPDATE_HOME":
                ((HomePagePresenter) presenter).loadBadgeUrl();
                break;
            // Sets both flags, so the next onResume refreshes user info and also runs the ancient
            // week pop check.
            case "ACTION_TASK_UPDATE_HOME_PAGE":
                isCheckAncientWeekFinishPop = true;
                refreshOnResume = true;
                break;
            default:
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void showEmptyView(boolean show, String emptyText) {
        // The text is set only when the stub is first inflated. Later calls with a different text
        // keep the first one, but the click listener is replaced on every call.
        if (show) {
            if (mEmptyView == null) {
                mStubEmptyView = getRootView().findViewById(com.xh.abrutchrank.R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView textView = mEmptyView.findViewById(com.xh.abrutchrank.R.id.tv_forward_books_store);
                textView.setText(emptyText);
            }
            mEmptyView.setVisibility(View.VISIBLE);
            // The load-failure text from refreshPage gives a retry click that refetches user info
            // without the refresh flag. Any other text gives a click that offers to exit the app.
            if ("加载书本失败，请刷新页面".equals(emptyText)) {
                mEmptyView.setOnClickListener((view) -> {
                    ((HomePagePresenter) presenter).getUserInfo(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

            } else {
                mEmptyView.setOnClickListener((view) -> {
                    SelectQuestionJudgeDialog.showCustomDialog(getActivity(), "提示", "是否退出当前页面?", "取消", "退出", new DialogUtil.CallBack() {
                        @Override
                        public void back(int code, Object value) {
                            // The callback ignores code and value and exits the app whenever the
                            // dialog invokes it.
                            AppManager.getAppManager().appExit();
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }

            // The list and the empty view are shown one at a time.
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
        // Positions outside the adapter's current range are ignored, so stale indices from the
        // presenter do not throw.
        if (position >= 0 && position < mAdapter.getItemCount()) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public List<StudentSubjectDto> getAdapterList() {
        // Returns the adapter's own list, which after refreshPage holds at most one subject.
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
        // Null-checked, so it is safe to call before initRecycleView.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyBatchProgressAll(String bookId) {
        // Forwards only when the progress dialog exists, so notifications before its creation are
        // dropped.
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
        // A null score leaves the previous text in place. setPraiseCount below does the same.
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
        // Registers the ancient service as the current book in BookProxyManager, using the info's
        // function, subject and service type ids, and sets the question limit from its count.
        if (ancientInfoDto != null) {
            BookProxyManager.BookProxyBean bookBean = new BookProxyManager.BookProxyBean();
            bookBean.setBookId(ancientInfoDto.getFunctionId());
            bookBean.setBookName(ancientInfoDto.getName());
            bookBean.setBookSubject(ancientInfoDto.getSubjectId());
            bookBean.setBookType(ancientInfoDto.getServiceType());
            BookProxyManager.getInstance().putBook(bookBean);
            BookProxyManager.getInstance().setQuestionMaxCount(ancientInfoDto.getQuestionCount());
            // Any function id other than ANCIENT_SERVICE only shows a toast and logs the id. The
            // book has already been registered by then.
            if (!ancientInfoDto.getFunctionId().equals("ANCIENT_SERVICE")) {
                showToast("作业id不一致");
                Log.i(getClass().getSimpleName(), ancientInfoDto.getFunctionId());
            }
        }
        // A null info while a header exists removes every header by replacing the private
        // mHeaderViews of SwipeAdapterWrapper through reflection with a new empty
        // SparseArrayCompat, then refreshes the whole list. Errors are only printed, and
        // subscription is cleared in both cases.
        if (ancientInfoDto == null && subscription != null) {
            Class c = null;
            try {
                c = Class.forName("com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper");
                Field mHeaderViews = c.getDeclaredField("mHeaderViews");
                mHeaderViews.setAccessible(true);
                mHeaderViews.set(mRecyclerView.getAdapter(), new SparseArrayCompat());
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            subscription = null;
        } else if (subscription != null) {
            // A header already exists and the info is non-null, so only the view's data changes.
            subscription.setAncientInfo(ancientInfoDto);
        } else if (ancientInfoDto != null && subscription == null) {
            // The header is added only once. Later non-null infos only update the existing view,
            // and position 0 is notified as inserted, as the header sits ahead of the list items.
            subscription = new SubscriptionView(getActivity());
            ((SwipeAdapterWrapper) mRecyclerView.getAdapter()).addHeaderView(subscription);
            subscription.setAncientInfo(ancientInfoDto);
            mRecyclerView.getAdapter().notifyItemInserted(0);
        }
    }

    @Override
    public void showSwipeRefreshView() {
        // The presenter drives the spinner here, apart from the user's pull gesture.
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
        // Names longer than 4 characters are cut to their first 3 plus "...". For example,
        // "abcdef" becomes "abc...", while "abcd" and null pass through unchanged.
        if (!(name == null || name.length() <= 4)) {
            name = name.substring(0, 3) + "...";
        }
        mTxtName.setText(name);
    }

    @Override
    public void setCreditRating(int creditRatingResId) {
        // Visibility follows the referee switch, but the image is set either way. creditRatingResId is used
        // as a drawable resource id.
        mImgCreditRating.setVisibility(ModuleConfigManager.getInstance().isRefereeOpen() ? View.VISIBLE : View.GONE);
        mImgCreditRating.setImageResource(creditRatingResId);
    }

    @Override
    public void setTopicNumStatistics(String statistics) {
        mTxtTopicNumStatistics.setText(statistics);
    }

    @Override
    public void setEnergyNum(int energyNum) {
        // Numbers are turned into strings so setText does not read them as resource ids.
        // setTodayNum does the same.
        mTxtEnergyNum.setText(String.valueOf(energyNum));
    }

    @Override
    public void setTodayNum(int todayNum) {
        this.txtTopicNumToday.setText(String.valueOf(todayNum));
    }

    /**
     * A pull gesture hands the list to the presenter's onRefresh. hideProgress and refreshPage
     * stop the spinner later.
     */
    @Override
    public void onRefresh() {
        ((HomePagePresenter) presenter).onRefresh(mRecyclerView);
    }

    // 恢复页面时是否检查古文周完成弹窗
    private boolean isCheckAncientWeekFinishPop = false;

    @Override
    public void showAncientWeekFinishDialog(AncientWeekFinishPopBean popBean) {
        // A null bean shows nothing. The total week count and the view pop flag are passed to the
        // dialog as given.
        if (popBean != null) {
            int weekCount = popBean.getTotalWeekCount();
            boolean flag = popBean.getViewPop();
            AncientProseExcitationDialog.showAncientExcitationDialog(getFragmentManager(), weekCount, flag, new OnDialogConfirmCallback() {
                @Override
                public void onDialogConfirm() {
                    if (presenter != null) {
                        // 更新用户弹窗记录
                        ((HomePagePresenter) presenter).updateAncientPopup();
                    }
                }
            });
        }
    }

    @Override
    public void hideProgress() {
        // Also stops the swipe spinner, so every flow that hides progress clears both indicators.
        super.hideProgress();
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showCanNotDoExerciseDialog3() {
        // Confirming opens NotYetUploadGameActivity from the host activity.
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(), getString(com.xh.abrutchrank.R.string.has_not_yet_upload_game), getString(com.xh.abrutchrank.R.string.has_not_yet_upload_game_msg),
                getString(com.xh.abrutchrank.R.string.go_to_upload), new DialogUtil.CallBack() {
                    @Override
                    public void back(int code, Object value) {
                        Intent intent = new Intent(getActivity(), NotYetUploadGameActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
    }

    /**
     * Shared connection for bind and unbind. Passing this same object to unbindService is what
     * identifies the binding. On connect, the binder is cast to the service's binder type and
     * handed to callback. On disconnect, the presenter is told the service is unbound.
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

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务连接中断");
            ((HomePagePresenter) presenter).onServiceUnbind();
        }
    };

    @Override
    public void setBatchDownload(int downloadCount, int downloadStatus) {
        // The status icon is hidden first and shown again only for success or failure. For
        // example, status 1 with count 0 hides the count and shows "更新", while status 2 always
        // shows the count, even 0.
        ivDownloadStatus.setVisibility(View.GONE);
        String status;
        switch (downloadStatus) {
            case BEFORE_BATCH_DOWNLOAD:
                if (downloadCount > 0) {
                    tvDownloadCount.setText(downloadCount + "");
                    tvDownloadCount.setVisibility(View.VISIBLE);
                } else {
                    tvDownloadCount.setVisibility(View.GONE);
                }
                status = "更新";
                break;
            case BATCH_DOWNLOADING:
                tvDownloadCount.setText(downloadCount + "");
                tvDownloadCount.setVisibility(View.VISIBLE);
                status = "更新中";
                break;
            case BATCH_DOWNLOAD_SUCCESS:
                tvDownloadCount.setVisibility(View.GONE);
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_two);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                status = "更新成功";
                break;
            case BATCH_DOWNLOAD_FAILURE:
            // Unknown status values are treated as a failure.
            default:
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_three);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                tvDownloadCount.setVisibility(View.GONE);
                status = "更新失败";
                break;
        }
        tvDownloadStatus.setText(status);
    }

    @Override
    public void showBatchDownloadDialog(String hintMessage) {
        // Built once with the first hintMessage. Later calls only re-show the existing dialog, so
        // a new message is not applied.
        if (batchDownloadHintDialog == null) {
            batchDownloadHintDialog = SelectQuestionJudgeDialog.showCustomDialog(getActivity(),
                    "批量更新提醒", hintMessage, "稍后", "立即更新", new DialogUtil.CallBack() {
                        @Override
                        public void back(int code, Object o) {
                            // Confirming simulates a tap on the download entry, which shows the
                            // progress dialog through onViewClicked if it exists.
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
        // Shows a dialog with only a confirm button and no confirm action.
        // showBatchDownloadingDialog does the same with the in-progress message.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(), "教辅更新失败",
                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg4), "好的，我知道了", null);
    }

    @Override
    public void showBatchDownloadingDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(), "教辅更新中",
                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg5), "好的，我知道了", null);
    }


    @Override
    public void bindBatchDownloadService(BatchDownloadBindCallback callback) {
        // The callback must be stored before bindService. BIND_AUTO_CREATE starts the service if
        // needed, and the binder reaches callback in onServiceConnected.
        this.callback = callback;
        Intent bindIntent = new Intent(getActivity(), BatchDownloadService.class);
        getActivity().bindService(bindIntent, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void initBatchDownloadProgressDialog(List<BookBean> bookList) {
        // Always replaces any existing dialog, with no result map.
        progressDialog = new BatchDownloadProgressDialog(getActivity(), bookList, null, this::onStartDownload);
    }

    @Override
    public void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap) {
        // Creates the dialog on first use, otherwise updates its books and results in place.
        if (progressDialog == null) {
            progressDialog = new BatchDownloadProgressDialog(getActivity(), bookList, resultMap, this::onStartDownload);
        } else {
            progressDialog.updateDataList(bookList, resultMap);
        }
    }

    @Override
    public void showAddBookToDownloadTaskToast() {
        CustomToastUtil.showInfoToast("已加入更新队列");
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // Has no title, and confirming opens ClearActivity to free space.
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(), null, "磁盘空间不足，请先清理",
                "去清理", (code, o) -> {
                    Intent intent = new Intent(getActivity(), ClearActivity.class);
                    startActivity(intent);
                });
    }


    /**
     * Given to BatchDownloadProgressDialog as a method reference. It forwards the chosen results
     * to the presenter to create download tasks.
     */
    public void onStartDownload(List<BatchDownloadResult> resultList) {
        ((HomePagePresenter) presenter).createNewDownloadTasks(resultList);
    }


    @Override
    public void onTimerChanged(int status, String timeStr, PkStatusBean pkStatusBean) {
        // Returns before storing status when the views are not bound, so state and pkStatusBean
        // keep their previous values until the views exist.
        if (mTvTimer == null || mIvTimer == null|| mRlTimer==null) {
            return;
        }
        this.state = status;
        this.pkStatusBean = pkStatusBean;
        switch (status) {
            // Hides both the timer row and the whole PK entry.
            case -5:
                mRlTimer.setVisibility(View.GONE);
                layoutPk.setVisibility(View.GONE);

                break;

            // Makes the timer text visible, shows timeStr beside the countdown image, and shows
            // the row.
            case -4:
                if (mTvTimer.getVisibility() != View.VISIBLE) {
                    mTvTimer.setVisibility(View.VISIBLE);
                }
                mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_weikaiqi_daojishi);
                mTvTimer.setText(timeStr);
                icPk.setImageResource(com.xh.abrutchrank.R.mipmap.ic_jinxinghzong);
                mRlTimer.setVisibility(View.VISIBLE);
                break;

            // Clears and hides the timer text and shows the row with the open image.
            case 0:
                mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                mTvTimer.setText("");
                mTvTimer.setVisibility(View.GONE);
                icPk.setImageResource(R.mipmap.rukou_xueqing);
                this.mRlTimer.setVisibility(View.VISIBLE);
                break;

            case -1:
                // A bean that reports no match hides the row. A null bean, or one with a match,
                // gets the same look as status 0.
                if ((pkStatusBean != null && !pkStatusBean.isExistMatch())) {
                    mRlTimer.setVisibility(View.GONE);
                    icPk.setImageResource(R.mipmap.ic_launcher);
                } else {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(R.mipmap.rukou_xueqing);
                    this.mRlTimer.setVisibility(View.VISIBLE);
                }

                break;
            case -2:
            case -3:
                // The same split as -1, except that the no-match branch also swaps the timer image
                // before hiding the row.
                if ((pkStatusBean != null && !pkStatusBean.isExistMatch())) {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_weikaiqi);
                    mTvTimer.setText("");
                    icPk.setImageResource(R.mipmap.ic_launcher);
                    mRlTimer.setVisibility(View.GONE);
                } else {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(R.mipmap.rukou_xueqing);
                    this.mRlTimer.setVisibility(View.VISIBLE);
                }
                break;
            // Other values are still stored in state and pkStatusBean but leave the views
            // unchanged.
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds when the view goes away, so the binding never outlives the views the callbacks
        // update.
        super.onDestroyView();
        unbindBatchService();
    }

    private void unbindBatchService() {
        // Unbinding a connection that is not bound throws IllegalArgumentException. The catch
        // covers both this and a repeat call after the unbind event.
        if (getActivity() != null && presenter != null) {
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
        // The presenter is destroyed first, then the receiver and the timer listener are released,
        // all before super.onDestroy.
        if (presenter != null) {
            ((HomePagePresenter) presenter).onDestroy();
        }
        unregisterBroadcastReceiver();
        PkHomeTimerHelper.getInstance().removeTimerChangedListener(this);
        super.onDestroy();
    }

    /**
     * --------------------广播接收者
     **/
    private class GetUserInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A date change only re-checks PK while the fragment is visible to the user. The only
            // other action in the filter is KEY_GET_USER_INFO, which sets needGetUserInfo for the
            // next exeNet.
            if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                if (isVisibleToUser()) {
                    PkHomeTimerHelper.getInstance().checkCanPk();
                }
            } else {
                needGetUserInfo = true;
            }
        }
    }
}
