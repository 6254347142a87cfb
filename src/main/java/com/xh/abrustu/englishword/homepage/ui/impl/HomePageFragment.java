/*
 * Drives the student home page. A presenter does the loading and business decisions, and calls
 * back into this fragment through the view interface to fill the header stats, the subject list,
 * the PK timer, the top banner and the batch-update controls. User input reaches the presenter
 * from several sources: ButterKnife click handlers, EventBus messages handled on the main thread,
 * a broadcast receiver, and the refresh gesture. Several events do not act at once. They set flags
 * that onResume or exeNet read later to re-fetch the user info. The batch download service is
 * bound on request through a shared ServiceConnection and unbound when the view is destroyed.
 */
package com.xh.abrustu.englishword.homepage.ui.impl;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.xh.abrustu.englishword.ancient.bean.AncientWeekFinishPopBean;
import com.xh.abrustu.englishword.ancient.callback.OnDialogConfirmCallback;
import com.xh.abrustu.englishword.ancient.dialog.AncientProseExcitationDialog;
import com.xh.abrustu.englishword.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.chinese.competition.helper.CptRecoverDataHelper;
import com.xh.abrustu.englishword.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.englishword.homepage.SubscriptionView;
import com.xh.abrustu.chinese.homepage.adapter.SubjectPageListAdapter;
import com.xh.abrustu.englishword.homepage.presenter.impl.HomePagePresenter;
import com.xh.abrustu.englishword.homepage.ui.IHomePageView;
import com.xh.abrustu.englishword.mine.ui.impl.ClearActivity;
import com.xh.abrustu.chinese.pk.bean.PkStatusBean;
import com.xh.abrustu.chinese.pk.helper.PkHomeTimerHelper;
import com.xh.abrustu.englishword.pk.router.PkRouter;
import com.xh.abrustu.englishword.refereearea.ui.impl.NotYetUploadGameActivity;
import com.xh.abrustu.englishword.task.TaskRouter;
import com.xh.abrustu.englishword.wrongquestion.WrongQuestionActivity;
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
 * description: 学生主页
 */
public class HomePageFragment extends BaseFragment implements IHomePageView, SwipeRefreshLayout.OnRefreshListener,
        PkHomeTimerHelper.OnTimerChangedListener {

    /**
     * EventBus action for a lost batch download service connection; onMsgEvent asks the presenter
     * to rebind and marks the page for a user-info refresh on the next resume.
     */
    public static final String EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED =
            "EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED";

    //批量更新初次提醒
    public static final int BEFORE_BATCH_DOWNLOAD = 1;
    //批量更新中
    public static final int BATCH_DOWNLOADING = 2;
    //批量更新完成
    public static final int BATCH_DOWNLOAD_SUCCESS = 3;
    //批量更新失败
    public static final int BATCH_DOWNLOAD_FAILURE = 4;


    @BindView(com.xh.abrutchrank.R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    @BindView(com.xh.abrutchrank.R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.txt_name)
    FontTextView mTxtName;

    @BindView(R.id.img_credit_rating)
    ImageView mImgCreditRating;

    @BindView(R.id.txt_topic_num_statistics)
    FontTextView mTxtTopicNumStatistics;

    @BindView(R.id.txt_energy_num)
    FontTextView mTxtEnergyNum;

    /**
     * Inflated lazily from mStubEmptyView on the first showEmptyView(true) call and then reused;
     * both stay null until that call, so code touching them must null-check.
     */
    View mEmptyView;
    ViewStub mStubEmptyView;

    @BindView(R.id.layout_book_store)
    View mLayoutBookStore;

    @BindView(R.id.txt_topic_num_today)
    FontTextView txtTopicNumToday;

    @BindView(R.id.profile_image)
    ImageView mProfileImage;

    @BindView(R.id.layout_wrong_question)
    ViewGroup layoutWrongQuestion;


    @BindView(R.id.rl_timer)
    ViewGroup mRlTimer;

    @BindView(R.id.iv_timer)
    ImageView mIvTimer;

    @BindView(R.id.tv_timer)
    TextView mTvTimer;

    @BindView(R.id.ic_pk)
    ImageView icPk;

    @BindView(R.id.rl_task_score)
    ViewGroup rlTaskScore;

    @BindView(R.id.layout_growth_list)
    ViewGroup layoutGrowthList;

    @BindView(R.id.rl_praise)
    ViewGroup rlPraise;

    @BindView(R.id.txt_task_score)
    FontTextView txtTaskScore;

    @BindView(R.id.txt_praise)
    FontTextView txtPraise;

    @BindView(R.id.layout_download)
    View layoutDownload;

    @BindView(R.id.iv_download_status)
    ImageView ivDownloadStatus;

    @BindView(R.id.tv_download_status)
    TextView tvDownloadStatus;

    @BindView(R.id.tv_download_count)
    FontTextView tvDownloadCount;

    @BindView(R.id.layout_pk)
    ViewGroup layoutPk;

    @BindView(R.id.iv_growth_dot)
    ImageView growthNewsImage;

    /**
     * Last status pushed by onTimerChanged; when it reports an existing match, nextPkHomePage goes
     * straight to the PK home page.
     */
    private PkStatusBean pkStatusBean;

    @BindView(R.id.iv_badge)
    ImageView ivBadge;

    @BindView(R.id.layout_exam_test)
    ViewGroup examTest;

    /**
     * Last timer type from onTimerChanged, one of -5 to 0 in the handled cases; nextPkHomePage
     * only starts homework verification when it is 0 or -4.
     */
    private int state;

    /**
     * Set by EventBus events and consumed once by onResume, which then re-fetches the user info.
     */
    private boolean refreshOnResume;

    private SubjectPageListAdapter mAdapter;

    /**
     * Header view holding the ancient-prose banner at adapter position 0; null whenever no header
     * is attached, which notifyHead relies on to choose between adding, updating and removing it.
     */
    private SubscriptionView subscription;

    private GetUserInfoReceiver getUserInfoReceiver;

    @BindView(R.id.view1)
    View view1;

    /**
     * Built once on the first showBatchDownloadDialog call and re-shown afterwards, so the hint
     * text from that first call stays.
     */
    private Dialog batchDownloadHintDialog;

    /**
     * Null until the presenter calls initBatchDownloadProgressDialog or
     * updateBatchDownloadProgressDialog; every use of it is null-guarded.
     */
    private BatchDownloadProgressDialog progressDialog;

    /**
     * Stored by bindBatchDownloadService and read in batchDownloadConn.onServiceConnected, so it
     * must be set before the bind completes.
     */
    private BatchDownloadBindCallback callback;


    //确定是否需要重新拉取用户信息 可以在exeNet()中请求一次用户信息后置为false
    private boolean needGetUserInfo = false;


    @Override
    protected void getBundleData() {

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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up the platform's status bar height resource by name; an id of 0 means it was not
        // found and the spacer keeps its layout-defined size.
        int statusBarHeightId = getActivity().getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (statusBarHeightId > 0) {
            int statusBarHeight = getActivity().getResources().getDimensionPixelSize(statusBarHeightId);
            // Sizes the spacer view to the status bar height, for example 24dp worth of pixels, so
            // the header content starts below the status bar.
            view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after an event marked the page stale, so a plain return to the page does not
        // re-request the user info.
        if (refreshOnResume) {
            if (null != presenter) {
                ((HomePagePresenter) presenter).getUserInfo(true);

                // The weekly-finish popup check is only armed by the ACTION_TASK_UPDATE_HOME_PAGE
                // event, and it is cleared after one check so it fires once per arming.
                if (isCheckAncientWeekFinishPop) {//检查周结激励弹窗
                    ((HomePagePresenter) presenter).checkAncientWeekFinishPop();
                    isCheckAncientWeekFinishPop = false;
                }
            }
            // Cleared even when presenter is null, so a missed refresh is not retried on a later
            // resume.
            this.refreshOnResume = false;
        }
    }

    @Override
    public void initView() {
        ((HomePagePresenter) presenter).init();

        // The module switches are applied before data loads, so sections turned off never flash
        // visible.
        initViewStatus();

        registerBroadcastReceiver();

        // The adapter is built here, before loadData is requested, because refreshPage and the
        // notify methods dereference mAdapter.
        initRecycleView();

        mImgCreditRating.setVisibility(View.GONE);

        ((HomePagePresenter) presenter).loadData();

        mTvTimer.setText("");
        mTvTimer.setVisibility(View.GONE);

        // The stage-test entry is shown only when ConfigHelper reports the feature.
        examTest.setVisibility(ConfigHelper.hasEpa() ? View.VISIBLE : View.GONE);

        CommonApiImpl.getCommonApi().microService(new AbstractOnApiListener<List<MicroEntity>>() {
            @Override
            public void onSuccess(List<MicroEntity> entities) {
                // A null response is stored as an empty list, so readers of the micro list never
                // see null.
                PaperDBManager.updateMicroList(entities == null ? new ArrayList<>() : entities);
            }

            @Override
            public void onError(RequestFailBean failBean) {
            }
        });
        //初始化定时器
        PkHomeTimerHelper.getInstance().addTimerChangedListener(this);
        // The listener is registered before the check so the first timer state produced by
        // checkCanPk reaches onTimerChanged; it is removed again in onDestroy.
        PkHomeTimerHelper.getInstance().checkCanPk();

        //配置参加中的比赛页面
        new CptRecoverDataHelper().checkMatchConnection(getActivity(), null);

        // With the referee module off, the whole hp-value block is hidden; setCreditRating applies
        // the same switch to the rating icon.
        if (!ModuleConfigManager.getInstance().isRefereeOpen()) {
            RelativeLayout layoutHpValue = mRootView.findViewById(R.id.layout_hp_value);
            layoutHpValue.setVisibility(View.GONE);
        }

    }

    private void initViewStatus() {
        rlPraise.setVisibility(ModuleConfigManager.getInstance().isRankOpen() ? View.VISIBLE : View.GONE);

        layoutWrongQuestion.setVisibility(ModuleConfigManager.getInstance().isWrongBookOpen() ? View.VISIBLE : View.GONE);

        // One switch controls both the task-score counter and the growth-list entry.
        boolean b = ModuleConfigManager.getInstance().isGrowListOpen();
        rlTaskScore.setVisibility(b ? View.VISIBLE : View.GONE);
        layoutGrowthList.setVisibility(b ? View.VISIBLE : View.GONE);
        // The red dot is only turned on here; the growth-list click turns it off and updates the
        // preference so it stays off.
        if (PreferenceUtil.isShowNews())
            growthNewsImage.setVisibility(View.VISIBLE);

        // The avatar is loaded only when a user is logged in; otherwise the layout's default image
        // stays.
        if (UserManager.getInstance().getUser() != null) {
            KotlinUtils.setImageAvatar(mProfileImage,
                    UserManager.getInstance().getAvatarPath(), UserManager.getInstance().getAvatarMd5(),
                    true);
        }
    }

    @Override
    public void loadBadge(String badgeUrl) {
        // An empty or null URL sets INVISIBLE rather than GONE, so the badge keeps its space and
        // the layout does not shift.
        if (!TextUtils.isEmpty(badgeUrl)) {
            ivBadge.setVisibility(View.VISIBLE);
            GlideUtils.loadImageWithBox(badgeUrl, ivBadge, null, true);
        } else
            ivBadge.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setJudgePortraits() {
        // Replaces the user's avatar with a fixed drawable for the judge role.
        Glide.with(this).load(R.mipmap.img_paizi_daojishi_otwo).into(mProfileImage);
    }

    private void registerBroadcastReceiver() {
        // Listens for the app's own KEY_GET_USER_INFO broadcast and the system date change; both
        // go to GetUserInfoReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("KEY_GET_USER_INFO");
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        this.getUserInfoReceiver = new GetUserInfoReceiver();
        // Registered on the hosting activity, not the fragment, and unregistered in onDestroy
        // rather than onDestroyView.
        this.getActivity().registerReceiver(this.getUserInfoReceiver, intentFilter);

    }

    private void unregisterBroadcastReceiver() {
        // Both checks keep this a no-op when the fragment is detached or the receiver was never
        // registered.
        if (getActivity() != null && null != this.getUserInfoReceiver) {
            getActivity().unregisterReceiver(this.getUserInfoReceiver);
        }
    }

    private void initRecycleView() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(),
                com.xh.abrutchrank.R.color.color_swipe_refresh));
        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(manager);
        mAdapter = new SubjectPageListAdapter(getContext());
        // An empty layout is used as the load-more footer, so no visible footer appears under the
        // list.
        mAdapter.setLoadMoreView(View.inflate(getActivity(), R.layout.empty, null));
        mRecyclerView.setAdapter(mAdapter);

        // On the first layout pass, SubjectActivity opens with subject id 3. The listener removes
        // itself first, so later layouts such as a refresh or rotation inside the same view do not
        // start it again.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Intent i = new Intent(getActivity(), SubjectActivity.class);
                        i.putExtra("SUBJECT_ID", 3);
                        startActivity(i);
                    }
                });


    }

    @Override
    public void exeNet() {
        super.exeNet();
        // needGetUserInfo is set by GetUserInfoReceiver; it is consumed here so one broadcast
        // leads to one re-fetch.
        if (null != presenter && needGetUserInfo) {
            ((HomePagePresenter) presenter).getUserInfo(true);
            needGetUserInfo = false;
        }

        // The PK availability is re-checked on every exeNet call, regardless of the user-info
        // flag.
        PkHomeTimerHelper.getInstance().checkCanPk();

    }

    @Override
    public HomePagePresenter initPresenter() {
        return new HomePagePresenter();
    }

    @OnClick({R.id.iv_timer, R.id.layout_pk, R.id.layout_book_store,
            R.id.layout_growth_list, R.id.layout_download, R.id.layout_exam_test,
            R.id.layout_wrong_question})
    public void onViewClicked(View view) {
        // The timer icon and the PK block share one action; the others open their own screens,
        // except the download block, which only shows an already-built progress dialog.
        switch (view.getId()) {
            case R.id.iv_timer:
            case R.id.layout_pk:
                nextPkHomePage();
                break;
            case R.id.layout_book_store:
                Intent bookStore = new Intent(getActivity(), BookStoreActivity.class);
                startActivity(bookStore);
                break;
            case R.id.layout_wrong_question:    //错题本
                // The progress indicator stays up until the subscription status request answers
                // through either callback.
                showProgress();
                UserApiImpl.getUserApi().getSubscribeStatus(new AbstractOnApiListener<SubscribeEntity>() {
                    @Override
                    public void onSuccess(SubscribeEntity subscribeEntity) {
                        hideProgress();
                        //还未进入订购流程
                        if (subscribeEntity.getSubscribeStatus() == 0) {
                            startActivity(new Intent(getActivity(), WrongQuestionActivity.class));
                        } else if (subscribeEntity.getSubscribeStatus() == 1) {
                            //待开通
                            WrongQuestionRouter.nextWrongAppHome(getActivity(),false);
                        } else if (subscribeEntity.getSubscribeStatus() == 2) {
                            //已开通
                            WrongQuestionRouter.nextWrongAppHome(getActivity(),true);
                        }
                    }

                    @Override
                    public void onError(RequestFailBean requestFailBean) {
                        // Failures while hiding progress or reporting the error are printed, not
                        // propagated.
                        try {
                            hideProgress();
                            Utils.httpFailed(getActivity(), requestFailBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.layout_growth_list:   //成长榜
                // The red dot and the preference are cleared only while the dot is showing, so
                // later clicks skip the preference write.
                if (PreferenceUtil.isShowNews()) {
                    growthNewsImage.setVisibility(View.GONE);
                    PreferenceUtil.updateShowNews();
                }
                TaskRouter.nextGrowthList(getActivity());
                break;
            case R.id.layout_exam_test: //阶段测系统
                startActivity(new Intent(getActivity(), ExamAnalysisActivity.class));
                break;
            case R.id.layout_download:  //批量更新
                // Does nothing until the presenter has created the progress dialog;
                // showBatchDownloadDialog's confirm button lands here through performClick.
                if (null != progressDialog) progressDialog.show();
                break;
        }
    }

    /**
     * 跳转比赛
     */
    private void nextPkHomePage() {
        // An existing match always wins and goes straight to the PK home page, whatever the timer
        // state.
        if (null != pkStatusBean && pkStatusBean.isExistMatch()) {
            PkRouter.nextHomePk(getActivity());
            return;
        }

        // Only the open state 0 and the countdown state -4 may start verification, and a fast
        // double click within a second is ignored.
        if (state == 0 || state == -4) {
            if (!Utils.isFastDoubleClickForSecond()) {
                ((HomePagePresenter) presenter).verifyHomeWork(getActivity());
            }
        }
    }

    @Override
    public void refreshPage(List<StudentSubjectDto> dtoList) {
        // Only one subject is shown: subject id 3 with just its type-4 top books. For example,
        // subjects [1, 3, 5], where subject 3 has books of types 4, 2 and 4, give a one-item list
        // holding subject 3 with its two type-4 books.
        List<StudentSubjectDto> copy = new ArrayList<>();

        if (dtoList != null && dtoList.size() > 0) {
            // 按学科id排序
            Collections.sort(dtoList, (o1, o2) ->
                    o1.getSubjectId().compareTo(o2.getSubjectId()));
            for (StudentSubjectDto dto : dtoList) {
                if (dto.getSubjectId() == 3) {
                    List<BookBean> topList = dto.getTopBookDtoList();
                    List<BookBean> list = new ArrayList<>();
                    if (!Utils.isListEmpty(topList)) {
                        for (BookBean bookBean : topList) {
                            if (bookBean.getType() == 4) {
                                list.add(bookBean);
                            }
                        }
                    }
                    // Replaces the dto's own top-book list, so the filtered list is also what the
                    // presenter sees through getAdapterList.
                    dto.setTopBookDtoList(list);

                    copy.add(dto);
                    break;
                }
            }
        }

        mRefreshLayout.setRefreshing(false);

        mAdapter.setList(copy);
        mAdapter.notifyDataSetChanged();

        // Empty means the presenter sent no subjects at all. A non-empty list without subject 3
        // still hides the empty view and shows an empty list.
        boolean isEndOfData = Utils.isListEmpty(dtoList);
        mRecyclerView.loadMoreFinish(isEndOfData, true);
        // This exact text is matched again in showEmptyView to choose the retry-on-click action.
        showEmptyView(isEndOfData, "加载书本失败，请刷新页面");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg event) {
        switch (event.getAction()) {
            case "EVENT_ACTION_DO_EXERCISE":
                if (event.getObject() instanceof BookBean) {
                    BookBean book = (BookBean) event.getObject();
                    // Broadcasting KEY_GET_USER_INFO makes GetUserInfoReceiver set
                    // needGetUserInfo, so user info is fetched again on the next exeNet after the
                    // exercise.
                    XHApplication.getXHApplication().sendBroadcast(new Intent("KEY_GET_USER_INFO"));
                    ((HomePagePresenter) presenter).clickOnDoExercise(getActivity(), book);
                }
                break;
            case "EVENT_ACTION_GO_TO_DOWNLOAD":
                if (event.getObject() instanceof BookBean) {
                    BookBean book = (BookBean) event.getObject();
                    // The book's progress entry from the dialog is passed along when the dialog
                    // exists; otherwise the presenter gets null.
                    BatchDownloadResult downloadResult = null;
                    if (null != progressDialog)
                        downloadResult = progressDialog.getDownloadResult(book.getBookId());
                    ((HomePagePresenter) presenter).goToDownload(getActivity(), book, event.getTag(), downloadResult);
                }
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_DETAIL":
                if (event.getObject() instanceof BookBean) {
                    BookBean book = (BookBean) event.getObject();
                    ((HomePagePresenter) presenter).jump2StudentBookDetailPage(getActivity(), book);
                }
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_STORE":
                Intent intent = new Intent(getActivity(), BookStoreActivity.class);
                intent.putExtra("SUBJECT_ID", event.getTag());
                startActivity(intent);
                break;
            case "EVENT_ACTION_JUMP_TO_SUBJECT":
                // The progress indicator is hidden after a fixed 2000 ms, not when the subject
                // page opens.
                showProgress();
                ViewHandler.runOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                }, 2000);
                int subjectId = event.getTag();
                Intent intent1 = new Intent(getActivity(), SubjectActivity.class);
                intent1.putExtra("SUBJECT_ID", subjectId);
                startActivity(intent1);
                break;

            case "ACTION_TASK_UPDATE_HOME_PAGE":
                // There is no break here on purpose: this case also sets refreshOnResume through
                // the next case, so the weekly popup check and the user-info refresh both run on
                // the next resume.
                isCheckAncientWeekFinishPop = true;
            case "eventBookDownloadSuccess":
                refreshOnResume = true;
                break;
            case "EVENT_BOOK_BACK_TO_DESKTOP":
                refreshOnResume = true;
                // Only a String payload is passed to checkTopic along with the event flag; the
                // page is marked for a refresh either way.
                if (event.getObject() != null && event.getObject() instanceof String) {
                    ((HomePagePresenter) presenter).checkTopic((String) event.getObject(), event.getFlag());
                }
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE": //解绑批量下载服务
                unbindBatchService();
                break;
            case EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED: //批量下载服务连接中断时候 重新绑定
                ((HomePagePresenter) presenter).bindServiceOnly();
                refreshOnResume = true;
                break;
            case "KEY_EXIST_MATCH": //存在比赛
                // Switches the timer block to the open-match look only when it is hidden, so a
                // visible countdown is not overwritten by this event.
                if (mRlTimer != null && mRlTimer.getVisibility() != View.VISIBLE && icPk != null) {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(com.xh.abrustu.math.R.mipmap.s_four);
                    mRlTimer.setVisibility(View.VISIBLE);
                }
                break;
            case "UPDATE_HOME":
                ((HomePagePresenter)presenter).loadBadgeUrl();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void showEmptyView(boolean show, String emptyText) {
        if (show) {
            // A ViewStub can be inflated only once, so the inflated view is cached. The message
            // text is set only on that first inflate. Later calls keep the first text but still
            // switch the click action by the emptyText passed in.
            if (mEmptyView == null) {
                mStubEmptyView = getRootView().findViewById(com.xh.abrutchrank.R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                final TextView forwardBooksStore = mEmptyView.findViewById(com.xh.abrutchrank.R.id.tv_forward_books_store);
                forwardBooksStore.setText(emptyText);
            }
            mEmptyView.setVisibility(View.VISIBLE);
            // Selects the click action by the text passed in: the load-failure text retries the
            // user-info fetch with false, and any other text asks whether to exit and then closes
            // the whole app through AppManager.
            if ("加载书本失败，请刷新页面".equals(emptyText)) {
                mEmptyView.setOnClickListener(v -> {
                    ((HomePagePresenter) presenter).getUserInfo(false);
                });
            } else {
                mEmptyView.setOnClickListener(v -> SelectQuestionJudgeDialog.showCustomDialog(getActivity(), "提示", "是否退出当前页面?", "取消", "退出", new DialogUtil.CallBack() {
                    @Override
                    public void back(int flag, Object object) {
                        AppManager.getAppManager().appExit();
                    }
                }));
            }
            // The list and the empty view are toggled as a pair, so only one of them is ever
            // visible.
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

    private boolean isCheckAncientWeekFinishPop = false; //是否检查周结激励弹窗

    @Override
    public void notifyItemChange(int position) {
        // Out-of-range positions are ignored, for example position 1 when the adapter holds one
        // item, so a stale index cannot crash the RecyclerView.
        if (position >= 0 && position < mAdapter.getItemCount()) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public List<StudentSubjectDto> getAdapterList() {
        // Returns the adapter's own list, the filtered one set by refreshPage, which the presenter
        // uses to find item positions.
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
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyBatchProgressAll(String bookId){
        if(null != progressDialog) {
            progressDialog.notifyAllData(bookId);
        }
    }

    @Override
    public void notifyBatchDownloadingProgress(String progress){
        if(null != progressDialog) {
            progressDialog.notifyProgress(progress);
        }
    }

    @Override
    public void setTaskScore(Long taskScore) {
        // A null score or count leaves the previous text on screen.
        if (null != taskScore)
            txtTaskScore.setText(taskScore.toString());
    }

    @Override
    public void setPraiseCount(Integer praiseCount) {
        if (null != praiseCount)
            txtPraise.setText(praiseCount.toString());
    }

    @Override
    public void notifyHead(AncientInfoDto ancientInfoDto) {
        if (ancientInfoDto != null) {
            // Registers the ancient-prose service as the current book in BookProxyManager, mapping
            // the function id to the book id and the service type to the book type, and sets the
            // maximum question count.
            BookProxyManager.BookProxyBean bookProxyBean = new BookProxyManager.BookProxyBean();
            bookProxyBean.setBookId(ancientInfoDto.getFunctionId());
            bookProxyBean.setBookName(ancientInfoDto.getName());
            bookProxyBean.setBookSubject(ancientInfoDto.getSubjectId());
            bookProxyBean.setBookType(ancientInfoDto.getServiceType());
            BookProxyManager.getInstance().putBook(bookProxyBean);
            BookProxyManager.getInstance().setQuestionMaxCount(ancientInfoDto.getQuestionCount());
            // Any function id other than ANCIENT_SERVICE is reported with a toast and a log line,
            // but the registration above has already happened.
            if (!ancientInfoDto.getFunctionId().equals("ANCIENT_SERVICE")) {
                showToast("作业id不一致");
                Log.i(this.getClass().getSimpleName(), ancientInfoDto.getFunctionId());
            }
        }
        // Four cases: null data with a header removes it; data with a header updates it; data
        // without a header adds one at position 0; null data with no header does nothing.
        if (ancientInfoDto == null && subscription != null) {
            try {
                // The header is removed by replacing the mHeaderViews field of the swipe library's
                // SwipeAdapterWrapper with an empty SparseArrayCompat through reflection, then
                // refreshing the whole adapter.
                Class<?> clazz = Class.forName("com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper");
                Field field = clazz.getDeclaredField("mHeaderViews");
                field.setAccessible(true);
                field.set(mRecyclerView.getAdapter(), new SparseArrayCompat<View>());
                mRecyclerView.getAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reset even if the reflection throws, so the next call with data builds a new header.
            subscription = null;
        } else if (subscription != null) {
            subscription.setAncientInfo(ancientInfoDto);
        } else if (ancientInfoDto != null && subscription == null) {
            subscription = new SubscriptionView(getActivity());
            ((SwipeAdapterWrapper) mRecyclerView.getAdapter()).addHeaderView(subscription);
            subscription.setAncientInfo(ancientInfoDto);
            // The header sits before all list items, so inserting at 0 shifts the subject rows
            // down by one without a full refresh.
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
        // Names longer than four characters are cut to three plus an ellipsis, for example
        // "Alexander" becomes "Ale..."; four-character names such as "Anna" stay whole.
        if (name != null && name.length() > 4) {
            name = name.substring(0, 3) + "...";
        }
        mTxtName.setText(name);
    }

    @Override
    public void setCreditRating(int creditRatingResId) {
        // The icon is shown only with the referee module on, but the image is set either way.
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
        if (popBean != null) {
            int count = popBean.getTotalWeekCount();
            boolean viewPop = popBean.getViewPop();
            // Confirming the dialog tells the presenter to record the popup through
            // updateAncientPopup.
            AncientProseExcitationDialog.showAncientExcitationDialog(getFragmentManager(), count, viewPop, new OnDialogConfirmCallback() {
                @Override
                public void onDialogConfirm() {
                    if (null != presenter) {
                        ((HomePagePresenter) presenter).updateAncientPopup();
                    }
                }
            });
        }
    }

    @Override
    public void hideProgress() {
        // Also stops the pull-to-refresh spinner, so any request that ends with hideProgress
        // clears both indicators.
        super.hideProgress();
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    //参加比赛 弹提示弹窗
    @Override
    public void showCanNotDoExerciseDialog3() {

        // The confirm action opens the page listing games not yet uploaded.
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(),
                getString(com.xh.abrutchrank.R.string.has_not_yet_upload_game),
                getString(com.xh.abrutchrank.R.string.has_not_yet_upload_game_msg),
                getString(com.xh.abrutchrank.R.string.go_to_upload), (i, o) -> {
                    Intent intent = new Intent(getActivity(), NotYetUploadGameActivity.class);
                    getActivity().startActivity(intent);
                });

    }

    public void setBatchDownload(int downloadCount, int downloadStatus) {
        // The status icon is hidden first and only the success and failure branches show it again,
        // so no stale icon remains from an earlier state.
        ivDownloadStatus.setVisibility(View.GONE);
        String statusString;
        switch (downloadStatus) {
            case BEFORE_BATCH_DOWNLOAD:
                // Before the first update, a count of 0 hides the number; while downloading, the
                // count is shown even when it is 0.
                if (downloadCount > 0) {
                    tvDownloadCount.setText("" + downloadCount);
                    tvDownloadCount.setVisibility(View.VISIBLE);
                } else {
                    tvDownloadCount.setVisibility(View.GONE);
                }
                statusString = "更新";
                break;
            case BATCH_DOWNLOADING:
                tvDownloadCount.setText("" + downloadCount);
                tvDownloadCount.setVisibility(View.VISIBLE);
                statusString = "更新中";
                break;
            case BATCH_DOWNLOAD_SUCCESS:
                tvDownloadCount.setVisibility(View.GONE);
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_two);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                statusString = "更新成功";
                break;
            case BATCH_DOWNLOAD_FAILURE:
            // Any unknown status value is shown the same way as a failure.
            default:
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_three);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                tvDownloadCount.setVisibility(View.GONE);
                statusString = "更新失败";
                break;
        }
        tvDownloadStatus.setText(statusString);
    }

    @Override
    public void showBatchDownloadDialog(String hintMessage) {
        if (null == batchDownloadHintDialog) {
            batchDownloadHintDialog =
                    SelectQuestionJudgeDialog.showCustomDialog(getActivity(), "批量更新提醒", hintMessage,
                    "稍后", "立即更新", new DialogUtil.CallBack() {
                        @Override
                        public void back(int flag, Object object) {
                            // Confirming simulates a click on the download block, which opens the
                            // progress dialog if it exists.
                            layoutDownload.performClick();
                        }
                    });
        } else {
            // Later calls re-show the cached dialog only when it is not already on screen, so
            // repeated hints do not stack dialogs.
            if (!batchDownloadHintDialog.isShowing())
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
        // The callback is saved before binding, because batchDownloadConn hands the binder to it
        // once the connection is made.
        this.callback = callback;
        Intent bindIntent = new Intent(getActivity(), BatchDownloadService.class);
        // BIND_AUTO_CREATE starts the service if needed; the binding is released in
        // unbindBatchService.
        getActivity().bindService(bindIntent, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void initBatchDownloadProgressDialog(List<BookBean> bookList) {
        // Always builds a new dialog with no result map, replacing any earlier one; its start
        // action goes to onStartDownload.
        progressDialog = new BatchDownloadProgressDialog(getActivity(),
                bookList,
                null,
                this::onStartDownload);
    }

    @Override
    public void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap) {
        // Builds the dialog on the first call, or refreshes the existing one in place so an open
        // dialog keeps showing.
        if (null == progressDialog) {
            progressDialog = new BatchDownloadProgressDialog(getActivity(),
                    bookList,
                    resultMap,
                    this::onStartDownload);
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
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(), null,
                "磁盘空间不足，请先清理", "去清理", (i, o) -> {
                    startActivity(new Intent(getActivity(), ClearActivity.class));
                });
    }

    /**
     * Called by the progress dialog with the entries the user chose; the presenter creates the
     * download tasks.
     */
    public void onStartDownload(List<BatchDownloadResult> list) {
        ((HomePagePresenter) presenter).createNewDownloadTasks(list);
    }

    @Override
    public void onTimerChanged(int type, String content, PkStatusBean statusBean) {
        // Timer callbacks can arrive after the views are unbound, so the update is skipped then;
        // in that case state and pkStatusBean also keep their old values.
        if (mTvTimer == null || mIvTimer == null || mRlTimer == null) {
            return;
        }
        // These are saved before the switch, so nextPkHomePage sees the latest values even for
        // types the switch ignores.
        state = type;
        pkStatusBean = statusBean;
        switch (type) {
            // Type -5 hides both the timer block and the PK entry, so the feature is not offered.
            case -5:
                mRlTimer.setVisibility(View.GONE);
                layoutPk.setVisibility(View.GONE);
                break;
            case -4://倒计时
                // The countdown text from content is shown under the not-open icon, together with
                // the trumpet badge.
                if (mTvTimer.getVisibility() != View.VISIBLE) {
                    mTvTimer.setVisibility(View.VISIBLE);
                }
                mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_weikaiqi_daojishi);
                mTvTimer.setText(content);
                icPk.setImageResource(com.xh.common.R.mipmap.ic_little_trumpet);
                mRlTimer.setVisibility(View.VISIBLE);
                break;
            case -3:
            case -2:
                // A status saying no match exists hides the timer block; a null status or an
                // existing match shows the open-PK look, the same as type 0.
                if (null != statusBean && !statusBean.isExistMatch()) {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_weikaiqi);
                    mTvTimer.setText("");
                    icPk.setImageResource(com.xh.common.R.mipmap.ic_loading_net_2);
                    mRlTimer.setVisibility(View.GONE);
                } else {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(com.xh.abrustu.math.R.mipmap.s_four);
                    mRlTimer.setVisibility(View.VISIBLE);
                }
                break;
            case -1:
                if (null != statusBean && !statusBean.isExistMatch()) {
                    mRlTimer.setVisibility(View.GONE);
                    icPk.setImageResource(com.xh.common.R.mipmap.ic_loading_net_2);
                } else {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(com.xh.abrustu.math.R.mipmap.s_four);
                    mRlTimer.setVisibility(View.VISIBLE);
                }
                break;
            // Open state: the timer text is cleared and hidden, and the block shows the open icon.
            case 0:
                mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                mTvTimer.setText("");
                mTvTimer.setVisibility(View.GONE);
                icPk.setImageResource(com.xh.abrustu.math.R.mipmap.s_four);
                mRlTimer.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }


    /**
     * Splits its two actions. A date change re-checks PK availability right away, but only while
     * the page is visible. KEY_GET_USER_INFO only sets needGetUserInfo, which exeNet consumes
     * later.
     */
    private class GetUserInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here, not only in onDestroy, releases the service together with the views the
        // presenter updates through this fragment.
        unbindBatchService();
    }

    private void unbindBatchService() {
        // Context.unbindService throws IllegalArgumentException for a connection that is not
        // bound. The catch lets this run safely from both onDestroyView and the unbind event,
        // bound or not.
        if (getActivity() != null && null != presenter) {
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
        // The presenter is destroyed first, then the receiver and the timer listener are removed,
        // so no callbacks reach the fragment after super.onDestroy.
        if (null != presenter) {
            ((HomePagePresenter) presenter).onDestroy();
        }
        unregisterBroadcastReceiver();
        PkHomeTimerHelper.getInstance().removeTimerChangedListener(this);
        super.onDestroy();
    }


    /**
     * A single shared connection object, because unbindService must get the same instance that was
     * passed to bindService.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务已绑定");
            BatchDownloadService.BatchDownloadBinder downloadBinder =
                    (BatchDownloadService.BatchDownloadBinder) service;
            // The binder is cast to the service's own binder type, which works because the service
            // runs in the same process; without a stored callback the binder is dropped.
            if (null != callback) callback.onBindSuccess(downloadBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务连接中断");
            ((HomePagePresenter) presenter).onServiceUnbind();
        }


    };


}
