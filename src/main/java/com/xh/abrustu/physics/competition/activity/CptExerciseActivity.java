/*
 * Runs one competition exercise round for the game whose pkId comes in the intent. On creation it
 * loads the stored game and its question list, rejects games that are missing, finished, uploaded
 * or abandoned, starts the countdown timer, and shows the first question whose status is 0.
 * Submitting sends the answer over the socket, but the question only advances when the socket
 * listener's onNext arrives. onNext updates the totals, marks the question done and shows the next
 * one, or uploads the game after the last. questionBean, questionIndex, the totals and
 * studentGameBean are shared by these callbacks and written back through the database helper after
 * each change.
 */
package com.xh.abrustu.physics.competition.activity;

import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.CptGameApiImpl;
import com.xh.abrustu.chinese.competition.controller.CptSocketController;
import com.xh.abrustu.chinese.competition.controller.HomeKeyEventController;
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper;
import com.xh.abrustu.chinese.competition.helper.ExerciseTimerHelper;
import com.xh.abrustu.chinese.competition.listener.OnSocketListener;
import com.xh.abrustu.physics.competition.utils.CptRouter;
import com.xh.abrustu.physics.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.physics.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.physics.competition.view.CptQuestionView;
import com.xh.abrustu.physics.competition.view.CptTitleView;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.chinese.pk.dialog.PkAlertDialogFragment;
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory;
import com.xh.abrustu.chinese.pk.exception.PkException;
import com.xh.abrustu.physics.pk.router.PkRouter;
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

public class CptExerciseActivity extends BaseComponentActivity {

    @BindView(R.id.titleView)
    CptTitleView titleView;
    @BindView(R.id.headerView)
    CptHeaderViewStyle2 headerView;
    @BindView(R.id.headerView1)
    CptHeaderViewStyle1 headerView1;
    @BindView(R.id.questionView)
    protected CptQuestionView questionView;


    private int totalRight;//总共做对的题数
    private double totalScore;//总的得分
    private int questionIndex = -1;//当前题目的索引，从 0 开始
    private List<CompetitionQuestionBean> questionList = new ArrayList<>();//默认的本题列表
    private List<Integer> questionHandlerList = new ArrayList<>();//已经处理过的题目，重复的指令不再处理
    /**
     * Absolute end time in milliseconds; the default of 15*60*1000+1000 = 901000 is far below
     * System.currentTimeMillis(), so a missing extra makes the remaining time negative and ends
     * the round at once.
     */
    private Long sceneEndTime;
    private String pkId;
    private String matchId;
    private CompetitionGameBean studentGameBean;
    private CompetitionQuestionBean questionBean;
    private CptSocketController socketController;//socket消息控制器
    private HomeKeyEventController homeKeyEventController;
    /**
     * Chooses which header is shown: the integral pattern uses headerView, the knockout pattern
     * uses headerView1 with per-user progress.
     */
    private int pattern;
    /**
     * Set while an upload is in flight or done, and cleared again on upload failure so the game
     * can be sent again.
     */
    private boolean isUpload;

    @Override
    protected void onRegisterComponent() {
        super.onRegisterComponent();
        // The controllers are kept in fields because the listeners attached in initListener are
        // set on these same instances.
        registerComponent(CptSocketController.class.getSimpleName(), socketController = new CptSocketController(context));
        registerComponent(HomeKeyEventController.class.getSimpleName(), homeKeyEventController = new HomeKeyEventController(context));
        try {
            pattern = getIntent().getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL);
            matchId = getIntent().getStringExtra("matchId");
            pkId = getIntent().getStringExtra("pkId");
            sceneEndTime = getIntent().getLongExtra("sceneEndTime", 15 * 60 * 1000 + 1000);
            studentGameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
            if (studentGameBean == null) {
                throw new PkException("暂时未查到未完成的局");
            }
            Integer status = studentGameBean.getStatus();
            // Status 1 means answered but not uploaded, 2 uploaded, 3 abandoned; any other value
            // lets the round continue.
            if (status == 1) {
                throw new PkException("存在未上传的局");
            } else if (status == 2) {
                throw new PkException("当前局已经上传");
            } else if (status == 3) {
                throw new PkException("你已放弃比赛，不可以做题");
            }
            SocketLogUtils.sceneEndTime(sceneEndTime);
            // Remaining time of the round; it is the duration handed to the timer below, so the
            // timer runs until sceneEndTime.
            long gapTime = sceneEndTime - System.currentTimeMillis();
            if (gapTime <= 0) {
                throw new PkException("当前PK已结束");
            }
            ExerciseTimerHelper.getInstance().start(gapTime);
            // Null totals count as zero, so a fresh game starts at 0 right answers and a score of
            // 0.0.
            totalRight = studentGameBean.getTotalRight() == null ? 0 : studentGameBean.getTotalRight();
            totalScore = studentGameBean.getTotalScore() == null ? 0.0d : studentGameBean.getTotalScore();

            questionList = CptDatabaseHelper.getInstance().queryQuestionList(pkId);
            studentGameBean.setQuestions(questionList);
            //再根据已做题数来取下一题
            for (int i = 0; i < questionList.size(); i++) {
                if (questionList.get(i).getStatus() == 0) {
                    questionIndex = i;
                    break;
                }
            }

            // An index still at -1 means no question has status 0, which is either an empty list
            // or a fully answered game.
            if (questionIndex == -1) {//通过以上判断都没有找到题目，则有下面几种情况
                if (questionList.size() == 0) {//1.：题目列表为空
                    throw new PkException("抽到的题目内容为空");
                } else {//2.：当前局已经做完题目，但却没上传
                    throw new PkException("当前PK已结束");
                }
            }
            questionBean = questionList.get(questionIndex);

            // The start time is set only once, so reopening the screen on the same question keeps
            // the original time; it is stored at the end of this block.
            if (questionBean.getCreateTime() == null) {
                questionBean.setCreateTime(System.currentTimeMillis());
            }

            if (pattern == TdConfig.PATTERN_INTEGRAL) {
                headerView.setVisibility(View.VISIBLE);
                headerView1.setVisibility(View.GONE);
            } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                headerView.setVisibility(View.GONE);
                headerView1.setVisibility(View.VISIBLE);
                // Knockout progress runs from 0 to the question count, with this user placed at
                // the current question index.
                headerView1.setMaxProgress(questionList.size());
                headerView1.updateUsers(BrushUtil.resetPKUsers(studentGameBean.getUsers()));
                headerView1.updateProgress(UserManager.getInstance().getUserId(), questionIndex);

                headerView1.updateUserProgress(studentGameBean.getUserProgress());
            }
            titleView.updateCptType(pattern);
            headerView.update(pattern, totalRight, totalScore);
            questionView.updateQuestion(questionIndex, questionBean);
            CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
        } catch (PkException e) {
            // The messages are matched as exact strings, so only a finished round or an unuploaded
            // game goes to upload; every other failure shows the blocking exception dialog.
            switch (e.getMessage()) {
                case "当前PK已结束":
                case "存在未上传的局":
                    uploadPkGame();
                    break;
                default:
                    //弹出异常提示弹窗
                    PkDialogFractory.getInstance().showPkExceptionDialog(this, e.getMessage());
                    break;
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        titleView.setOnChildViewClickListener(new OnChildViewClickListener() {
            @Override
            public void onChildViewClick(View view, int mode, Object obj) {
                switch (mode) {
                    // Submit only saves the answer and sends it; the totals and the question on
                    // screen change later, in onNext.
                    case 101://提交
                        try {
                            if (questionView.checkInputContent()) {
                                //按钮点击状态,刷新子界面，并把数据保存在当前界面,必须要有一个全局的数据
                                questionBean = questionView.getQuestionBean();
                                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
                                sendSocketRequest();
                            } else {
                                showToast("请先做题再提交");
                            }
                        } catch (Exception e) {
                            // Any failure while reading or saving the answer is shown as a toast,
                            // and nothing is sent.
                            showToast(e.getMessage());
                        }
                        break;
                    case 103://上传
                        uploadPkGame();
                        break;
                }
            }
        });

        socketController.setOnSocketListener(new OnSocketListener() {
            @Override
            public void onNext(int index) {
                // Socket messages can repeat; an index already handled is skipped so the totals are
                // not added twice and the next question is not marked answered.
                if (questionHandlerList.contains(index)) {//表示收到了同样的指令
                    return;
                }
                questionHandlerList.add(index);
                //正常流程统计做对题
                if (questionBean.getRight() == 1 && !questionBean.getHomeExit()) {
                    totalRight++;
                    totalScore += questionBean.getQuestionScore();
                    studentGameBean.setTotalRight(totalRight);
                    studentGameBean.setTotalScore(totalScore);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                }
                // Status 1 marks the question answered, so a resume skips it and starts at the
                // next status-0 question.
                questionBean.setStatus(1);
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);

                // Requests carry questionIndex + 1, and the index received here is used directly
                // as the next zero-based position; with 5 questions, an index of 5 reaches the
                // branch below and the game is stored with status 1, then uploaded.
                questionIndex = index;
                if (index >= questionList.size()) {
                    studentGameBean.setStatus(1);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                    uploadPkGame();//发送到统计界面，并且上传
                    return;
                }
                questionBean = questionList.get(questionIndex);
                headerView.update(pattern, totalRight, totalScore);
                headerView1.updateProgress(UserManager.getInstance().getUserId(), questionIndex);
                questionView.updateQuestion(questionIndex, questionBean);
            }

            @Override
            public void rivalNext(PkSocketMsgRequest request) {
                // Only the rival's progress bar and the stored game change; this user's question
                // and totals stay as they are.
                SocketLogUtils.rivalNext(String.valueOf(request.getUserId()), request.getIndex());
                headerView1.updateProgress(String.valueOf(request.getUserId()), request.getIndex());
                CptDatabaseHelper.getInstance().updateStudentGameBean(studentGameBean, request.getUserId(), request.getIndex());
            }
        });

        homeKeyEventController.setOnHomeKeyPressedListener(new HomeKeyEventController.OnHomeKeyPressedListener() {
            @Override
            public void onHomeKeyPressed() {
                SocketLogUtils.onHomeKeyPressed();
                // questionBean stays null when setup failed before a question was chosen, so there
                // is nothing to flag.
                if (questionBean == null) {
                    return;
                }
                // The flag is stored so it survives a restart, and sendSocketRequest later turns
                // it into a zero result and score.
                questionBean.setHomeExit(true);//标记本题为按home键退出
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);

                try {
                    // The previous warning is dismissed first so repeated home-key presses leave
                    // one dialog on screen.
                    if (warnDialogFragment != null) {
                        warnDialogFragment.dismissAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    warnDialogFragment = new PkAlertDialogFragment();
                    warnDialogFragment.setCancelable(false);
                    warnDialogFragment.setTitle("违规提醒").setContent("监测到home键或菜单键退出，此题算错，请认真比赛。").setConfirmRes(R.mipmap.btn_pk_four).show(getSupportFragmentManager());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private PkAlertDialogFragment warnDialogFragment = new PkAlertDialogFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpt_exercise_physics;
    }

    private void sendSocketRequest() {
        // On no network or no socket connection the answer is not sent, and the same question
        // stays until the user submits again.
        if (!NetWorkUtil.isNetworkAvailable()) {
            BrushToastUtil.showToast(context, "网络不可用");
            return;
        }

        if (!SocketManager.getInstance().isConnect()) {
            BrushToastUtil.showToast(context, "通道未连接");
            return;
        }
        // Past the last question there is no questionBean to read from the list, so nothing is
        // sent.
        if (questionIndex >= questionList.size()) {//题目已做完时不再发送，避免数组越界
            return;
        }
        //不计入总分时传零
        SocketMsgRequest msgRequest = new SocketMsgRequest();
        // One-based question number, which comes back as the next zero-based index in onNext.
        msgRequest.setIndex(questionIndex + 1);//按照当前题号传入
        msgRequest.setCreateTime(questionBean.getCreateTime());
        msgRequest.setUserId(UserManager.getInstance().getLongUserId());
        msgRequest.setPkId(pkId);
        msgRequest.setMatchId(matchId);
        msgRequest.setResult(questionBean.getRight());
        msgRequest.setQuestionId(questionBean.getQuestionId());
        msgRequest.setSystemJudge(questionBean.getSystemJudge());
        // In test mode every answer reports a fixed 5000 ms instead of the measured time.
        if (PkRouter.openTest) {
            msgRequest.setTime(5000L);
        } else {
            msgRequest.setTime(questionBean.getTimeConsuming());
        }
        msgRequest.setTagName(questionBean.getTagName());
        msgRequest.setTagCode(questionBean.getTagCode());
        msgRequest.setQuestionCount(questionList.size());
        // Wrong answers send a score of 0, the same rule onNext uses for the local totals.
        msgRequest.setScore(questionBean.getRight() == 1 ? questionBean.getQuestionScore() : 0);
        // The letter lists go out as JSON strings, not as objects.
        String selectedLetterStr = new Gson().toJson(questionBean.getSelectedLetters());
        msgRequest.setTotalLetters(new Gson().toJson(questionBean.getTotalLetters()));
        msgRequest.setSelectedLetters(selectedLetterStr);
        msgRequest.setAnswer(questionBean.getStudentAnswer());
        // A home-key exit overrides the answer: it is sent as wrong with no score, whatever the
        // student chose.
        if (questionBean.getHomeExit()) {
            msgRequest.setHomeExit(true);
            msgRequest.setResult(0);
            msgRequest.setScore(0);
        }
        SocketApiImpl.getInstance().cpt(pattern, msgRequest);
    }

    /**
     * The back key does nothing, so this screen closes only after a successful upload.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    private void uploadPkGame() {
        SocketLogUtils.uploadPkGame(pkId);
        // The upload can be triggered by setup, the last onNext and the upload button, so repeated
        // calls return here while one is pending or done.
        if (isUpload) {
            return;
        }
        isUpload = true;//防止重复上传本局
        // The game is read again from the database so the stored totals, statuses and rival
        // progress are sent rather than the copy held in memory.
        CompetitionGameBean gameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
        if (gameBean != null) {
            showLoader();
            gameBean.setQuestions(CptDatabaseHelper.getInstance().queryQuestionList(pkId));
            CptGameApiImpl.getCptGameApi().updateCptGame(gameBean, new AbstractOnApiListener<Boolean>() {
                @Override
                public void onSuccess(Boolean bean) {
                    closeLoader();
                    // Status 2 is the value that setup rejects as already uploaded, so reopening
                    // this game will not restart it.
                    gameBean.setStatus(2);
                    CptDatabaseHelper.getInstance().updateGameBean(gameBean);
                    // The settlement screen gets the same extras this screen was opened with.
                    CptRouter.nextCptSettlement(context, getIntent().getExtras());
                    finish();
                }

                @Override
                public void onError(RequestFailBean bean) {
                    closeLoader();
                    isUpload = false;//当数据上传失败的时候，应该打开上传状态
                    Utils.httpFailed(CptExerciseActivity.this, bean);
                    // While the round timer still runs the user can retry with the upload button,
                    // so the blocking dialog is shown only once time is up.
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
        // Reports the focus change to the Matrix trace library.
        AppMethodBeat.at(this, hasFocus);
    }

}
