/*
 * Runs one competition answering session. At registration it loads the student's unfinished game
 * and its questions from the local database, checks the game status and remaining time, and shows
 * the first question whose status is 0. Submitting sends the current answer over the socket, and
 * the socket listener's onNext then scores that answer locally, marks it done and moves on, or
 * uploads the game once the index passes the last question. questionIndex, questionBean,
 * totalRight and totalScore are shared by these callbacks, and uploadPkGame, guarded by isUpload,
 * ends the session and routes to settlement.
 */
package com.xh.abrustu.chinesebasic.competition.activity;

import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.xh.abrustu.chinese.competition.controller.CptSocketController;
import com.xh.abrustu.chinese.competition.controller.HomeKeyEventController;
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper;
import com.xh.abrustu.chinese.competition.helper.ExerciseTimerHelper;
import com.xh.abrustu.chinese.competition.listener.OnSocketListener;
import com.xh.abrustu.chinesebasic.competition.utils.CptRouter;
import com.xh.abrustu.chinesebasic.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.chinesebasic.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.chinesebasic.competition.view.CptQuestionView;
import com.xh.abrustu.chinesebasic.competition.view.CptTitleView;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.chinese.pk.dialog.PkAlertDialogFragment;
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory;
import com.xh.abrustu.chinese.pk.exception.PkException;
import com.xh.abrustu.chinesebasic.pk.router.PkRouter;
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
 * 竞赛——答题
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
     * Picks the header. PATTERN_INTEGRAL shows headerView, and PATTERN_KNOCKOUT shows headerView1
     * with progress bars. It falls back to integral when the extra is absent.
     */
    private int pattern;//pk模式
    private String matchId, pkId;//比赛id，赛局id

    /**
     * Set before the upload request starts and cleared only in onError, so calls made while a
     * request is pending, or after it succeeds, return at once.
     */
    private boolean isUpload;//局是否上传（true：已上传）
    /**
     * questionIndex is zero-based and stays -1 until a question with status 0 is found. Socket
     * indexes are one-based: answering index 0 sends index 1, and onNext(1) then makes 1 the
     * zero-based index of the second question.
     */
    private int totalRight, questionIndex = -1;//当前对题数，题目索引
    /**
     * Absolute end time in epoch milliseconds. The fallback value is far below any current clock
     * reading, so a missing extra leads to the ended path.
     */
    private Long sceneEndTime;
    private double totalScore;//当前总得分
    private List<CompetitionQuestionBean> questionList = new ArrayList<>();//题目列表
    /**
     * Makes onNext run once per index, so a repeated socket notification cannot count the same
     * answer twice.
     */
    private List<Integer> questionHandlerList = new ArrayList<>();//已处理题目索引列表
    private CompetitionQuestionBean questionBean;//当前操作的题目
    private CompetitionGameBean studentGameBean;//学生当前操作的局
    /**
     * Replaced on each home-key press after the previous one is dismissed, so the warnings do not
     * stack.
     */
    private PkAlertDialogFragment warnDialogFragment = new PkAlertDialogFragment();//退出提示
    private CptSocketController socketController;
    private HomeKeyEventController homeKeyEventController;

    /**
     * The back key is ignored, so the session ends only through the upload paths.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onRegisterComponent() {
        super.onRegisterComponent();

        // Each controller is stored in its field in the same expression that registers it, and
        // initListener later dereferences both fields.
        registerComponent(CptSocketController.class.getSimpleName(), socketController = new CptSocketController(context));
        registerComponent(HomeKeyEventController.class.getSimpleName(), homeKeyEventController = new HomeKeyEventController(context));

        try {
            pattern = getIntent().getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL);
            matchId = getIntent().getStringExtra("matchId");
            pkId = getIntent().getStringExtra("pkId");
            sceneEndTime = getIntent().getLongExtra("sceneEndTime", 901000L);
            // Status 1 means every question is answered but the game is not uploaded (set in
            // onNext), 2 means uploaded (set on upload success), and 3 means given up. Status 1 is
            // sent on to uploadPkGame by the catch block.
            studentGameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
            if (studentGameBean == null) {
                throw new PkException("暂时未查到未完成的局");
            }
            Integer status = studentGameBean.getStatus();
            if (status == 1) {
                throw new PkException("存在未上传的局");
            }
            if (status == 2) {
                throw new PkException("当前局已经上传");
            }
            if (status == 3) {
                throw new PkException("你已放弃比赛，不可以做题");
            }
            SocketLogUtils.sceneEndTime(sceneEndTime);
            // Example: an end time ten minutes from now gives a duration of 600000 ms for the
            // exercise timer.
            long duration = sceneEndTime - System.currentTimeMillis();
            if (duration <= 0) {
                throw new PkException("当前PK已结束");
            }
            ExerciseTimerHelper.getInstance().start(duration);
            totalRight = studentGameBean.getTotalRight() == null ? 0 : studentGameBean.getTotalRight();
            totalScore = studentGameBean.getTotalScore() == null ? 0.0 : studentGameBean.getTotalScore();

            questionList = CptDatabaseHelper.getInstance().queryQuestionList(pkId);
            studentGameBean.setQuestions(questionList);
            // Resumes at the first unanswered question. Statuses [1, 1, 0, 0] give questionIndex
            // 2.
            for (int i = 0; i < questionList.size(); i++) {
                if (questionList.get(i).getStatus() == 0) {
                    questionIndex = i;
                    break;
                }
            }
            // With no status-0 question, an empty list is reported as an error. Otherwise every
            // question is answered, so the game is treated as ended and uploaded.
            if (questionIndex == -1) {
                if (questionList.size() == 0) {
                    throw new PkException("抽到的题目内容为空");
                }
                throw new PkException("当前PK已结束");
            }
            questionBean = questionList.get(questionIndex);
            // A createTime kept from an earlier opening is not reset. The save at the end of this
            // block persists it, and sendSocketRequest reports it.
            if (questionBean.getCreateTime() == null) {
                questionBean.setCreateTime(System.currentTimeMillis());
            }
            if (pattern == TdConfig.PATTERN_INTEGRAL) {
                headerView.setVisibility(View.VISIBLE);
                headerView1.setVisibility(View.GONE);
            } else if (pattern == TdConfig.PATTERN_KNOCKOUT) {
                headerView.setVisibility(View.GONE);
                headerView1.setVisibility(View.VISIBLE);
                // In knockout mode the bar's maximum is the question count. The user's own
                // progress is questionIndex, which equals the number of questions already
                // answered.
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
            // Dispatches on the exception text, so these case labels must match the thrown strings
            // exactly. Ended or not-yet-uploaded games go to upload, and anything else shows a
            // dialog.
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
                    // The answer is saved before sending, and no score changes here. Scoring waits
                    // for the socket's onNext.
                    case 101://提交按钮
                        try {
                            if (questionView.checkInputContent()) {
                                questionBean = questionView.getQuestionBean();
                                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
                                sendSocketRequest();
                            } else {
                                showToast("请先做题再提交");
                            }
                        } catch (Exception e) {
                            showToast(e.getMessage());
                        }
                        break;
                    // Giving up goes straight to upload without changing the local status first.
                    case 103://放弃按钮
                        uploadPkGame();
                        break;
                }
            }
        });
        socketController.setOnSocketListener(new OnSocketListener() {
            @Override
            public void onNext(int nextIndex) {
                //对应，第一题为1，第n题就是n
                if (questionHandlerList.contains(nextIndex)) {
                    return;
                }
                questionHandlerList.add(nextIndex);//记录处理过的题目
                // An answer counts only when right is 1 and the question was not left by the home
                // key. Example: totalScore 10 plus questionScore 2.5 gives 12.5, saved to the game
                // row.
                if (questionBean.getRight() == 1 && !questionBean.getHomeExit()) {
                    totalRight++;
                    totalScore += questionBean.getQuestionScore();
                    studentGameBean.setTotalRight(totalRight);
                    studentGameBean.setTotalScore(totalScore);
                    //更新本地本
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                }
                // Persisting status 1 lets a reopened session skip this question in the status-0
                // scan.
                questionBean.setStatus(1);
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
                questionIndex = nextIndex;
                // Example: with 5 questions, answering index 4 sends index 5, and onNext(5) gives
                // 5 >= 5. The game is marked status 1 and uploaded.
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
            public void rivalNext(PkSocketMsgRequest msg) {
                SocketLogUtils.rivalNext(String.valueOf(msg.getUserId()), msg.getIndex());
                // The rival's index is shown as received, keyed by the rival's user id.
                headerView1.updateProgress(String.valueOf(msg.getUserId()), msg.getIndex());//更新对手进度
                // Saves the rival's progress on the game. At registration, getUserProgress fills
                // headerView1 from the game bean.
                CptDatabaseHelper.getInstance().updateStudentGameBean(studentGameBean, msg.getUserId(), msg.getIndex());
            }
        });
        homeKeyEventController.setOnHomeKeyPressedListener(new HomeKeyEventController.OnHomeKeyPressedListener() {
            @Override
            public void onHomeKeyPressed() {
                SocketLogUtils.onHomeKeyPressed();
                // questionBean is still null if registration failed before a question was chosen.
                if (questionBean == null) {
                    return;
                }
                //home键作答为错误答案
                questionBean.setHomeExit(true);
                // The saved home-exit flag makes sendSocketRequest report result 0 and score 0,
                // and makes onNext skip scoring for this question.
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
                try {
                    // Dismissing the old dialog first keeps repeated presses to a single visible
                    // warning. Each step is wrapped separately, so a failed dismiss does not block
                    // the new dialog.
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpt_exercise_chinesebasic;
    }

    //发送socket
    private void sendSocketRequest() {
        // Each guard only shows a toast and returns. The answer was already saved in the submit
        // handler, so the student can submit again.
        if (!NetWorkUtil.isNetworkAvailable()) {
            BrushToastUtil.showToast(context, "网络不可用");
            return;
        }
        if (!SocketManager.getInstance().isConnect()) {
            BrushToastUtil.showToast(context, "通道未连接");
            return;
        }
        // After the last question, questionIndex equals the list size, and there is nothing left
        // to send.
        if (questionIndex >= questionList.size()) {
            return;
        }
        SocketMsgRequest msg = new SocketMsgRequest();
        // The socket index is one-based. This is the value onNext receives back as nextIndex.
        msg.setIndex(questionIndex + 1);
        msg.setCreateTime(questionBean.getCreateTime());
        msg.setUserId(UserManager.getInstance().getLongUserId());
        msg.setPkId(pkId);
        msg.setMatchId(matchId);
        msg.setResult(questionBean.getRight());
        msg.setQuestionId(questionBean.getQuestionId());
        msg.setSystemJudge(questionBean.getSystemJudge());
        // When PkRouter.openTest is set, a fixed 5000 ms replaces the measured time.
        if (PkRouter.openTest) {
            msg.setTime(5000L);
        } else {
            msg.setTime(questionBean.getTimeConsuming());
        }
        msg.setTagName(questionBean.getTagName());
        msg.setTagCode(questionBean.getTagCode());
        msg.setQuestionCount(questionList.size());
        // A wrong answer scores 0.0. A right one scores the question's full questionScore.
        double score = questionBean.getRight() == 1 ? questionBean.getQuestionScore() : 0.0;
        msg.setScore(score);
        //设置答案
        String selectedAnswers = new Gson().toJson(questionBean.getSelectedLetters());
        msg.setTotalLetters(new Gson().toJson(questionBean.getTotalLetters()));
        msg.setSelectedLetters(selectedAnswers);
        msg.setAnswer(questionBean.getStudentAnswer());
        // A home exit overrides the result and score whatever the answer was.
        if (questionBean.getHomeExit()) {
            //home键退出战斗
            msg.setHomeExit(true);
            msg.setResult(0);
            msg.setScore(0.0);
        }
        SocketApiImpl.getInstance().cpt(pattern, msg);
    }

    //上传局为结束局
    private void uploadPkGame() {
        SocketLogUtils.uploadPkGame(pkId);
        if (isUpload) {
            return;
        }
        isUpload = true;
        // Re-reads the game and its questions from the database, so the upload carries the latest
        // saved state. This local variable shadows the field.
        CompetitionGameBean studentGameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
        if (studentGameBean == null) {
            return;
        }
        showLoader();
        //本局改为结束局
        studentGameBean.setQuestions(CptDatabaseHelper.getInstance().queryQuestionList(pkId));
        CptGameApiImpl.getCptGameApi().updateCptGame(studentGameBean, new AbstractOnApiListener<Boolean>() {
            @Override
            public void onSuccess(Boolean isSend) {
                closeLoader();
                // Status 2 is saved only after the server accepts the game. A later registration
                // for this pkId then stops with "当前局已经上传".
                studentGameBean.setStatus(2);
                CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                CptRouter.nextCptSettlement(context, getIntent().getExtras());
                finish();
            }

            @Override
            public void onError(RequestFailBean request) {
                closeLoader();
                // Clearing the flag allows a retry. The failure dialog appears only once the
                // exercise timer has stopped.
                isUpload = false;
                Utils.httpFailed(CptExerciseActivity.this, request);
                if (!ExerciseTimerHelper.getInstance().isRunning()) {
                    PkDialogFractory.getInstance().showPkExceptionDialog(CptExerciseActivity.this, "局上传失败，请检查网络");
                }
            }
        });
    }
}
