/*
 * Runs one competition exercise session. On creation it loads the student's unfinished game and
 * its questions from the local database, checks the game status and the remaining scene time,
 * resumes at the first unanswered question, and shows the points-mode or knockout-mode header.
 * Submitting an answer saves the question locally and sends a socket message. The socket
 * controller's onNext callback then scores the answered question and moves to the next one; after
 * the last question it marks the game and uploads it. questionBean, questionIndex, the totals and
 * isUpload are shared by these callbacks, and a successful upload marks the stored game as status
 * 2 and opens the settlement screen.
 */
package com.xh.abrustu.chinese.competition.activity;

import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.competition.controller.CptSocketController;
import com.xh.abrustu.chinese.competition.controller.HomeKeyEventController;
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper;
import com.xh.abrustu.chinese.competition.helper.ExerciseTimerHelper;
import com.xh.abrustu.chinese.competition.listener.OnSocketListener;
import com.xh.abrustu.chinese.competition.utils.CptRouter;
import com.xh.abrustu.chinese.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.chinese.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.chinese.competition.view.CptQuestionView;
import com.xh.abrustu.chinese.competition.view.CptTitleView;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.chinese.pk.dialog.PkAlertDialogFragment;
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory;
import com.xh.abrustu.chinese.pk.exception.PkException;
import com.xh.abrustu.chinese.pk.router.PkRouter;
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

public class CptExerciseActivity extends BaseComponentActivity {
    // 标题
    @BindView(R.id.titleView)
    CptTitleView titleView;

    // 积分赛头部
    @BindView(R.id.headerView)
    CptHeaderViewStyle2 headerView;

    // 淘汰赛头部
    @BindView(R.id.headerView1)
    CptHeaderViewStyle1 headerView1;

    @BindView(R.id.questionView)
    protected CptQuestionView questionView;

    // 数据控制器
    private CptSocketController socketController;
    /**
     * Reports home or menu key presses, and each press marks the current question as left by a
     * home exit.
     */
    private HomeKeyEventController homeKeyEventController;

    // 淘汰赛还是积分赛
    private int pattern;
    // 正确题数
    private int totalRight;
    // 总得分
    private double totalScore;
    // 比赛id
    private String pkId;
    // 比赛匹配id
    private String matchId;
    // 场次结束时间
    private Long sceneEndTime;
    // 学生的局数据
    private CompetitionGameBean studentGameBean;

    // 是否正在上传或已上传
    private boolean isUpload;

    // 当前答题的序号
    private int questionIndex = -1;

    /**
     * The question on screen. onNext scores this bean before replacing it. It stays null if
     * onRegisterComponent throws before reaching the first unanswered question, which the home-key
     * listener checks for.
     */
    private CompetitionQuestionBean questionBean;
    /**
     * Replaced by the database query in onRegisterComponent. questionIndex indexes into it, and
     * its size marks the end of the game.
     */
    private List<CompetitionQuestionBean> questionList = new ArrayList<>();

    // 已处理过的题目序号
    private List<Integer> questionHandlerList = new ArrayList<>();

    // 违规提醒对话框
    private PkAlertDialogFragment warnDialogFragment = new PkAlertDialogFragment();

    /**
     * Each failed check throws PkException, and the catch below branches on the exact message
     * text, so the strings must match in both places.
     */
    @Override
    protected void onRegisterComponent() {
        super.onRegisterComponent();
        registerComponent(CptSocketController.class.getSimpleName(), socketController = new CptSocketController(context));
        registerComponent(HomeKeyEventController.class.getSimpleName(), homeKeyEventController = new HomeKeyEventController(context));

        try {
            pattern = getIntent().getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL);
            matchId = getIntent().getStringExtra("matchId");
            pkId = getIntent().getStringExtra("pkId");
            // If the extra is missing, the default is read as an absolute epoch time in
            // milliseconds, so timeMillis below comes out negative and the game is handled as
            // ended.
            sceneEndTime = getIntent().getLongExtra("sceneEndTime", 901000L);

            // 查询本地数据库存储的学生局信息
            studentGameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
            // A missing game falls to the default branch of the catch and only shows a dialog.
            if (studentGameBean == null) {
                throw new PkException("暂时未查到未完成的局");
            }

            // Status 1 leads to an upload, 2 and 3 show a dialog, and any other value carries on
            // to the exercise.
            int status = studentGameBean.getStatus();
            if (status == 1) {
                throw new PkException("存在未上传的局");
            } else if (status == 2) {
                throw new PkException("当前局已经上传");
            } else if (status == 3) {
                throw new PkException("你已放弃比赛，不可以做题");
            }

            SocketLogUtils.sceneEndTime(sceneEndTime);

            // For example, an end time 60000 ms after now starts the timer below with 60000.
            long timeMillis = sceneEndTime - System.currentTimeMillis();
            if (timeMillis <= 0) {
                throw new PkException("当前PK已结束");
            }

            // The upload error handler checks this timer, and only shows its failure dialog once
            // the timer has stopped.
            ExerciseTimerHelper.getInstance().start(timeMillis);

            // Stored totals that are null count as zero, so a resumed game keeps counting from the
            // saved values.
            totalRight = studentGameBean.getTotalRight() == null ? 0 : studentGameBean.getTotalRight();
            totalScore = studentGameBean.getTotalScore() == null ? 0 : studentGameBean.getTotalScore();
            questionList = CptDatabaseHelper.getInstance().queryQuestionList(pkId);
            studentGameBean.setQuestions(questionList);

            // 找到第一道未做的题
            for (int position = 0; position < questionList.size(); position++) {
                CompetitionQuestionBean competitionQuestionBean = questionList.get(position);
                int qStatus = competitionQuestionBean.getStatus();
                if (qStatus == 0) {
                    questionIndex = position;
                    break;
                }
            }
            // Still -1 means the list is empty or every question has status other than 0.
            if (questionIndex == -1) {
                if (questionList.size() == 0) {
                    // 题目为空
                    throw new PkException("抽到的题目内容为空");
                }
                // 题目都已做完，按PK已结束处理，直接上传
                throw new PkException("当前PK已结束");
            }

            questionBean = questionList.get(questionIndex);
            // The start time is set only once, so reopening the activity keeps the question's
            // first start time.
            if (questionBean.getCreateTime() == null) {
                questionBean.setCreateTime(System.currentTimeMillis());
            }

            // 更新页面数据
            if (pattern == TdConfig.PATTERN_INTEGRAL) {
                headerView.setVisibility(View.VISIBLE);
                headerView1.setVisibility(View.GONE);
            } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                headerView.setVisibility(View.GONE);
                headerView1.setVisibility(View.VISIBLE);

                // 初始化玩家及进度
                headerView1.setMaxProgress(questionList.size());
                // Knockout mode only: fills in the players and their saved progress.
                headerView1.updateUsers(BrushUtil.resetPKUsers(studentGameBean.getUsers()));

                headerView1.updateProgress(UserManager.getInstance().getUserId(), questionIndex);
                headerView1.updateUserProgress(studentGameBean.getUserProgress());
            }

            titleView.updateCptType(pattern);
            // The points header is updated in both modes, even while it is hidden.
            headerView.update(pattern, totalRight, totalScore);
            questionView.updateQuestion(questionIndex, questionBean);

            // 保存题目的开始时间
            CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
        } catch (PkException e) {
            // Both upload cases go to uploadPkGame. That method reads the game from the database,
            // so it also works when the check failed before the fields were filled.
            switch (e.getMessage()) {
                case "存在未上传的局":
                case "当前PK已结束":
                    // 直接上传
                    uploadPkGame();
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

        // Action 103 starts an upload and action 101 submits the current answer.
        titleView.setOnChildViewClickListener(new OnChildViewClickListener() {
            @Override
            public void onChildViewClick(View childView, int action, Object obj) {
                switch (action) {
                    case 103:
                        // 上传
                        uploadPkGame();
                        break;
                    case 101:
                        try {
                            if (questionView.checkInputContent()) {
                                // The answer is saved locally before sending, so it stays stored
                                // even if sendSocketRequest returns early.
                                questionBean = questionView.getQuestionBean();
                                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);

                                // 发送socket给服务器
                                sendSocketRequest();
                            } else {
                                showToast("请先做题再提交");
                            }
                        } catch (Exception e) {
                            showToast(e.getMessage());
                        }
                        break;
                }
            }
        });

        // onNext puts index straight into questionIndex, so index is the zero-based position of
        // the next question. With 5 questions, an index of 5 ends the game.
        socketController.setOnSocketListener(new OnSocketListener() {
            @Override
            public void onNext(int index) {
                // An index already handled returns early, so a repeated message neither adds its
                // score twice nor marks the next question as answered.
                if (questionHandlerList.contains(index)) {
                    return;
                }
                questionHandlerList.add(index);

                // 答对则累计得分
                if (questionBean.getRight() == 1 && !questionBean.getHomeExit()) {
                    totalRight++;
                    totalScore += questionBean.getQuestionScore();

                    studentGameBean.setTotalRight(totalRight);
                    studentGameBean.setTotalScore(totalScore);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                }

                // Status 1 makes the resume loop in onRegisterComponent skip this question.
                questionBean.setStatus(1);
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);

                // 更新状态和数据
                questionIndex = index;
                // The game is saved as status 1 before the upload. If the upload fails and the
                // activity is opened again, the status-1 branch uploads it again.
                if (questionIndex >= questionList.size()) {
                    studentGameBean.setStatus(1);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                    uploadPkGame();
                    return;
                }

                questionBean = questionList.get(questionIndex);

                // 刷新UI
                headerView.update(pattern, totalRight, totalScore);
                headerView1.updateProgress(UserManager.getInstance().getUserId(), questionIndex);
                questionView.updateQuestion(questionIndex, questionBean);
            }

            @Override
            public void rivalNext(PkSocketMsgRequest pkSocketMsgBean) {
                // 对手进度处理
                SocketLogUtils.rivalNext(String.valueOf(pkSocketMsgBean.getUserId()), pkSocketMsgBean.getIndex());
                headerView1.updateProgress(String.valueOf(pkSocketMsgBean.getUserId()), pkSocketMsgBean.getIndex());
                // 保存对手进度
                CptDatabaseHelper.getInstance().updateStudentGameBean(studentGameBean, pkSocketMsgBean.getUserId(), pkSocketMsgBean.getIndex());
            }
        });

        homeKeyEventController.setOnHomeKeyPressedListener(new HomeKeyEventController.OnHomeKeyPressedListener() {
            @Override
            public void onHomeKeyPressed() {
                SocketLogUtils.onHomeKeyPressed();

                // No question has been loaded, for example when onRegisterComponent threw.
                if (questionBean == null) {
                    return;
                }

                // 记录home键退出
                questionBean.setHomeExit(true);
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);

                // 提示警告
                try {
                    // Dismisses any earlier warning before a new one is shown, so repeated presses
                    // do not stack dialogs.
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

    /**
     * 发送答题结果的socket消息给服务端
     */
    private void sendSocketRequest() {
        // On these early returns the answer stays saved but nothing is sent. questionIndex moves
        // only in onNext.
        if (!NetWorkUtil.isNetworkAvailable()) {
            BrushToastUtil.showToast(context, "网络不可用");
            return;
        }

        if (!SocketManager.getInstance().isConnect()) {
            BrushToastUtil.showToast(context, "通道未连接");
            return;
        }

        if (questionIndex >= questionList.size()) {
            return;
        }

        // 构建请求对象
        SocketMsgRequest requestMsg = new SocketMsgRequest();
        // The index sent is one-based: questionIndex 0 is sent as 1.
        requestMsg.setIndex(questionIndex + 1);
        requestMsg.setCreateTime(questionBean.getCreateTime());
        requestMsg.setUserId(UserManager.getInstance().getLongUserId());
        requestMsg.setPkId(pkId);
        requestMsg.setMatchId(matchId);
        requestMsg.setResult(questionBean.getRight());
        requestMsg.setQuestionId(questionBean.getQuestionId());
        requestMsg.setSystemJudge(questionBean.getSystemJudge());

        // In test mode a fixed time of 5000 is sent instead of the measured time.
        if (PkRouter.openTest) {
            requestMsg.setTime(5000L);
        } else {
            requestMsg.setTime(questionBean.getTimeConsuming());
        }

        requestMsg.setTagName(questionBean.getTagName());
        requestMsg.setTagCode(questionBean.getTagCode());
        requestMsg.setQuestionCount(questionList.size());

        // Only a right answer (right == 1) carries the question's score; anything else sends 0.
        if (questionBean.getRight() == 1) {
            requestMsg.setScore(questionBean.getQuestionScore());
        } else {
            requestMsg.setScore(0.);
        }

        // Both letter lists are sent as JSON strings produced by Gson.
        String selectedLetters = new Gson().toJson(questionBean.getSelectedLetters());
        requestMsg.setTotalLetters(new Gson().toJson(questionBean.getTotalLetters()));

        requestMsg.setSelectedLetters(selectedLetters);
        requestMsg.setAnswer(questionBean.getStudentAnswer());

        // This must stay after the result and score are set above, because it overwrites them.
        if (questionBean.getHomeExit()) {
            requestMsg.setHomeExit(true);
            requestMsg.setResult(0);
            requestMsg.setScore(0.);
        }

        SocketApiImpl.getInstance().cpt(pattern, requestMsg);
    }

    /**
     * 上传最后的结果
     */
    private void uploadPkGame() {
        // Logged before the guard, so repeated calls are logged too.
        SocketLogUtils.uploadPkGame(pkId);

        // isUpload blocks a second upload while one is running or has succeeded. Only onError
        // resets it.
        if (isUpload) {
            return;
        }

        isUpload = true;

        // Reads the game again from the database rather than using studentGameBean, so the totals
        // and question statuses saved by onNext are what gets sent.
        CompetitionGameBean uploadGameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
        if (uploadGameBean != null) {
            showLoader();

            // 获取所有题目
            List<CompetitionQuestionBean> questions = CptDatabaseHelper.getInstance().queryQuestionList(pkId);
            uploadGameBean.setQuestions(questions);
            CptGameApiImpl.getCptGameApi().updateCptGame(uploadGameBean, new AbstractOnApiListener<Boolean>() {
                @Override
                public void onSuccess(Boolean isSuccess) {
                    closeLoader();

                    // 状态更改，下次将不再处理上传
                    uploadGameBean.setStatus(2);
                    CptDatabaseHelper.getInstance().updateGameBean(uploadGameBean);

                    // 跳转成绩单界面
                    CptRouter.nextCptSettlement(context, getIntent().getExtras());

                    finish();
                }

                @Override
                public void onError(RequestFailBean failBean) {
                    closeLoader();

                    // Cleared so that another upload, for example through title action 103, can
                    // run.
                    isUpload = false;

                    // 处理请求失败
                    Utils.httpFailed(CptExerciseActivity.this, failBean);

                    // 计时已结束时提示上传失败
                    if (!ExerciseTimerHelper.getInstance().isRunning()) {
                        PkDialogFractory.getInstance().showPkExceptionDialog(CptExerciseActivity.this, "局上传失败，请检查网络");
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpt_exercise;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus change to the Matrix tracer after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }

    /**
     * The back key is ignored. This class calls finish only after a successful upload.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
