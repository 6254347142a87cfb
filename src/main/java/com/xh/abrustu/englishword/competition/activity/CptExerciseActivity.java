/*
 * Runs one player's answering session for a competition round. During component registration it
 * loads the round and its questions from the local database and rejects rounds that are missing,
 * not open for answering or out of time. It then starts the countdown and shows the first
 * unanswered question. Submitting saves the question and sends it over the socket; the onNext
 * callback scores it, marks it done and moves to the index it receives, while rivalNext tracks
 * opponents. When the index passes the last question or the round ends, uploadPkGame sends the
 * stored round and opens settlement. questionBean, questionIndex and the totals are shared by
 * these callbacks and written back to the database after each change.
 */
package com.xh.abrustu.englishword.competition.activity;

import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.competition.controller.CptSocketController;
import com.xh.abrustu.chinese.competition.controller.HomeKeyEventController;
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper;
import com.xh.abrustu.chinese.competition.helper.ExerciseTimerHelper;
import com.xh.abrustu.chinese.competition.listener.OnSocketListener;
import com.xh.abrustu.englishword.competition.utils.CptRouter;
import com.xh.abrustu.englishword.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.englishword.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.englishword.competition.view.CptQuestionView;
import com.xh.abrustu.englishword.competition.view.CptTitleView;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.chinese.pk.dialog.PkAlertDialogFragment;
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory;
import com.xh.abrustu.chinese.pk.exception.PkException;
import com.xh.abrustu.englishword.pk.router.PkRouter;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.CptGameApiImpl;
import com.xh.brush.activity.BaseComponentActivity;
import com.xh.brush.listener.OnChildViewClickListener;
import com.xh.brush.util.BrushToastUtil;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.pk.CompetitionGameBean;
import com.xh.common.pk.CompetitionQuestionBean;
import com.xh.common.socketv2.SocketManager;
import com.xh.common.socketv2.api.SocketApiImpl;
import com.xh.common.socketv2.request.PkSocketMsgRequest;
import com.xh.common.socketv2.request.SocketMsgRequest;
import com.xh.common.socketv2.utils.SocketLogUtils;
import com.xh.common.user.UserManager;
import com.xh.common.util.BrushUtil;
import com.xh.common.util.NetWorkUtil;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题界面
 */
public class CptExerciseActivity extends BaseComponentActivity {

    //总标题
    @BindView(R.id.titleView)
    CptTitleView titleView;
    //头部积分
    @BindView(R.id.headerView)
    CptHeaderViewStyle2 headerView;
    //头部进度（淘汰赛）
    @BindView(R.id.headerView1)
    CptHeaderViewStyle1 headerView1;
    //题目界面
    @BindView(R.id.questionView)
    protected CptQuestionView questionView;

    //当前游戏模式
    private int pattern;
    //pk的id
    private String matchId;
    //本局的id
    private String pkId;
    //PK结束时间
    private Long sceneEndTime;
    //当前学生的PK数据实体
    private CompetitionGameBean studentGameBean;

    //答对题数
    private int totalRight;
    //总分
    private double totalScore;
    //当前题目
    private CompetitionQuestionBean questionBean;
    //当前题目的角标（做到哪一题了）
    private int questionIndex = -1;
    //所有题目列表
    private List<CompetitionQuestionBean> questionList = new ArrayList<>();
    //已处理过的响应角标列表
    private List<Integer> questionHandlerList = new ArrayList<>();
    //是否已经提交游戏
    private boolean isUpload;

    //连接管理器
    private CptSocketController socketController;
    //home键事件监听
    private HomeKeyEventController homeKeyEventController;

    /**
     * Starts as an unshown instance so the home-key handler always has something to dismiss before
     * it builds a fresh warning.
     */
    private PkAlertDialogFragment warnDialogFragment = new PkAlertDialogFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpt_exercise_englishword;
    }

    @Override
    protected void onRegisterComponent() {
        super.onRegisterComponent();
        // The controllers are kept in fields so initListener can attach its socket and home-key
        // listeners to them.
        registerComponent(CptSocketController.class.getSimpleName(), socketController = new CptSocketController(context));
        registerComponent(HomeKeyEventController.class.getSimpleName(), homeKeyEventController = new HomeKeyEventController(context));
        // Each failed check throws PkException with a fixed message, and the catch block switches
        // on that exact text, so editing a message string changes how that failure is handled.
        try {
            //获取本次PK的基本信息(set)
            pattern = getIntent().getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL);
            matchId = getIntent().getStringExtra("matchId");
            pkId = getIntent().getStringExtra("pkId");
            // If the extra is missing, the default of 901000 ms since the epoch is long past, so
            // the remaining time below is negative and the round is treated as ended and uploaded.
            sceneEndTime = getIntent().getLongExtra("sceneEndTime", 901000);
            //获取当前学生的pk对局数据
            studentGameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
            if (studentGameBean == null) {
                throw new PkException("暂时未查到未完成的局");
            }
            //判断PK题目情况
            Integer status = studentGameBean.getStatus();
            // Status 1 is what onNext stores once every question is answered, and 2 is what a
            // successful upload stores; only a status other than 1, 2 or 3 lets answering
            // continue.
            if (status == 1) {
                throw new PkException("存在未上传的局");
            } else if (status == 2) {
                throw new PkException("当前局已经上传");
            } else if (status == 3) {
                throw new PkException("你已放弃比赛，不可以做题");
            }
            //计算剩余时间
            SocketLogUtils.sceneEndTime(sceneEndTime);
            // Remaining time in milliseconds; for example, an end time 90000 ms after now starts a
            // 90-second countdown.
            long time = sceneEndTime - System.currentTimeMillis();
            if (time <= 0) {
                throw new PkException("当前PK已结束");
            }
            //开始答题倒计时
            ExerciseTimerHelper.getInstance().start(time);
            //读取已有的对题数和总分
            totalRight = studentGameBean.getTotalRight() == null ? 0 : studentGameBean.getTotalRight();
            totalScore = studentGameBean.getTotalScore() == null ? 0 : studentGameBean.getTotalScore();
            //获取学生所有题目
            questionList = CptDatabaseHelper.getInstance().queryQuestionList(pkId);
            studentGameBean.setQuestions(questionList);
            //获取当前做题位置
            for (int i = 0; i < questionList.size(); i++) {
                if (questionList.get(i).getStatus() == 0) {
                    questionIndex = i;
                    break;
                }
            }
            //没有未做的题目
            if (questionIndex == -1) {
                // An index still at -1 means either no questions were drawn or all are answered;
                // only the second is treated as a finished round to upload.
                if (questionList.size() == 0) {
                    throw new PkException("抽到的题目内容为空");
                }
                throw new PkException("当前PK已结束");
            }
            //获取当前题目对象
            questionBean = questionList.get(questionIndex);
            // The start time is set only once, so reopening the screen keeps the original time
            // that sendSocketRequest later sends; it is saved to the database after the UI is
            // filled.
            if (questionBean.getCreateTime() == null) {
                questionBean.setCreateTime(System.currentTimeMillis());
            }
            //UI赋值
            if (pattern == TdConfig.PATTERN_INTEGRAL) {
                headerView.setVisibility(View.VISIBLE);
                headerView1.setVisibility(View.GONE);
            } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                headerView.setVisibility(View.GONE);
                headerView1.setVisibility(View.VISIBLE);
                headerView1.setMaxProgress(questionList.size());
                headerView1.updateUsers(BrushUtil.resetPKUsers(studentGameBean.getUsers()));
                headerView1.updateProgress(UserManager.getInstance().getUserId(), questionIndex);
                headerView1.updateUserProgress(studentGameBean.getUserProgress());
            }
            //UI赋值
            titleView.updateCptType(pattern);
            headerView.update(pattern, totalRight, totalScore);
            questionView.updateQuestion(questionIndex, questionBean);
            //更新题目创建时间（首次）
            CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
        } catch (PkException e) {
            // A finished or not-yet-uploaded round goes straight to upload and settlement; every
            // other failure shows the blocking exception dialog instead.
            switch (e.getMessage()) {
                case "当前PK已结束":
                case "存在未上传的局":
                    uploadPkGame();//上传游戏（结束了）
                    break;
                default:
                    PkDialogFractory.getInstance().showPkExceptionDialog(this, e.getMessage());
                    break;
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        //按钮事件
        titleView.setOnChildViewClickListener(new OnChildViewClickListener() {
            @Override
            public void onChildViewClick(View view, int code, Object model) {
                // Code 101 submits the current answer and 103 forces the upload of the round.
                if (code == 101) {//提交答案
                    try {
                        if (questionView.checkInputContent()) {
                            //响应做题(获取排列好的对象)
                            questionBean = questionView.getQuestionBean();
                            CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
                            sendSocketRequest();
                        } else {
                            showToast("请先做题再提交");
                        }
                    } catch (Exception throwable) {
                        showToast(throwable.getMessage());
                    }
                } else if (code == 103) {//游戏结束
                    uploadPkGame();
                }
            }
        });
        //socket关于本地更新的逻辑
        socketController.setOnSocketListener(new OnSocketListener() {
            @Override
            public void onNext(int when) {
                //判断是否已处理过响应
                if (questionHandlerList.contains(when)) {
                    return;
                }
                //记录本地已经处理过
                questionHandlerList.add(when);
                // Only a correct answer given without a home-key exit adds to the totals; for
                // example, 3 right and 30.0 points plus a 10-point question become 4 and 40.0.
                if (questionBean.getRight() == 1 && !questionBean.getHomeExit()) {
                    //累计对题数
                    totalRight = totalRight + 1;
                    //累计总分
                    totalScore = totalScore + questionBean.getQuestionScore();
                    //更新对局实体
                    studentGameBean.setTotalRight(totalRight);
                    studentGameBean.setTotalScore(totalScore);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                }
                //更新题目状态
                questionBean.setStatus(1);
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
                //更新出题角标
                questionIndex = when;
                //判断做题是否完成
                if (questionIndex >= questionList.size()) {
                    studentGameBean.setStatus(1);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                    uploadPkGame();//上传游戏（结束了）
                    return;
                }
                //开始新的一题
                questionBean = questionList.get(questionIndex);
                headerView.update(pattern, totalRight, totalScore);
                headerView1.updateProgress(UserManager.getInstance().getUserId(), questionIndex);
                questionView.updateQuestion(questionIndex, questionBean);
            }

            @Override
            //对手进度更新
            public void rivalNext(PkSocketMsgRequest request) {
                // Opponent progress is shown in the knockout header and handed, with the local
                // game bean, to the database helper.
                SocketLogUtils.rivalNext(String.valueOf(request.getUserId()), request.getIndex());
                //更新进度
                headerView1.updateProgress(String.valueOf(request.getUserId()), request.getIndex());
                //局本地数据更新
                CptDatabaseHelper.getInstance().updateStudentGameBean(studentGameBean, request.getUserId(), request.getIndex());
            }
        });
        //home键点击监听
        homeKeyEventController.setOnHomeKeyPressedListener(new HomeKeyEventController.OnHomeKeyPressedListener() {
            @Override
            public void onHomeKeyPressed() {
                SocketLogUtils.onHomeKeyPressed();
                // A home press before any question is loaded, such as after a failed setup, is
                // ignored.
                if (questionBean == null) {
                    return;
                }
                // Flagging the current question makes onNext skip its score and makes
                // sendSocketRequest report it as wrong with zero score.
                questionBean.setHomeExit(true);
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
                try {
                    // Closing the previous warning first keeps repeated presses from stacking
                    // dialogs; errors from either step are only logged.
                    if (warnDialogFragment != null) {
                        warnDialogFragment.dismissAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    warnDialogFragment = new PkAlertDialogFragment();
                    warnDialogFragment.setCancelable(false);
                    warnDialogFragment.setTitle("违规提醒")
                            .setContent("监测到home键或菜单键退出，此题算错，请认真比赛。")
                            .setConfirmRes(R.mipmap.btn_pk_four)
                            .show(getSupportFragmentManager());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //发送Socket请求
    private void sendSocketRequest() {
        //网络判断
        if (!NetWorkUtil.isNetworkAvailable()) {
            // The answer is already saved when either check fails, so the student can simply
            // submit again after the toast.
            BrushToastUtil.showToast(context, "网络不可用");
            return;
        }
        //连接判断
        if (!SocketManager.getInstance().isConnect()) {
            BrushToastUtil.showToast(context, "通道未连接");
            return;
        }
        //题目已做完则不再发送
        if (questionIndex >= questionList.size()) {
            return;
        }
        //socket发送请求
        SocketMsgRequest request = new SocketMsgRequest();
        // The index sent is one past the current zero-based index, so the first question sends 1.
        request.setIndex(questionIndex + 1);
        request.setCreateTime(questionBean.getCreateTime());
        request.setUserId(UserManager.getInstance().getLongUserId());
        request.setPkId(pkId);
        request.setMatchId(matchId);
        request.setResult(questionBean.getRight());
        request.setQuestionId(questionBean.getQuestionId());
        request.setSystemJudge(questionBean.getSystemJudge());
        // The test switch reports a fixed 5000 ms answer time instead of the measured one.
        if (PkRouter.openTest) {
            request.setTime(5000L);
        } else {
            request.setTime(questionBean.getTimeConsuming());
        }
        request.setTagName(questionBean.getTagName());
        request.setTagCode(questionBean.getTagCode());
        request.setQuestionCount(questionList.size());
        // A wrong answer always reports zero score.
        request.setScore(questionBean.getRight() == 1 ? questionBean.getQuestionScore() : 0d);
        // The letter lists go out as JSON strings made by Gson.
        String selectedJson = new Gson().toJson(questionBean.getSelectedLetters());
        request.setTotalLetters(new Gson().toJson(questionBean.getTotalLetters()));
        request.setSelectedLetters(selectedJson);
        request.setAnswer(questionBean.getStudentAnswer());
        // A home-key exit overrides result and score to zero even when the answer was correct.
        if (questionBean.getHomeExit()) {
            request.setHomeExit(true);
            request.setResult(0);
            request.setScore(0d);
        }
        SocketApiImpl.getInstance().cpt(pattern, request);
    }

    //上传Pk数据
    private void uploadPkGame() {
        SocketLogUtils.uploadPkGame(pkId);
        // Upload can be triggered from setup, from title code 103 and from onNext; the flag keeps
        // only one upload running and is cleared on error so a later trigger can retry.
        if (isUpload) {
            return;
        }
        isUpload = true;
        //获取本地数据
        CompetitionGameBean studentGameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
        if (studentGameBean != null) {
            showLoader();
            studentGameBean.setQuestions(CptDatabaseHelper.getInstance().queryQuestionList(pkId));
            CptGameApiImpl.getCptGameApi().updateCptGame(studentGameBean, new AbstractOnApiListener<Boolean>() {
                @Override
                public void onSuccess(Boolean raw) {
                    //上传成功
                    closeLoader();
                    // Status 2 marks the round as uploaded, so reopening this screen reports it as
                    // already uploaded.
                    studentGameBean.setStatus(2);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                    // The settlement screen receives the same extras this screen was started with.
                    CptRouter.nextCptSettlement(context, getIntent().getExtras());
                    finish();
                }

                @Override
                public void onError(RequestFailBean bean) {
                    //上传失败
                    closeLoader();
                    isUpload = false;
                    Utils.httpFailed(CptExerciseActivity.this, bean);
                    // The dialog appears only after the countdown has stopped; while it runs, the
                    // student can keep playing and the upload can be tried again.
                    if (!ExerciseTimerHelper.getInstance().isRunning()) {
                        PkDialogFractory.getInstance().showPkExceptionDialog(CptExerciseActivity.this, "局上传失败，请检查网络");
                    }
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Records the focus change for Matrix trace.
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }
}
