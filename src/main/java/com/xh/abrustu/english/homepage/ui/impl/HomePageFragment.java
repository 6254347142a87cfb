/*
 * Home screen fragment that shows the user's profile figures, a list holding one subject's books,
 * a PK entry with a countdown, and a batch book-download entry, acting as the view for
 * HomePagePresenter. initView sets up the module switches, the broadcast receiver, the list
 * adapter and the PK timer listener, then asks the presenter to load. The presenter answers
 * through the IHomePageView setters, refreshPage and the batch-download methods. EventBus
 * messages, the broadcast receiver and the timer callback feed shared fields such as
 * refreshOnResume, needGetUserInfo, state and pkStatusBean, which onResume, exeNet and click
 * handling read later. The bound BatchDownloadService hands its binder to a presenter callback,
 * and teardown unbinds it in onDestroyView and releases the presenter, receiver and timer listener
 * in onDestroy.
 */
package com.xh.abrustu.english.homepage.ui.impl;

import android.app.Dialog;
import android.app.Service;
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
import com.xh.abrustu.english.ancient.bean.AncientWeekFinishPopBean;
import com.xh.abrustu.english.ancient.callback.OnDialogConfirmCallback;
import com.xh.abrustu.english.ancient.dialog.AncientProseExcitationDialog;
import com.xh.abrustu.english.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.chinese.competition.helper.CptRecoverDataHelper;
import com.xh.abrustu.english.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.english.homepage.SubscriptionView;
import com.xh.abrustu.chinese.homepage.adapter.SubjectPageListAdapter;
import com.xh.abrustu.english.homepage.presenter.impl.HomePagePresenter;
import com.xh.abrustu.english.homepage.ui.IHomePageView;
import com.xh.abrustu.english.mine.ui.impl.ClearActivity;
import com.xh.abrustu.chinese.pk.bean.PkStatusBean;
import com.xh.abrustu.chinese.pk.helper.PkHomeTimerHelper;
import com.xh.abrustu.english.pk.router.PkRouter;
import com.xh.abrustu.english.refereearea.ui.impl.NotYetUploadGameActivity;
import com.xh.abrustu.english.task.TaskRouter;
import com.xh.abrustu.english.wrongquestion.WrongQuestionActivity;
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
 * Handles pull-to-refresh and PK timer changes itself, so both callbacks land on this instance;
 * the timer listener is added in initView and removed in onDestroy.
 */
public class HomePageFragment extends BaseFragment implements IHomePageView, SwipeRefreshLayout.OnRefreshListener,
        PkHomeTimerHelper.OnTimerChangedListener {

    @BindView(com.xh.abrutchrank.R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(com.xh.abrutchrank.R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Created lazily by showEmptyView from mStubEmptyView the first time an empty state is shown;
     * null until then.
     */
    View mEmptyView;
    ViewStub mStubEmptyView;

    @BindView(R.id.ic_pk)
    ImageView icPk;

    @BindView(R.id.iv_timer)
    ImageView mIvTimer;
    @BindView(R.id.rl_timer)
    ViewGroup mRlTimer;
    @BindView(R.id.tv_timer)
    TextView mTvTimer;

    @BindView(R.id.layout_growth_list)
    ViewGroup layoutGrowthList;
    @BindView(R.id.layout_book_store)
    View mLayoutBookStore;
    @BindView(R.id.layout_exam_test)
    ViewGroup examTest;
    @BindView(R.id.layout_pk)
    ViewGroup layoutPk;
    @BindView(R.id.layout_wrong_question)
    ViewGroup layoutWrongQuestion;
    @BindView(R.id.img_credit_rating)
    ImageView mImgCreditRating;
    @BindView(R.id.profile_image)
    ImageView mProfileImage;
    @BindView(R.id.txt_name)
    FontTextView mTxtName;
    @BindView(R.id.txt_topic_num_statistics)
    FontTextView mTxtTopicNumStatistics;
    @BindView(R.id.txt_energy_num)
    FontTextView mTxtEnergyNum;
    @BindView(R.id.txt_topic_num_today)
    FontTextView txtTopicNumToday;

    @BindView(R.id.iv_growth_dot)
    ImageView growthNewsImage;
    @BindView(R.id.rl_task_score)
    ViewGroup rlTaskScore;
    @BindView(R.id.txt_task_score)
    FontTextView txtTaskScore;

    @BindView(R.id.layout_download)
    View layoutDownload;
    @BindView(R.id.tv_download_count)
    FontTextView tvDownloadCount;
    @BindView(R.id.tv_download_status)
    TextView tvDownloadStatus;
    @BindView(R.id.iv_download_status)
    ImageView ivDownloadStatus;
    /**
     * Created on the first showBatchDownloadDialog call and reused afterwards.
     */
    private Dialog batchDownloadHintDialog;

    @BindView(R.id.iv_badge)
    ImageView ivBadge;
    @BindView(R.id.rl_praise)
    ViewGroup rlPraise;
    @BindView(R.id.txt_praise)
    FontTextView txtPraise;
    @BindView(R.id.view_1)
    View view1;

    /**
     * Registered in initView and unregistered in onDestroy; it sets needGetUserInfo and triggers
     * PK checks.
     */
    private GetUserInfoReceiver getUserInfoReceiver;

    /**
     * Set by several EventBus messages and consumed once by onResume, which refetches user info
     * and then clears it.
     */
    private boolean refreshOnResume;

    private SubjectPageListAdapter mAdapter;
    private BatchDownloadProgressDialog progressDialog;

    /**
     * Header view above the list for the ancient-prose item; non-null while notifyHead has a
     * header added to the adapter wrapper.
     */
    private SubscriptionView subscription;

    /**
     * Last PK status handed to onTimerChanged; nextPkHomePage reads it to decide whether a match
     * already exists.
     */
    private PkStatusBean pkStatusBean;

    //是否需要在 exeNet 中获取用户信息
    private boolean needGetUserInfo;

    @Override
    public HomePagePresenter initPresenter() {
        return new HomePagePresenter();
    }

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
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is absent, and view1 then keeps its layout height.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = getActivity().getResources().getDimensionPixelSize(resourceId);
            // Gives view1 exactly the status bar height, so the content below it starts under the
            // bar.
            view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending refresh is handled once: user info is refetched, the ancient weekly pop is
        // checked only when ACTION_TASK_UPDATE_HOME_PAGE asked for it, and both flags are cleared
        // so the next resume does nothing.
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

    @Override
    public void initView() {
        ((HomePagePresenter) presenter).init();
        initViewStatus();

        registerBroadcastReceiver();

        // Creates mAdapter, which refreshPage and the notify methods use, so it has to exist
        // before presenter results arrive.
        initRecycleView();

        mImgCreditRating.setVisibility(View.GONE);
        ((HomePagePresenter) presenter).loadData();
        mTvTimer.setText("");
        mTvTimer.setVisibility(View.GONE);

        examTest.setVisibility(ConfigHelper.hasEpa() ? View.VISIBLE : View.GONE);

        // Fetches the micro-service list and caches it in PaperDBManager; a null reply is stored
        // as an empty list, while an error leaves the cache untouched.
        CommonApiImpl.getCommonApi().microService(new AbstractOnApiListener<List<MicroEntity>>() {
            @Override
            public void onSuccess(List<MicroEntity> microList) {
                if (microList == null) {
                    microList = new ArrayList<>();
                }
                PaperDBManager.updateMicroList(microList);
            }

            @Override
            public void onError(RequestFailBean error) {

            }
        });

        // The listener is registered before checkCanPk so the state that the check produces
        // reaches onTimerChanged.
        PkHomeTimerHelper.getInstance().addTimerChangedListener(this);
        PkHomeTimerHelper.getInstance().checkCanPk();
        new CptRecoverDataHelper().checkMatchConnection(getActivity(), null);

        if (!ModuleConfigManager.getInstance().isRefereeOpen())
            mRootView.<RelativeLayout>findViewById(R.id.layout_hp_value).setVisibility(View.GONE);

    }

    private void initViewStatus() {
        // Each entry follows its module switch: the ranking switch controls the praise block, the
        // wrong-book switch the wrong-question entry, and the growth-list switch both the task
        // score and the growth list.
        rlPraise.setVisibility(ModuleConfigManager.getInstance().isRankOpen() ? View.VISIBLE : View.GONE);
        layoutWrongQuestion.setVisibility(ModuleConfigManager.getInstance().isWrongBookOpen() ? View.VISIBLE : View.GONE);
        boolean growListOpen = ModuleConfigManager.getInstance().isGrowListOpen();
        rlTaskScore.setVisibility(growListOpen ? View.VISIBLE : View.GONE);
        layoutGrowthList.setVisibility(growListOpen ? View.VISIBLE : View.GONE);
        // The growth news dot is only turned on here; opening the growth list turns it off and
        // records that through PreferenceUtil.updateShowNews.
        if (PreferenceUtil.isShowNews()) {
            growthNewsImage.setVisibility(View.VISIBLE);
        }
        // The avatar is loaded only when a user is logged in; otherwise the layout default stays.
        if (UserManager.getInstance().getUser() != null) {
            KotlinUtils.setImageAvatar(mProfileImage, UserManager.getInstance().getAvatarPath(), UserManager.getInstance().getAvatarMd5(), true);
        }
    }

    @Override
    public void loadBadge(String badgeUrl) {
        // A missing badge uses INVISIBLE rather than GONE, so the badge keeps its space and the
        // header layout does not shift.
        if (!TextUtils.isEmpty(badgeUrl)) {
            ivBadge.setVisibility(View.VISIBLE);
            GlideUtils.loadImageWithBox(badgeUrl, ivBadge, null, true);
        } else {
            ivBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setJudgePortraits() {
        // Replaces the profile avatar with a fixed drawable instead of the user's own picture.
        Glide.with(this).
                load(R.mipmap.img_paizi_daojishi_two)
                .into(mProfileImage);
    }

    //注册广播接收器
    private void registerBroadcastReceiver() {
        // One receiver handles both the app's KEY_GET_USER_INFO broadcast and the system date
        // change; GetUserInfoReceiver tells them apart by action.
        IntentFilter getUserInfo = new IntentFilter();
        getUserInfo.addAction("KEY_GET_USER_INFO");
        getUserInfo.addAction(Intent.ACTION_DATE_CHANGED);
        getUserInfoReceiver = new GetUserInfoReceiver();
        // Registered on the host activity, so unregisterBroadcastReceiver must use that same
        // activity.
        getActivity().registerReceiver(getUserInfoReceiver, getUserInfo);
    }

    //移除广播接收器
    private void unregisterBroadcastReceiver() {
        // Runs only when the fragment still has its activity and initView has created the
        // receiver.
        if (getActivity() != null && getUserInfoReceiver != null) {
            getActivity().unregisterReceiver(getUserInfoReceiver);
        }
    }

    private void initRecycleView() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));
        mRefreshLayout.setOnRefreshListener(this);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        //创建pageAdapter
        mAdapter = new SubjectPageListAdapter(getContext());
        View emptyView = View.inflate(getActivity(), R.layout.empty, null);
        // The inflated empty layout serves as the adapter's load-more footer.
        mAdapter.setLoadMoreView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the jump happen once per view, not on every
                // later layout pass.
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 首次布局完成后直接进入科目 3 的页面
                Intent intent = new Intent(getActivity(), SubjectActivity.class);
                intent.putExtra("SUBJECT_ID", 3);
                startActivity(intent);
            }
        });
    }

    @Override
    public void exeNet() {
        super.exeNet();
        // Consumes the flag set by GetUserInfoReceiver, so a KEY_GET_USER_INFO broadcast leads to
        // one user-info fetch on the next exeNet call.
        if (presenter != null && needGetUserInfo) {
            ((HomePagePresenter) presenter).getUserInfo(true);
            needGetUserInfo = false;
        }
        // PK availability is rechecked on every exeNet, whatever the flag says.
        PkHomeTimerHelper.getInstance().checkCanPk();
    }

    @OnClick({R.id.iv_timer, R.id.layout_pk, R.id.layout_book_store, R.id.layout_download, R.id.layout_exam_test,
            R.id.layout_growth_list, R.id.layout_wrong_question})
    public void onViewClicked(View view) {
        // Taps on the timer icon and on the PK layout share the same PK entry path.
        switch (view.getId()) {
            case R.id.iv_timer:
            case R.id.layout_pk:
                nextPkHomePage();
                break;
            case R.id.layout_book_store:
                startActivity(new Intent(getActivity(), BookStoreActivity.class));
                break;
            case R.id.layout_download:
                // The progress dialog exists only after the presenter has called
                // initBatchDownloadProgressDialog or updateBatchDownloadProgressDialog; before
                // that the tap does nothing.
                if (progressDialog != null) {
                    progressDialog.show();
                }
                break;
            case R.id.layout_exam_test:
                startActivity(new Intent(getActivity(), ExamAnalysisActivity.class));
                break;
            case R.id.layout_growth_list:
                // The news dot is cleared and persisted only when the growth list is opened while
                // the dot is showing.
                if (PreferenceUtil.isShowNews()) {
                    growthNewsImage.setVisibility(View.GONE);
                    PreferenceUtil.updateShowNews();
                }
                TaskRouter.nextGrowthList(getActivity());
                break;
            case R.id.layout_wrong_question:
                // Progress stays up until the subscription status arrives; both callbacks hide it.
                showProgress();
                UserApiImpl.getUserApi().getSubscribeStatus(new AbstractOnApiListener<SubscribeEntity>() {
                    @Override
                    public void onSuccess(SubscribeEntity subscribeEntity) {
                        hideProgress();
                        // Status 0 opens WrongQuestionActivity, 1 and 2 open the wrong-question
                        // app home with false and true respectively, and any other value only
                        // hides the progress.
                        if (subscribeEntity.getSubscribeStatus() == 0) {
                            startActivity(new Intent(getActivity(), WrongQuestionActivity.class));
                        } else if (subscribeEntity.getSubscribeStatus() == 1) {
                            WrongQuestionRouter.nextWrongAppHome(getActivity(), false);
                        } else if (subscribeEntity.getSubscribeStatus() == 2) {
                            WrongQuestionRouter.nextWrongAppHome(getActivity(), true);
                        }
                    }

                    @Override
                    public void onError(RequestFailBean error) {
                        // Exceptions raised while hiding progress or reporting the failure are
                        // printed rather than propagated out of the callback.
                        try {
                            hideProgress();
                            Utils.httpFailed(getActivity(), error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Last state value from onTimerChanged; it starts at 0, so before the first timer callback the
     * PK entry accepts taps.
     */
    private int state;

    private void nextPkHomePage() {
        // An existing match goes straight to the PK home. Otherwise homework is verified only when
        // the last timer state is 0 or -4 and Utils.isFastDoubleClickForSecond does not flag the
        // tap; for example, state -1 with no match ignores the tap.
        if (pkStatusBean != null && pkStatusBean.isExistMatch()) {
            PkRouter.nextHomePk(getActivity());
        } else {
            if ((state == 0 || state == -4) && !Utils.isFastDoubleClickForSecond()) {
                ((HomePagePresenter) presenter).verifyHomeWork(getActivity());
            }
        }
    }

    //展示到列表中
    @Override
    public void refreshPage(List<StudentSubjectDto> dtoList) {
        // Only the entry with subject id 3 is shown. The list is sorted by subject id, the first
        // id-3 entry loses its type-4 books, and the loop stops there. Example: ids [5, 3, 1]
        // become [1, 3, 5]; the id-3 entry with book types [1, 4, 2] keeps types [1, 2] and
        // becomes the single adapter item.
        List<StudentSubjectDto> dtoArrayList = new ArrayList<>();
        if (dtoList != null && dtoList.size() > 0) {
            // Sorting reorders the caller's own list; every getSubjectId must be non-null here, or
            // compareTo throws.
            Collections.sort(dtoList, (o1, o2) -> o1.getSubjectId().compareTo(o2.getSubjectId()));
            for (StudentSubjectDto dto : dtoList) {
                if (dto.getSubjectId() == 3) {
                    List<BookBean> bookBeanList = dto.getTopBookDtoList();
                    List<BookBean> bookBeans = new ArrayList<>();
                    if (!Utils.isListEmpty(bookBeanList)) {
                        for (BookBean bookBean : bookBeanList) {
                            if (bookBean.getType() != 4) {
                                bookBeans.add(bookBean);
                            }
                        }
                    }
                    // The filtered list replaces the entry's own book list, so the type-4 books
                    // are gone from the dto itself and not only from the view.
                    dto.setTopBookDtoList(bookBeans);
                    dtoArrayList.add(dto);
                    break;
                }
            }
        }

        mRefreshLayout.setRefreshing(false);
        mAdapter.setList(dtoArrayList);
        mAdapter.notifyDataSetChanged();

        // Emptiness is judged on the list as received, before filtering for subject 3.
        boolean isEmpty = Utils.isListEmpty(dtoList);

        mRecyclerView.loadMoreFinish(isEmpty, true);
        // Empty input shows the empty view with the load-failure text, whose click retries through
        // getUserInfo(false); see showEmptyView.
        showEmptyView(isEmpty, "加载书本失败，请刷新页面");
    }

    /**
     * 通用的刷新页面消息接收
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        // Runs on the main thread, so every case may touch views directly.
        switch (msg.getAction()) {
            //开始做题
            case "EVENT_ACTION_DO_EXERCISE":
                if (msg.getObject() instanceof BookBean) {
                    BookBean bookBean = (BookBean) msg.getObject();
                    // The KEY_GET_USER_INFO broadcast reaches GetUserInfoReceiver, which marks
                    // user info for a refetch on the next exeNet.
                    XHApplication.getXHApplication().sendBroadcast(new Intent("KEY_GET_USER_INFO"));
                    ((HomePagePresenter) presenter).clickOnDoExercise(getActivity(), bookBean);
                }
                break;
            case "EVENT_ACTION_GO_TO_DOWNLOAD":
                if (msg.getObject() instanceof BookBean) {
                    BookBean bookBean = (BookBean) msg.getObject();
                    // Passes the book's existing batch result when a progress dialog holds one;
                    // with no dialog the presenter receives null.
                    BatchDownloadResult result = progressDialog != null ? progressDialog.getDownloadResult(bookBean.getBookId()) : null;
                    ((HomePagePresenter) presenter).goToDownload(getActivity(), bookBean, msg.getTag(), result);
                }
                break;
            case "ACTION_TASK_UPDATE_HOME_PAGE":
                // Both flags are read in onResume: user info is refetched and the ancient weekly
                // pop is checked once.
                refreshOnResume = true;
                isCheckAncientWeekFinishPop = true;
                break;
            case "eventBookDownloadSuccess":
                refreshOnResume = true;
                break;
            //看书
            case "EVENT_ACTION_JUMP_TO_BOOK_DETAIL":
                if (msg.getObject() instanceof BookBean) {
                    BookBean bookBean = (BookBean) msg.getObject();
                    ((HomePagePresenter) presenter).jump2StudentBookDetailPage(getActivity(), bookBean);
                }
                break;
            case "EVENT_BOOK_BACK_TO_DESKTOP":
                refreshOnResume = true;
                // The refresh flag is set for any payload, but checkTopic runs only when the
                // payload is a String; the instanceof check already excludes null.
                if (msg.getObject() != null && msg.getObject() instanceof String) {
                    ((HomePagePresenter) presenter).checkTopic((String) msg.getObject(), msg.getFlag());
                }
                break;

            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                // Same unbinding as in onDestroyView.
                unbindBatchService();
                break;
            case "UPDATE_HOME":
                ((HomePagePresenter) presenter).loadBadgeUrl();
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_STORE":
                Intent intent = new Intent(getActivity(), BookStoreActivity.class);
                // The message tag is passed on as the bookstore's SUBJECT_ID extra.
                intent.putExtra("SUBJECT_ID", msg.getTag());
                startActivity(intent);
                break;
            case "EVENT_ACTION_JUMP_TO_SUBJECT":
                showProgress();
                // Progress shows for 2000 ms however fast SubjectActivity opens, and the delayed
                // task then hides it.
                ViewHandler.runOnMainDelayed(() -> hideProgress(), 2000);
                int subjectId = msg.getTag();
                Intent subjectIntent = new Intent(getActivity(), SubjectActivity.class);
                subjectIntent.putExtra("SUBJECT_ID", subjectId);
                startActivity(subjectIntent);
                break;
            case EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED:
                ((HomePagePresenter) presenter).bindServiceOnly();
                refreshOnResume = true;
                break;
            case "KEY_EXIST_MATCH":
                // Switches the PK entry to the same open look as timer state 0, but only when the
                // timer row is not already visible, so a countdown being shown is left as it is.
                if (mRlTimer != null && mRlTimer.getVisibility() != View.VISIBLE && icPk != null) {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(R.mipmap.s_nine);
                    mRlTimer.setVisibility(View.VISIBLE);
                }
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
        // The stub is inflated only on the first show, and the text is set only then; later calls
        // reuse that view and keep its first text even when emptyText differs.
        if (show) {
            if (mEmptyView == null) {
                mStubEmptyView = getRootView().findViewById(com.xh.abrutchrank.R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView tvBack = mEmptyView.findViewById(com.xh.abrutchrank.R.id.tv_forward_books_store);
                tvBack.setText(emptyText);
            }
            mEmptyView.setVisibility(View.VISIBLE);
            // The click action is chosen on every call: the load-failure text retries loading
            // through getUserInfo(false), and any other text offers to exit the whole app via
            // AppManager.
            if ("加载书本失败，请刷新页面".equals(emptyText)) {
                mEmptyView.setOnClickListener(v -> {
                    ((HomePagePresenter) presenter).getUserInfo(false);
                });
            } else {
                mEmptyView.setOnClickListener(v ->
                        SelectQuestionJudgeDialog.showCustomDialog(getActivity(), "提示", "是否退出当前页面?", "取消", "退出",
                                new DialogUtil.CallBack() {
                                    @Override
                                    public void back(int result, Object o) {
                                        AppManager.getAppManager().appExit();
                                    }
                                })
                );
            }

            // In both branches the list and the empty view are kept mutually exclusive.
            if (mRecyclerView != null)
                mRecyclerView.setVisibility(View.GONE);
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
            if (mRecyclerView != null)
                mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notifyItemChange(int position) {
        // Positions outside 0 to getItemCount()-1 are ignored, so an out-of-range index never
        // reaches the adapter.
        if (position >= 0 && position < mAdapter.getItemCount())
            mAdapter.notifyItemChanged(position);
    }

    @Override
    public List<StudentSubjectDto> getAdapterList() {
        return mAdapter.getList();
    }

    @Override
    public void notifyItemRemove(int position) {
        // Only notifies the adapter; removing the item from its list is left to the caller, with
        // the same range guard as notifyItemChange.
        if (position >= 0 && position < mAdapter.getItemCount())
            mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void notifyAllData() {
        // Does nothing before initRecycleView has created the adapter.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    //通知整个批量下载进度框数据变更
    @Override
    public void notifyBatchProgressAll(String bookId) {
        // Both progress notifications are dropped until a batch progress dialog exists.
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
        // A null score leaves the previous text in place; setPraiseCount below follows the same
        // rule.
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


    //刷新ancientBook
    @Override
    public void notifyHead(AncientInfoDto ancientInfoDto) {
        // A non-null entry is registered with BookProxyManager as a book, using its function id as
        // the book id and its question count as the maximum; a function id other than
        // ANCIENT_SERVICE is reported by toast and log but is still registered.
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
        //移除
        if (ancientInfoDto == null && subscription != null) {
            // With no entry and a header present, the header is removed by replacing
            // SwipeAdapterWrapper's private mHeaderViews map with an empty one through reflection
            // and then redrawing the whole list; a reflection failure is printed and subscription
            // is still cleared.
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
        } else if (subscription != null) {
            // An existing header only gets its data replaced.
            subscription.setAncientInfo(ancientInfoDto);
        } else {
            // The first non-null entry creates the header, adds it to the adapter wrapper and
            // announces it as an insert at position 0.
            if (ancientInfoDto != null && subscription == null) {
                subscription = new SubscriptionView(getActivity());
                ((SwipeAdapterWrapper) (mRecyclerView.getAdapter())).addHeaderView(subscription);
                subscription.setAncientInfo(ancientInfoDto);
                mRecyclerView.getAdapter().notifyItemInserted(0);
            }
        }
    }

    //显示下拉提示
    @Override
    public void showSwipeRefreshView() {
        mRefreshLayout.setRefreshing(true);
    }

    //关闭下拉提示
    @Override
    public void hideSwipeRefreshView() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean isForceUpdate() {
        boolean isForceUpdate = Utils.isForceUpdate(getActivity());
        return isForceUpdate;
    }

    @Override
    public void setName(String name) {
        // Names longer than 4 characters are cut to their first 3 plus an ellipsis: ABCDE becomes
        // ABC..., while ABCD is shown in full.
        if (name != null && name.length() > 4) {
            name = name.substring(0, 3) + "...";
        }
        mTxtName.setText(name);
    }

    @Override
    public void setCreditRating(int creditRatingResId) {
        // Visibility follows the referee switch, overriding the GONE set in initView, and the
        // image is set either way.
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

    /**
     * Pull-to-refresh hands the recycler to the presenter; the spinner stops in refreshPage,
     * hideSwipeRefreshView or hideProgress.
     */
    @Override
    public void onRefresh() {
        ((HomePagePresenter) presenter).onRefresh(mRecyclerView);
    }

    /**
     * Set only by ACTION_TASK_UPDATE_HOME_PAGE and cleared by onResume once the check has been
     * requested.
     */
    private boolean isCheckAncientWeekFinishPop = false;

    @Override
    public void showAncientWeekFinishDialog(AncientWeekFinishPopBean popBean) {
        // A null bean shows nothing. The bean's viewPop flag is passed as the dialog's VIP
        // argument, and confirming asks the presenter to update the popup state.
        if (popBean != null) {
            int totalWeekCount = popBean.getTotalWeekCount();
            boolean isVipUser = popBean.getViewPop();
            AncientProseExcitationDialog.showAncientExcitationDialog(getFragmentManager(), totalWeekCount, isVipUser, new OnDialogConfirmCallback() {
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
        // Hiding progress also stops the pull-to-refresh spinner, so any request that ends with
        // hideProgress ends a pull refresh too.
        super.hideProgress();
        if (mRefreshLayout != null)
            mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showCanNotDoExerciseDialog3() {
        // Confirming opens NotYetUploadGameActivity from the host activity.
        SelectQuestionJudgeDialog.showCustomDialog(getActivity(),
                getString(com.xh.abrutchrank.R.string.has_not_yet_upload_game),
                getString(com.xh.abrutchrank.R.string.has_not_yet_upload_game_msg),
                getString(com.xh.abrutchrank.R.string.go_to_upload), (result, o) -> {
                    Intent intent = new Intent(getActivity(), NotYetUploadGameActivity.class);
                    getActivity().startActivity(intent);
                });
    }

    @Override
    public void setBatchDownload(int downloadCount, int downloadStatus) {
        String text;
        // The status icon is hidden first and shown again only by the success and failure cases.
        ivDownloadStatus.setVisibility(View.GONE);
        // Example: status BEFORE_BATCH_DOWNLOAD with count 0 hides the count and shows the update
        // label, while a count of 3 also shows 3; any value other than 1, 2 or 3 is shown as
        // failure.
        switch (downloadStatus) {
            case BEFORE_BATCH_DOWNLOAD:
                if (downloadCount > 0) {
                    tvDownloadCount.setText(downloadCount + "");
                    tvDownloadCount.setVisibility(View.VISIBLE);
                } else {
                    tvDownloadCount.setVisibility(View.GONE);
                }
                text = "更新";
                break;
            case BATCH_DOWNLOADING:
                tvDownloadCount.setText("" + downloadCount);
                tvDownloadCount.setVisibility(View.VISIBLE);
                text = "更新中";
                break;
            case BATCH_DOWNLOAD_SUCCESS:
                tvDownloadCount.setVisibility(View.GONE);
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_two);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                text = "更新成功";
                break;
            case BATCH_DOWNLOAD_FAILURE:
            default:
                ivDownloadStatus.setImageResource(R.mipmap.badge_big_three);
                ivDownloadStatus.setVisibility(View.VISIBLE);
                tvDownloadCount.setVisibility(View.GONE);
                text = "更新失败";
                break;
        }

        tvDownloadStatus.setText(text);
    }

    @Override
    public void showBatchDownloadDialog(String hintMessage) {
        // The dialog is built once; later calls only show it again, so a new hintMessage is not
        // applied. Confirming clicks layoutDownload, which opens the progress dialog if one
        // exists.
        if (batchDownloadHintDialog == null) {
            batchDownloadHintDialog = SelectQuestionJudgeDialog.showCustomDialog(getActivity()
                    , "批量更新提醒"
                    , hintMessage
                    , "稍后", "立即更新"
                    , new DialogUtil.CallBack() {
                        @Override
                        public void back(int result, Object o) {
                            layoutDownload.performClick();
                        }
                    });
        } else if (!batchDownloadHintDialog.isShowing()) {
            batchDownloadHintDialog.show();
        }
    }

    /**
     * Status values for setBatchDownload; any other value is shown as a failure.
     */
    public static final int BEFORE_BATCH_DOWNLOAD = 1; //尚未开始批量下载
    public static final int BATCH_DOWNLOADING = 2; //批量下载中
    public static final int BATCH_DOWNLOAD_SUCCESS = 3;//批量下载成功
    public static final int BATCH_DOWNLOAD_FAILURE = 4; //批量下载失败

    @Override
    public void showBatchDownloadFailureDialog() {
        // Single-button notice with no callback; showBatchDownloadingDialog below is the same for
        // the in-progress case.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity()
                , "教辅更新失败"
                , StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg4)
                , "好的，我知道了"
                , null);
    }

    @Override
    public void showBatchDownloadingDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity()
                , "教辅更新中"
                , StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg5)
                , "好的，我知道了"
                , null);
    }

    /**
     * Action handled in onMsgEvent to rebind the batch download service.
     */
    public static final String EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED = "EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED";

    /**
     * Receives the binder from the next connection; each bindBatchDownloadService call replaces
     * it.
     */
    private BatchDownloadBindCallback callback;

    @Override
    public void bindBatchDownloadService(BatchDownloadBindCallback callback) {
        // The callback is stored before binding because onServiceConnected reads it and may arrive
        // any time after bindService.
        this.callback = callback;
        Intent intent = new Intent(getActivity(), BatchDownloadService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives in batchDownloadConn.
        getActivity().bindService(intent, batchDownloadConn, Service.BIND_AUTO_CREATE);
    }

    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务已绑定");
            // The cast expects BatchDownloadService to hand out a BatchDownloadBinder; with no
            // callback set, the binder is not used.
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            if (callback != null) {
                callback.onBindSuccess(binder);
            }
        }

        // Tells the presenter the service is gone, the same notice unbindBatchService gives.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            //当与服务之间的连接意外断掉时调用该方法，如：服务所在进程崩溃、服务被系统意外杀掉，而非服务被销毁时调用
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务连接中断");
            ((HomePagePresenter) presenter).onServiceUnbind();
        }
    };

    @Override
    public void initBatchDownloadProgressDialog(List<BookBean> bookList) {
        // Each call builds a new dialog with no result map, replacing any earlier one; start
        // requests come back through onStartDownload.
        progressDialog = new BatchDownloadProgressDialog(getActivity()
                , bookList
                , null
                , this::onStartDownload);
    }

    @Override
    public void updateBatchDownloadProgressDialog(List<BookBean> bookList, ConcurrentHashMap<String, BatchDownloadResult> resultMap) {
        // Builds the dialog on first use with the given results, otherwise updates the existing
        // one in place.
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
        // Confirming opens ClearActivity so the user can free space.
        SelectQuestionJudgeDialog.showCustomDialog(getActivity()
                , null
                , "磁盘空间不足，请先清理"
                , "去清理"
                , (result, o) -> {
                    startActivity(new Intent(getActivity(), ClearActivity.class));
                });
    }

    /**
     * Forwards the books chosen in the progress dialog to the presenter as new download tasks.
     */
    public void onStartDownload(List<BatchDownloadResult> bookList) {
        ((HomePagePresenter) presenter).createNewDownloadTasks(bookList);
    }

    @Override
    public void onTimerChanged(int state, String handPaperTime, PkStatusBean pkStatusBean) {
        // Returns before storing anything when the views are not bound, so state and pkStatusBean
        // keep their old values.
        if (mTvTimer == null || mIvTimer == null || mRlTimer == null) {
            return;
        }
        this.state = state;
        this.pkStatusBean = pkStatusBean;
        // State values come from PkHomeTimerHelper; the cases differ only in icons, countdown text
        // and which PK views show. State -4 shows handPaperTime as a countdown.
        switch (state) {
            case -4:
                if (mTvTimer.getVisibility() != View.VISIBLE) {
                    mTvTimer.setVisibility(View.VISIBLE);
                }
                mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_weikaiqi_daojishi);
                mTvTimer.setText(handPaperTime);
                icPk.setImageResource(com.xh.common.R.mipmap.ic_loading_net_1);
                mRlTimer.setVisibility(View.VISIBLE);
                break;
            // For -3 and -2 the row is hidden only when a status exists and reports no match; a
            // null status or an existing match shows the open look.
            case -3:
            case -2:
                if (pkStatusBean != null && !pkStatusBean.isExistMatch()) {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_weikaiqi);
                    mTvTimer.setText("");
                    icPk.setImageResource(com.xh.common.R.mipmap.ic_loading_net_3);
                    mRlTimer.setVisibility(View.GONE);
                } else {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(R.mipmap.s_nine);
                    mRlTimer.setVisibility(View.VISIBLE);
                }
                break;
            case 0: // 开启
                mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                mTvTimer.setText("");
                mTvTimer.setVisibility(View.GONE);
                icPk.setImageResource(R.mipmap.s_nine);
                mRlTimer.setVisibility(View.VISIBLE);
                break;
            // Like -3 and -2, except that the hiding branch leaves the timer image and text
            // unchanged.
            case -1:
                if (pkStatusBean != null && !pkStatusBean.isExistMatch()) {
                    mRlTimer.setVisibility(View.GONE);
                    icPk.setImageResource(com.xh.common.R.mipmap.ic_loading_net_3);
                } else {
                    mIvTimer.setImageResource(com.xh.common.R.mipmap.bt_pk_kaiqi);
                    mTvTimer.setText("");
                    mTvTimer.setVisibility(View.GONE);
                    icPk.setImageResource(R.mipmap.s_nine);
                    mRlTimer.setVisibility(View.VISIBLE);
                }
                break;
            // Hides the whole PK entry; no case here makes layoutPk visible again.
            case -5: //关闭
                mRlTimer.setVisibility(View.GONE);
                layoutPk.setVisibility(View.GONE);
                break;
            // Unknown states still update state and pkStatusBean but leave the views as they are.
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here ties the service connection to the lifetime of the view.
        unbindBatchService();
    }

    private void unbindBatchService() {
        // unbindService throws IllegalArgumentException when the connection is not bound, for
        // example after an earlier unbind; the catch absorbs it, and onServiceUnbind is then
        // skipped.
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
        // The presenter is released first, then the receiver and timer listener are dropped, all
        // before super.onDestroy runs.
        if (presenter != null) {
            ((HomePagePresenter) presenter).onDestroy();
        }
        unregisterBroadcastReceiver();
        PkHomeTimerHelper.getInstance().removeTimerChangedListener(this);
        super.onDestroy();
    }

    /**
     * Non-static inner class so it can set needGetUserInfo on this fragment. A date change
     * rechecks PK availability only while the fragment is visible, and the only other filtered
     * action, KEY_GET_USER_INFO, marks user info for the next exeNet.
     */
    private class GetUserInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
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
