/*
 * Runs one competition round on the device. onRegisterComponent loads the unfinished game and its
 * questions from the local database, rejects bad status or expired time, starts the countdown and
 * shows the first question whose status is 0. Submitting (title action 101) stores the answer and
 * sends it over the socket. The socket controller's onNext then scores that question, marks it
 * done, and either shows the next one or, past the last, sets game status 1 and uploads. Home-key
 * presses flag the current question as a home exit, which keeps it out of the totals and zeroes it
 * when sent. uploadPkGame runs once at a time, sets status 2 on success and opens settlement.
 */
package com.xh.abrustu.math.competition.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.competition.controller.CptSocketController;
import com.xh.abrustu.chinese.competition.controller.HomeKeyEventController;
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper;
import com.xh.abrustu.chinese.competition.helper.ExerciseTimerHelper;
import com.xh.abrustu.chinese.competition.listener.OnSocketListener;
import com.xh.abrustu.math.competition.utils.CptRouter;
import com.xh.abrustu.math.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.math.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.math.competition.view.CptQuestionView;
import com.xh.abrustu.math.competition.view.CptTitleView;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.chinese.pk.dialog.PkAlertDialogFragment;
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory;
import com.xh.abrustu.chinese.pk.exception.PkException;
import com.xh.abrustu.english.pk.router.PkRouter;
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
 * 竞技比赛-积分模式/晋级模式
 */
public class CptExerciseActivity extends BaseComponentActivity {

    @BindView(R.id.titleView)
    CptTitleView titleView;
    @BindView(R.id.headerView)
    CptHeaderViewStyle2 headerView;
    @BindView(R.id.headerView1)
    CptHeaderViewStyle1 headerView1;
    @BindView(R.id.questionView)
    protected CptQuestionView questionView;

    /**
     * Either TdConfig.PATTERN_INTEGRAL or TdConfig.PATTERN_KNOCKOUT; it picks which header view is
     * shown and is passed to the socket call.
     */
    private int pattern;// 模式
    /**
     * Absolute end time in epoch milliseconds; the countdown length is this minus the current
     * time.
     */
    private Long sceneEndTime;
    private String matchId;
    private String pkId;

    private CompetitionGameBean studentGameBean;
    /**
     * questionIndex stays -1 until an unanswered question is found, and onRegisterComponent uses
     * -1 to detect an empty or finished list.
     */
    private int totalRight, questionIndex = -1;//答对的题目
    private double totalScore;//总得分
    private CompetitionQuestionBean questionBean;
    private List<CompetitionQuestionBean> questionList = new ArrayList<>();
    /**
     * Indexes already handled, so a repeated onNext for the same index neither counts the score
     * twice nor marks the next question as answered.
     */
    private List<Integer> questionHandlerList = new ArrayList<>();//处理过的题目

    private HomeKeyEventController homeKeyEventController;
    /**
     * Replaced by a fresh dialog on each home-key press, after the previous one is dismissed.
     */
    private PkAlertDialogFragment warnDialogFragment = new PkAlertDialogFragment();//异常处理的Dialog
    private CptSocketController socketController;
    /**
     * Set while an upload is in flight or finished so repeated triggers (timeout, last answer,
     * action 103) send only once; cleared again on failure so a retry can run.
     */
    private boolean isUpload;

    @Override
    protected void onRegisterComponent() {
        super.onRegisterComponent();
        socketController = new CptSocketController(context);
        registerComponent(CptSocketController.class.getSimpleName(), socketController);
        homeKeyEventController = new HomeKeyEventController(context);
        registerComponent(HomeKeyEventController.class.getSimpleName(), homeKeyEventController);
        try {
            Intent intent = getIntent();
            pattern = intent.getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL);
            matchId = intent.getStringExtra("matchId");
            pkId = intent.getStringExtra("pkId");
            sceneEndTime = intent.getLongExtra("sceneEndTime", 901000L);

            // Each check below throws a PkException whose message decides, in the catch block,
            // whether to upload or show a dialog.
            studentGameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
            if (studentGameBean == null) {
                throw new PkException("暂时未查到未完成的局");
            }

            Integer status = studentGameBean.getStatus();
            if (status == 1) {//存在未上传的局
                throw new PkException("存在未上传的局");
            } else if (status == 2) {//当前局已经上传
                throw new PkException("当前局已经上传");
            } else if (status == 3) {//放弃挑战
                throw new PkException("你已放弃比赛，不可以做题");
            }

            // 如果当前时间超过sceneEndTime，结束PK
            SocketLogUtils.sceneEndTime(sceneEndTime);
            // Example: if sceneEndTime is now plus 60000, the timer runs 60000 ms; if it is
            // already past, leftTime is zero or below and the game is uploaded.
            long leftTime = sceneEndTime - System.currentTimeMillis();
            if (leftTime <= 0) {
                throw new PkException("当前PK已结束");
            }
            ExerciseTimerHelper.getInstance().start(leftTime);//开始计时

            // Null totals count as 0, so a resumed game continues from the stored counts.
            totalRight = studentGameBean.getTotalRight() == null ? 0 : studentGameBean.getTotalRight();
            totalScore = studentGameBean.getTotalScore() == null ? 0 : studentGameBean.getTotalScore();

            questionList = CptDatabaseHelper.getInstance().queryQuestionList(pkId);//从数据库获取题目信息
            studentGameBean.setQuestions(questionList);
            // The first question with status 0 is the resume point. For example, statuses [1, 1,
            // 0, 0] give questionIndex 2.
            for (int i = 0; i < questionList.size(); i++) {
                if (questionList.get(i).getStatus() == 0) {//未做的题目
                    questionIndex = i;
                    break;
                }
            }
            // No status-0 question means either an empty list, which shows a dialog, or every
            // question is done, which leads to an upload.
            if (questionIndex == -1) {
                if (questionList.size() == 0) {
                    throw new PkException("抽到的题目内容为空");
                } else {
                    throw new PkException("当前PK已结束");
                }
            }

            questionBean = questionList.get(questionIndex);
            // The start time is set only the first time a question is shown, so reopening the
            // screen keeps the original time that is later sent in the socket request.
            if (questionBean.getCreateTime() == null) {
                questionBean.setCreateTime(System.currentTimeMillis());
            }

            if (pattern == TdConfig.PATTERN_INTEGRAL) {
                headerView.setVisibility(View.VISIBLE);
                headerView1.setVisibility(View.GONE);
            } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                headerView.setVisibility(View.GONE);
                headerView1.setVisibility(View.VISIBLE);
                headerView1.setMaxProgress(questionList.size());
                headerView1.updateUsers(BrushUtil.resetPKUsers(studentGameBean.getUsers()));
                // questionIndex doubles as the count of answered questions on the knockout
                // progress bar.
                headerView1.updateProgress(UserManager.getInstance().getUserId(), questionIndex);
                headerView1.updateUserProgress(studentGameBean.getUserProgress());
            }

            titleView.updateCptType(pattern);
            headerView.update(pattern, totalRight, totalScore);
            questionView.updateQuestion(questionIndex, questionBean);

            // Persists the createTime that may have just been assigned.
            CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);

        } catch (PkException e) {
            // Routing depends on exact message text, so the strings thrown above and these cases
            // must be changed together.
            switch (e.getMessage()) {
                case "存在未上传的局":
                case "当前PK已结束":
                    uploadPkGame();
                    break;
                default:
                    PkDialogFractory.getInstance().showPkExceptionDialog(this, e.getMessage());
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpt_exercise;
    }

    @Override
    public void initListener() {
        super.initListener();
        titleView.setOnChildViewClickListener(new OnChildViewClickListener() {
            @Override
            public void onChildViewClick(View view, int action, Object obj) {
                // Action 101 submits the current answer and 103 finishes the round.
                if (action == 101) {//提交答案
                    try {
                        boolean isCanSubmit = questionView.checkInputContent();
                        if (isCanSubmit) {
                            // The answer is saved to the database before the socket send, so it
                            // survives even if no onNext reply arrives.
                            questionBean = questionView.getQuestionBean();
                            CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);

                            sendSocketRequest();
                        } else {
                            showToast("请先做题再提交");
                        }
                    } catch (Exception e) {
                        // Validation errors thrown by checkInputContent are shown to the user as a
                        // toast.
                        showToast(e.getMessage());
                    }

                } else if (action == 103) {//完成答题
                    uploadPkGame();
                }
            }
        });
        socketController.setOnSocketListener(new OnSocketListener() {
            @Override
            public void onNext(int index) {
                // onNext may be delivered more than once for the same index; only the first
                // delivery is handled.
                if (questionHandlerList.contains(index)) {
                    return;
                }
                questionHandlerList.add(index);
                // Only a right answer without a home-key exit adds to totalRight and totalScore.
                if (questionBean.getRight() == 1 && !questionBean.getHomeExit()) {
                    totalRight += 1;
                    totalScore += questionBean.getQuestionScore();
                    studentGameBean.setTotalRight(totalRight);
                    studentGameBean.setTotalScore(totalScore);

                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                }

                // This marks the question that was current when the answer was sent; it must run
                // before questionBean is reassigned below.
                questionBean.setStatus(1);//根据事件驱动
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);

                // The index is the next question's zero-based position, because sendSocketRequest
                // sends questionIndex + 1. For example, answering question 4 of 5 yields index 5,
                // which is at least the list size of 5 and ends the game.
                questionIndex = index;
                if (questionIndex >= questionList.size()) {
                    studentGameBean.setStatus(1);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                    uploadPkGame();
                } else {
                    questionBean = questionList.get(questionIndex);
                    headerView.update(pattern, totalRight, totalScore);
                    headerView1.updateProgress(UserManager.getInstance().getUserId(), questionIndex);
                    questionView.updateQuestion(questionIndex, questionBean);
                }
            }

            @Override
            public void rivalNext(PkSocketMsgRequest request) {// 对手做题
                // Opponent progress updates only the knockout header and the stored game; it never
                // changes this player's question.
                SocketLogUtils.rivalNext(String.valueOf(request.getUserId()), request.getIndex());
                headerView1.updateProgress(String.valueOf(request.getUserId()), request.getIndex());
                CptDatabaseHelper.getInstance().updateStudentGameBean(studentGameBean, request.getUserId(), request.getIndex());
            }
        });

        // home键监听处理
        homeKeyEventController.setOnHomeKeyPressedListener(new HomeKeyEventController.OnHomeKeyPressedListener() {
            @Override
            public void onHomeKeyPressed() {

                // Runs for every press; the rest is skipped when no question has been loaded.
                SocketLogUtils.onHomeKeyPressed();
                // 发生home键事件.
                if (questionBean == null) return;

                // home键退出，此题算错
                questionBean.setHomeExit(true);
                // The stored homeExit flag makes onNext skip scoring for this question, and makes
                // sendSocketRequest report it with result 0 and score 0, even after a restart.
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);

                try {
                    // The earlier warning is dismissed so that only one dialog is shown at a time.
                    if (warnDialogFragment != null) {
                        warnDialogFragment.dismissAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 惩罚处理 dialog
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

    private void sendSocketRequest() {
        // Each failed check returns without sending. The answer stays saved locally, so the user
        // can submit again.
        if (!NetWorkUtil.isNetworkAvailable()) {
            BrushToastUtil.showToast(context, "网络不可用");
            return;
        }
        if (!SocketManager.getInstance().isConnect()) {
            BrushToastUtil.showToast(context, "通道未连接");
            return;
        }
        // Guards against sending once the index has moved past the last question.
        if (questionIndex >= questionList.size()) return;

        // 发送socket消息
        SocketMsgRequest request = new SocketMsgRequest();
        // The index sent is one ahead; the server echoes it back through onNext as the next
        // question's position.
        request.setIndex(questionIndex + 1);
        request.setCreateTime(questionBean.getCreateTime());
        request.setUserId(UserManager.getInstance().getLongUserId());
        request.setPkId(pkId);
        request.setMatchId(matchId);
        request.setResult(questionBean.getRight());
        request.setQuestionId(questionBean.getQuestionId());
        request.setSystemJudge(questionBean.getSystemJudge());
        // In test mode the time spent is fixed at 5000 ms instead of the measured value.
        if (PkRouter.openTest) {
            request.setTime((long) 5000);//5s时间
        } else {
            request.setTime(questionBean.getTimeConsuming());
        }
        request.setTagName(questionBean.getTagName());
        request.setTagCode(questionBean.getTagCode());
        request.setQuestionCount(questionList.size());

        // Only a right answer (getRight() == 1) carries the question's score; anything else sends
        // 0.
        double score = 0;
        if (questionBean.getRight() == 1) {//做对得分
            score = questionBean.getQuestionScore();
        }
        request.setScore(score);
        // The letter lists are sent as JSON strings made with Gson.
        String totalLetters = new Gson().toJson(questionBean.getTotalLetters());
        String selectedLetters = new Gson().toJson(questionBean.getSelectedLetters());
        request.setTotalLetters(totalLetters);
        request.setSelectedLetters(selectedLetters);
        request.setAnswer(questionBean.getStudentAnswer());
        // Home键退出
        if (questionBean.getHomeExit()) {
            request.setHomeExit(true);
            request.setResult(0);
            request.setScore(0);
        }
        SocketApiImpl.getInstance().cpt(pattern, request);
    }

    /**
     * Pk结束, 上传一局信息
     */
    private void uploadPkGame() {
        SocketLogUtils.uploadPkGame(pkId);
        if (isUpload) {
            return;
        } else {
            isUpload = true;
        }

        // The game is re-read from the database rather than taken from the field, so the upload
        // carries every persisted change, including rival progress. This local variable shadows
        // the field.
        final CompetitionGameBean studentGameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
        if (studentGameBean != null) {
            showLoader();
            studentGameBean.setQuestions(CptDatabaseHelper.getInstance().queryQuestionList(pkId));
            CptGameApiImpl.getCptGameApi().updateCptGame(studentGameBean, new AbstractOnApiListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    closeLoader();

                    // Status 2 marks the game as uploaded; onRegisterComponent refuses to reopen
                    // such a game.
                    studentGameBean.setStatus(2);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                    // The settlement screen receives the same extras that launched this one.
                    CptRouter.nextCptSettlement(context, getIntent().getExtras());
                    finish();
                }

                @Override
                public void onError(RequestFailBean requestFailBean) {
                    closeLoader();
                    isUpload = false;
                    Utils.httpFailed(CptExerciseActivity.this, requestFailBean);

                    // While the countdown still runs the user can retry; once it has stopped, a
                    // blocking exception dialog is shown instead.
                    if (!ExerciseTimerHelper.getInstance().isRunning()){//倒计时结束,直接弹出PK异常框
                        PkDialogFractory.getInstance().showPkExceptionDialog(CptExerciseActivity.this, "局上传失败，请检查网络");
                    }
                }
            });
        }

    }

    /**
     * Back does nothing, so the round can be left only through the upload path or a dialog.
     */
    @Override
    public void onBackPressed() {
        // do not exit
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to AppMethodBeat along with the activity.
        AppMethodBeat.at(this, hasFocus);
    }

}
