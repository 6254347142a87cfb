/*
 * Runs one competition game screen: it loads a stored game and its questions by pkId from the
 * local database, resumes at the first question whose status is 0, and starts the countdown to
 * sceneEndTime. Submitting an answer saves it locally and sends it over the socket; the socket
 * controller then calls onNext with the next index, which scores the finished question, marks it
 * done and shows the next one, or uploads the game once the last question is passed. questionBean,
 * questionIndex and the running totals are shared by these callbacks and the home-key handler, and
 * each change is written back to the database so an interrupted game can resume. uploadPkGame
 * sends the stored game and opens the settlement screen when the upload succeeds.
 */
package com.xh.abrustu.biology.competition.activity;

import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.competition.controller.CptSocketController;
import com.xh.abrustu.chinese.competition.controller.HomeKeyEventController;
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper;
import com.xh.abrustu.chinese.competition.helper.ExerciseTimerHelper;
import com.xh.abrustu.chinese.competition.listener.OnSocketListener;
import com.xh.abrustu.biology.competition.utils.CptRouter;
import com.xh.abrustu.biology.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.biology.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.biology.competition.view.CptQuestionView;
import com.xh.abrustu.biology.competition.view.CptTitleView;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.chinese.pk.dialog.PkAlertDialogFragment;
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory;
import com.xh.abrustu.chinese.pk.exception.PkException;
import com.xh.abrustu.biology.pk.router.PkRouter;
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

    @BindView(R.id.titleView)
    CptTitleView titleView;
    @BindView(R.id.headerView)
    CptHeaderViewStyle2 headerView;
    @BindView(R.id.headerView1)
    CptHeaderViewStyle1 headerView1;
    @BindView(R.id.questionView)
    protected CptQuestionView questionView;

    /**
     * Question on screen. onNext replaces it, the submit handler swaps in the view's edited copy,
     * and sendSocketRequest and the home-key handler read it.
     */
    private CompetitionQuestionBean questionBean;

    /**
     * Stays -1 until onRegisterComponent finds an unfinished question. After onNext it may equal
     * questionList.size(), which means every question has been passed.
     */
    private int questionIndex = -1;
    private List<CompetitionQuestionBean> questionList = new ArrayList<>();
    /**
     * Holds the next-question indexes that were already handled, so a repeated socket message
     * cannot add the score twice or skip a question.
     */
    private List<Integer> questionHandlerList = new ArrayList<>();
    private int pattern;
    private String matchId;
    private String pkId;
    /**
     * Absolute end time in epoch milliseconds, compared with System.currentTimeMillis() to get the
     * countdown length.
     */
    private Long sceneEndTime;
    /**
     * Set while an upload is in progress or done, so uploadPkGame sends only once. onError clears
     * it so the upload can be retried.
     */
    private boolean isUpload;
    private CompetitionGameBean studentGameBean;
    /**
     * Seeded from the stored game so a resumed game keeps its earlier score. onNext adds to them
     * and writes them back.
     */
    private int totalRight;
    private double totalScore;

    /**
     * Replaced on every home-key press, so only the latest warning dialog is kept.
     */
    private PkAlertDialogFragment warnDialogFragment = new PkAlertDialogFragment();

    private HomeKeyEventController homeKeyEventController;
    private CptSocketController socketController;

    @Override
    protected void onRegisterComponent() {
        super.onRegisterComponent();
        // Both controllers are kept in fields so that initListener can attach the socket and
        // home-key listeners to them.
        registerComponent(CptSocketController.class.getSimpleName(), socketController = new CptSocketController(context));
        registerComponent(HomeKeyEventController.class.getSimpleName(), homeKeyEventController = new HomeKeyEventController(context));
        try {
            pattern = getIntent().getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL);
            matchId = getIntent().getStringExtra("matchId");
            pkId = getIntent().getStringExtra("pkId");
            // If the extra is missing, the default of 901000 is far below the current epoch time,
            // so remainingTime below is negative and the game is treated as ended.
            sceneEndTime = getIntent().getLongExtra("sceneEndTime", 15 * 60 * 1000 + 1000);
            //pk部分
            studentGameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
            if (studentGameBean == null) throw new PkException("暂时未查到未完成的局");
            // Status 1 is what onNext stores after the last question and 2 is what a successful
            // upload stores, so only a game with neither (and not 3) is played. Status 1 leads to
            // an upload in the catch below.
            Integer status = studentGameBean.getStatus();
            if (status == 1) throw new PkException("存在未上传的局");
            else if (status == 2) throw new PkException("当前局已经上传");
            else if (status == 3) throw new PkException("你已放弃比赛，不可以做题");
            SocketLogUtils.sceneEndTime(sceneEndTime);
            long remainingTime = sceneEndTime - System.currentTimeMillis();
            // For example, an end time 60000 ms ahead starts a 60-second timer. Zero or less goes
            // to the upload path.
            if (remainingTime <= 0) throw new PkException("当前PK已结束");
            else ExerciseTimerHelper.getInstance().start(remainingTime);

            // Null totals from an unstarted game count as 0.
            totalRight = (studentGameBean.getTotalRight() == null ? 0 : studentGameBean.getTotalRight());
            totalScore = (studentGameBean.getTotalScore() == null ? 0 : studentGameBean.getTotalScore());

            questionList = CptDatabaseHelper.getInstance().queryQuestionList(pkId);
            studentGameBean.setQuestions(questionList);

            // Picks the first question with status 0. With statuses [1, 1, 0, 0] the game resumes
            // at index 2. Answered questions get status 1 in onNext.
            for (int i = 0; i < questionList.size(); i++) {
                if (questionList.get(i).getStatus() == 0) {
                    questionIndex = i;
                    break;
                }
            }
            // No unfinished question means either an empty list, which is shown as an error, or a
            // finished game, which is uploaded.
            if (questionIndex == -1) {
                if (questionList.size() == 0) throw new PkException("抽到的题目内容为空");
                else throw new PkException("当前PK已结束");
            }
            questionBean = questionList.get(questionIndex);
            // The start time is set only on the first showing, so a resumed question keeps its
            // original createTime, which sendSocketRequest sends.
            if (questionBean.getCreateTime() == null) questionBean.setCreateTime(System.currentTimeMillis());

            // Integral mode shows the score header. Knockout mode shows the progress header with
            // every player's position. Any other pattern leaves both headers as the layout has
            // them.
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

            titleView.updateCptType(pattern);
            headerView.update(pattern, totalRight, totalScore);
            questionView.updateQuestion(questionIndex, questionBean);
            // Saves the createTime just set so that it survives a restart.
            CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
        } catch (PkException e) {
            // Only the ended and not-yet-uploaded cases start an upload. Every other message is
            // shown in an error dialog.
            switch (e.getMessage()) {
                case "当前PK已结束":
                case "存在未上传的局":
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
        return R.layout.activity_cpt_exercise_biology;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    /*******************************************************************************************************************
     * 初始化监听
     ******************************************************************************************************************/
    @Override
    public void initListener() {
        super.initListener();
        //提交答案
        titleView.setOnChildViewClickListener(new OnChildViewClickListener() {
            @Override
            public void onChildViewClick(View childView, int action, Object obj) {
                switch (action) {
                    // Action 101 submits the answer on screen. Nothing is sent unless the question
                    // view reports complete input.
                    case 101: {
                        try {
                            //检查输入框，查看内容是否都是完整的，如果不完整，则不允许提交
                            if (questionView.checkInputContent()) {
                                questionBean = questionView.getQuestionBean();
                                //更新本地
                                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
                                sendSocketRequest();
                            } else {
                                showToast("请先做题再提交");
                            }
                        } catch (Exception e) {
                            showToast(e.getMessage());
                        }
                        break;
                    }
                    // Action 103 uploads the game straight away.
                    case 103: {
                        uploadPkGame();
                        break;
                    }
                }
            }
        });
        //socket消息
        socketController.setOnSocketListener(new OnSocketListener() {
            @Override
            public void onNext(int nextQuestionIndex) {
                // A repeated socket message for the same index is ignored, so its question is not
                // scored twice.
                if (questionHandlerList.contains(nextQuestionIndex)) {
                    return;
                }
                questionHandlerList.add(nextQuestionIndex);
                // A question counts only if it is right and the home key was not pressed during
                // it. With totalScore 20 and a question score of 5, the total becomes 25.
                if (questionBean.getRight() == 1 && !questionBean.getHomeExit()) {//答案正确
                    totalRight += 1;
                    totalScore += questionBean.getQuestionScore();

                    studentGameBean.setTotalRight(totalRight);
                    studentGameBean.setTotalScore(totalScore);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                }
                // Status 1 marks the question as done, so a restart skips it.
                questionBean.setStatus(1);
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);

                questionIndex = nextQuestionIndex;
                // With 10 questions, index 10 means all are answered: the game is stored with
                // status 1 and uploaded.
                if (questionIndex >= questionList.size()) {
                    studentGameBean.setStatus(1);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                    uploadPkGame();
                    return;
                }

                questionBean = questionList.get(questionIndex);
                headerView.update(pattern, totalRight, totalScore);
                // Knockout progress is updated for the current user with the new index.
                headerView1.updateProgress(UserManager.getInstance().getUserId(), questionIndex);
                questionView.updateQuestion(questionIndex, questionBean);
            }

            @Override
            public void rivalNext(PkSocketMsgRequest request) {
                // Moves the opponent's marker to the index they reached and stores it so it
                // survives a restart.
                SocketLogUtils.rivalNext(String.valueOf(request.getUserId()), request.getIndex());
                headerView1.updateProgress(String.valueOf(request.getUserId()), request.getIndex());
                CptDatabaseHelper.getInstance().updateStudentGameBean(studentGameBean, request.getUserId(), request.getIndex());
            }
        });
        //home按钮或者菜单键
        homeKeyEventController.setOnHomeKeyPressedListener(new HomeKeyEventController.OnHomeKeyPressedListener() {
            @Override
            public void onHomeKeyPressed() {
                SocketLogUtils.onHomeKeyPressed();
                // Before a question is loaded there is nothing to penalise.
                if (null == questionBean) {
                    return;
                }
                // The flag is stored with the question, so onNext scores nothing for it and
                // sendSocketRequest reports a result of 0, even after a restart.
                questionBean.setHomeExit(true);
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
                //弹窗提醒
                try {
                    // The previous warning is dismissed first so that repeated presses do not
                    // stack dialogs.
                    if (warnDialogFragment != null) {
                        warnDialogFragment.dismissAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    warnDialogFragment = new PkAlertDialogFragment();
                    // The warning cannot be cancelled, so the user must press confirm to close it.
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

    /********************************************************************************************************************
     * 发送socket请求
     ********************************************************************************************************************/
    private void sendSocketRequest() {
        // The network and then the socket connection are checked before anything is built. On
        // failure a toast is shown and the answer stays saved locally.
        if (!NetWorkUtil.isNetworkAvailable()) {
            BrushToastUtil.showToast(context, "网络不可用");
            return;
        }
        if (!SocketManager.getInstance().isConnect()) {
            BrushToastUtil.showToast(context, "通道未连接");
            return;
        }
        // Past the last question there is nothing left to send.
        if (questionIndex >= questionList.size()) {
            return;
        }
        SocketMsgRequest request = new SocketMsgRequest();
        // The request carries the index of the next question, one past the current one.
        request.setIndex(questionIndex + 1);
        request.setCreateTime(questionBean.getCreateTime());
        request.setUserId(UserManager.getInstance().getLongUserId());
        request.setPkId(pkId);
        request.setMatchId(matchId);
        request.setResult(questionBean.getRight());
        request.setQuestionId(questionBean.getQuestionId());
        request.setSystemJudge(questionBean.getSystemJudge());
        // In test mode the time spent is fixed at 5000 ms instead of the measured time.
        if (PkRouter.openTest) request.setTime(5000L);
        else request.setTime(questionBean.getTimeConsuming());
        request.setTagName(questionBean.getTagName());
        request.setTagCode(questionBean.getTagCode());
        request.setQuestionCount(questionList.size());
        // A wrong answer is sent with a score of 0.
        request.setScore(questionBean.getRight() == 1 ? questionBean.getQuestionScore() : 0);
        // Both letter lists are sent as JSON strings.
        String selectedLetters = new Gson().toJson(questionBean.getSelectedLetters());
        request.setTotalLetters(new Gson().toJson(questionBean.getTotalLetters()));
        request.setSelectedLetters(selectedLetters);
        request.setAnswer(questionBean.getStudentAnswer());
        //如果有home键退出，结果传0
        if (questionBean.getHomeExit()) {
            // Result and score are zeroed here, after being set above, so the home-key penalty
            // overrides a right answer.
            request.setHomeExit(true);
            request.setResult(0);
            request.setScore(0);
        }
        SocketApiImpl.getInstance().cpt(pattern, request);
    }

    /**
     * 上传PK竞赛
     */
    private void uploadPkGame() {
        SocketLogUtils.uploadPkGame(pkId);
        if (isUpload) return;
        isUpload = true;
        // Reads the game again from the database, into a local variable that hides the field, so
        // the upload includes every question status and total saved so far.
        CompetitionGameBean studentGameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
        if (studentGameBean != null) {
            showLoader();
            studentGameBean.setQuestions(CptDatabaseHelper.getInstance().queryQuestionList(pkId));
            CptGameApiImpl.getCptGameApi().updateCptGame(studentGameBean, new AbstractOnApiListener<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    closeLoader();
                    // Status 2 stops this game from being played or uploaded again.
                    studentGameBean.setStatus(2);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                    //结算页面
                    CptRouter.nextCptSettlement(context, getIntent().getExtras());
                    finish();
                }

                @Override
                public void onError(RequestFailBean failBean) {
                    closeLoader();
                    // Clearing the flag lets a later onNext, action 103 or restart try the upload
                    // again.
                    isUpload = false;
                    Utils.httpFailed(CptExerciseActivity.this, failBean);
                    // The dialog is shown only when the countdown has stopped, since a running
                    // game can still upload later.
                    if (!ExerciseTimerHelper.getInstance().isRunning()) {
                        PkDialogFractory.getInstance().showPkExceptionDialog(CptExerciseActivity.this, "局上传失败，请检查网络");
                    }
                }
            });
        }
    }
}
