/*
 * Runs one competition exercise session for a single game, read from the local competition
 * database, with answers sent over the socket. onRegisterComponent checks the stored game and the
 * time left, starts the exercise timer, and shows the first question whose status is 0. Submitting
 * an answer persists it and sends a socket message for the next index. The socket listener's
 * onNext callback then scores the finished question and advances to the next one. When the index
 * passes the last question, or the game turns out to be over, uploadPkGame sends the whole game.
 * On success it marks the game as uploaded (status 2) and opens settlement.
 */
package com.xh.abrustu.english.competition.activity;

import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.xh.abrustu.chinese.competition.controller.CptSocketController;
import com.xh.abrustu.chinese.competition.controller.HomeKeyEventController;
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper;
import com.xh.abrustu.chinese.competition.helper.ExerciseTimerHelper;
import com.xh.abrustu.chinese.competition.listener.OnSocketListener;
import com.xh.abrustu.english.competition.utils.CptRouter;
import com.xh.abrustu.english.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.english.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.english.competition.view.CptQuestionView;
import com.xh.abrustu.english.competition.view.CptTitleView;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.chinese.pk.dialog.PkAlertDialogFragment;
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory;
import com.xh.abrustu.chinese.pk.exception.PkException;
import com.xh.abrustu.english.pk.router.PkRouter;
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
     * Match mode from the intent. It picks which header is shown and is passed to the title view,
     * the header and the socket call.
     */
    private int pattern;
    private String matchId;
    private String pkId;
    private Long sceneEndTime;
    /**
     * -1 means no unanswered question has been found. After start-up it holds the current
     * question, and it reaches questionList.size() once the last answer is confirmed.
     */
    private int questionIndex = -1;
    private int totalRight;
    private double totalScore;
    /**
     * Set while an upload is in flight or done. It is reset only on failure so the upload can be
     * retried.
     */
    private boolean isUpload;

    private List<CompetitionQuestionBean> questionList = new ArrayList<>();
    /**
     * Indexes already handled by onNext, so a duplicate socket callback is ignored.
     */
    private List<Integer> questionHandlerList = new ArrayList<>();
    private CompetitionQuestionBean questionBean;
    private CompetitionGameBean studentGameBean;

    private CptSocketController socketController;
    private HomeKeyEventController homeKeyEventController;
    private PkAlertDialogFragment warnDialogFragment = new PkAlertDialogFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpt_exercise_english;
    }

    @Override
    protected void onRegisterComponent() {
        super.onRegisterComponent();

        // Both controllers are assigned here because initListener dereferences them to set
        // listeners.
        registerComponent(CptSocketController.class.getSimpleName(), socketController = new CptSocketController(context));
        registerComponent(HomeKeyEventController.class.getSimpleName(), homeKeyEventController = new HomeKeyEventController(context));

        try {
            pattern = getIntent().getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL);
            matchId = getIntent().getStringExtra("matchId");
            pkId = getIntent().getStringExtra("pkId");
            sceneEndTime = getIntent().getLongExtra("sceneEndTime", 901000L);
            studentGameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
            if (studentGameBean == null) {
                throw new PkException("暂时未查到未完成的局");
            }
            Integer status = studentGameBean.getStatus();
            // Status values rejected here are 1 (finished but not uploaded), 2 (uploaded) and 3
            // (given up). Only a game with any other status may be played.
            if (status == 1) {
                throw new PkException("存在未上传的局");
            } else if (status == 2) {
                throw new PkException("当前局已经上传");
            } else if (status == 3) {
                throw new PkException("你已放弃比赛，不可以做题");
            }
            SocketLogUtils.sceneEndTime(sceneEndTime);
            // Milliseconds left until the scene ends. It is used as the timer length, and zero or
            // less means the game is over.
            long endTime = sceneEndTime - System.currentTimeMillis();
            if (endTime <= 0) {
                throw new PkException("当前PK已结束");
            }
            ExerciseTimerHelper.getInstance().start(endTime);
            totalRight = studentGameBean.getTotalRight() == null ? 0 : studentGameBean.getTotalRight();
            totalScore = studentGameBean.getTotalScore() == null ? 0 : studentGameBean.getTotalScore();

            questionList = CptDatabaseHelper.getInstance().queryQuestionList(pkId);
            studentGameBean.setQuestions(questionList);

            // Resumes at the first question with status 0. Example: statuses [1, 1, 0, 0] give
            // questionIndex 2.
            for (int i = 0; i < questionList.size(); i++) {
                if (questionList.get(i).getStatus() == 0) {
                    questionIndex = i;
                    break;
                }
            }

            // With no unanswered question, an empty list is an error. A non-empty list means every
            // question was answered, so the game is treated as ended and gets uploaded.
            if (questionIndex == -1) {
                if (questionList.size() == 0) {
                    throw new PkException("抽到的题目内容为空");
                } else {
                    throw new PkException("当前PK已结束");
                }
            }

            questionBean = questionList.get(questionIndex);
            // The start time is set only the first time a question is shown, so resuming keeps the
            // original value that is later sent with the answer.
            if (questionBean.getCreateTime() == null) {
                questionBean.setCreateTime(System.currentTimeMillis());
            }

            if (pattern == TdConfig.PATTERN_INTEGRAL) {
                headerView.setVisibility(View.VISIBLE);
                headerView1.setVisibility(View.GONE);

            } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                headerView.setVisibility(View.GONE);
                headerView1.setVisibility(View.VISIBLE);
                // The knockout header's progress range is the number of questions, and the
                // progress is set to the current index.
                headerView1.setMaxProgress(questionList.size());

                headerView1.updateUsers(BrushUtil.resetPKUsers(studentGameBean.getUsers()));
                headerView1.updateProgress(UserManager.getInstance().getUserId(), questionIndex);
                headerView1.updateUserProgress(studentGameBean.getUserProgress());
            }

            titleView.updateCptType(pattern);
            headerView.update(pattern, totalRight, totalScore);

            questionView.updateQuestion(questionIndex, questionBean);

            // Persists the createTime that may have just been assigned.
            CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);

        } catch (PkException e) {
            // Both the ended case and the finished-but-not-uploaded case try the upload instead of
            // showing an error. Every other message is shown in an exception dialog.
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
    public void initListener() {
        super.initListener();
        titleView.setOnChildViewClickListener(new OnChildViewClickListener() {
            @Override
            public void onChildViewClick(View childView, int action, Object obj) {
                switch (action) {
                    // submit the current answer
                    case 101:
                        try {
                            // An empty answer is refused before anything is stored or sent.
                            if (!questionView.checkInputContent()) {
                                showToast("请先做题再提交");
                                return;
                            }
                            // The view's bean carries the student's answer and correctness, and is
                            // saved before the socket message goes out.
                            questionBean = questionView.getQuestionBean();
                            CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
                            sendSocketRequest();
                        } catch (Exception e) {
                            showToast(e.getMessage());
                        }
                        break;
                    // upload the game
                    case 103:
                        uploadPkGame();
                        break;
                }
            }
        });

        socketController.setOnSocketListener(new OnSocketListener() {
            @Override
            public void onNext(int index) {
                // Indexes already handled are skipped, so a repeated onNext cannot add the same
                // score twice or mark the next question as answered.
                if (questionHandlerList.contains(index)) {
                    return;
                }
                questionHandlerList.add(index);
                // A question counts toward the totals only if it was answered right and the home
                // key was not pressed during it.
                if (questionBean.getRight() == 1 && !questionBean.getHomeExit()) {
                    totalRight++;
                    totalScore = totalScore + questionBean.getQuestionScore();
                    studentGameBean.setTotalRight(totalRight);
                    studentGameBean.setTotalScore(totalScore);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                }
                questionBean.setStatus(1);
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);

                // The incoming index is the next question, since sendSocketRequest sends
                // questionIndex + 1. Example: answering question 0 sends 1, and onNext(1) closes
                // question 0 and shows question 1.
                questionIndex = index;
                // With 5 questions, onNext(5) follows the last answer. The game is marked finished
                // (status 1) and uploaded, and no question is shown.
                if (questionIndex >= questionList.size()) {
                    studentGameBean.setStatus(1);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                    uploadPkGame();
                    return;
                }
                questionBean = questionList.get(questionIndex);
                headerView.update(pattern, totalRight, totalScore);
                headerView1.updateProgress(UserManager.getInstance().getUserId(), questionIndex);
                questionView.updateQuestion(questionIndex, questionBean);
            }

            @Override
            public void rivalNext(PkSocketMsgRequest socketMsgRequest) {
                SocketLogUtils.rivalNext(String.valueOf(socketMsgRequest.getUserId()), socketMsgRequest.getIndex());
                headerView1.updateProgress(String.valueOf(socketMsgRequest.getUserId()), socketMsgRequest.getIndex());
                // Stores the rival's progress in the game record and updates their bar in the
                // knockout header.
                CptDatabaseHelper.getInstance().updateStudentGameBean(studentGameBean, socketMsgRequest.getUserId(), socketMsgRequest.getIndex());
            }
        });

        homeKeyEventController.setOnHomeKeyPressedListener(new HomeKeyEventController.OnHomeKeyPressedListener() {
            @Override
            public void onHomeKeyPressed() {
                SocketLogUtils.onHomeKeyPressed();
                // Null before the first question is loaded, so there is nothing to mark.
                if (questionBean == null) {
                    return;
                }
                // The flag is persisted, so later both onNext and sendSocketRequest treat this
                // question as wrong.
                questionBean.setHomeExit(true);
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);

                try {
                    // Any earlier warning is dismissed first, so repeated home presses leave one
                    // dialog on screen.
                    if (warnDialogFragment != null) {
                        warnDialogFragment.dismissAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    warnDialogFragment = new PkAlertDialogFragment();
                    warnDialogFragment.setCancelable(false);
                    warnDialogFragment.setTitle("违规提醒").setContent("监测到home键或菜单键退出，此题算错，请认真比赛。").setConfirmRes(R.mipmap.btn_pk_four)
                            .show(getSupportFragmentManager());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Left empty, so the back key does not close the exercise screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * socket消息同步
     */
    private void sendSocketRequest() {
        // Without a network or socket connection the answer stays saved locally, but nothing is
        // sent and the question does not advance.
        if (!NetWorkUtil.isNetworkAvailable()) {
            BrushToastUtil.showToast(context, "网络不可用");
            return;
        }
        if (!SocketManager.getInstance().isConnect()) {
            BrushToastUtil.showToast(context, "通道未连接");
            return;
        }
        // Nothing is sent once every question has been confirmed.
        if (questionIndex >= questionList.size()) {
            return;
        }
        SocketMsgRequest request = new SocketMsgRequest();
        request.setIndex(questionIndex + 1);
        request.setCreateTime(questionBean.getCreateTime());
        request.setUserId(UserManager.getInstance().getLongUserId());
        request.setPkId(pkId);
        request.setMatchId(matchId);
        request.setResult(questionBean.getRight());
        request.setQuestionId(questionBean.getQuestionId());
        request.setSystemJudge(questionBean.getSystemJudge());
        // Test mode reports a fixed 5000 ms instead of the measured time.
        if (PkRouter.openTest) {
            request.setTime(5000L);
        } else {
            request.setTime(questionBean.getTimeConsuming());
        }
        request.setTagName(questionBean.getTagName());
        request.setTagCode(questionBean.getTagCode());
        request.setQuestionCount(questionList.size());
        // The score is the question score only when the result is 1, otherwise 0.
        request.setScore(questionBean.getRight() == 1 ? questionBean.getQuestionScore() : 0);

        // Letter lists are sent as JSON strings.
        String selectedLetters = new Gson().toJson(questionBean.getSelectedLetters());
        request.setTotalLetters(new Gson().toJson(questionBean.getTotalLetters()));
        request.setSelectedLetters(selectedLetters);
        request.setAnswer(questionBean.getStudentAnswer());
        // A home exit overrides the result and the score with 0, whatever the answer was.
        if (questionBean.getHomeExit()) {
            request.setHomeExit(true);
            request.setResult(0);
            request.setScore(0);
        }

        SocketApiImpl.getInstance().cpt(pattern, request);
    }

    private void uploadPkGame() {
        SocketLogUtils.uploadPkGame(pkId);
        // Guards against a second concurrent or repeated upload, for example from both the
        // start-up catch block and onNext.
        if (isUpload) {
            return;
        }
        isUpload = true;
        // Re-reads the game and its questions from the database, so the upload carries the
        // persisted state, not this activity's fields.
        final CompetitionGameBean studentGameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
        if (studentGameBean != null) {
            showLoader();
            studentGameBean.setQuestions(CptDatabaseHelper.getInstance().queryQuestionList(pkId));
            CptGameApiImpl.getCptGameApi().updateCptGame(studentGameBean, new AbstractOnApiListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    closeLoader();
                    // Status 2 marks the game as uploaded, so reopening this screen for it is
                    // refused.
                    studentGameBean.setStatus(2);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                    CptRouter.nextCptSettlement(context, getIntent().getExtras());
                    finish();
                }

                @Override
                public void onError(RequestFailBean error) {
                    closeLoader();
                    isUpload = false;
                    Utils.httpFailed(CptExerciseActivity.this, error);
                    // The failure dialog appears only when the exercise timer is no longer
                    // running. Otherwise only the generic HTTP failure handling runs.
                    if (!ExerciseTimerHelper.getInstance().isRunning()) {
                        PkDialogFractory.getInstance().showPkExceptionDialog(CptExerciseActivity.this, "局上传失败，请检查网络");
                    }
                }
            });
        }
    }
}
