/*
 * Runs one competition exercise session. On start it loads the saved game and its question list
 * from the local database, checks the game's status and the time left, resumes at the first
 * unanswered question and picks a header by pattern. Submitting an answer sends it over the
 * socket, and the server's onNext reply advances questionIndex, updates the running totals and
 * persists each change. Rival progress arrives through rivalNext, and a home-key press marks the
 * current question as lost. When the last question is passed, the time is up or a game is pending
 * upload, uploadPkGame sends the stored game and opens settlement on success.
 */
package com.xh.abrustu.chemistry.competition.activity;

import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.competition.controller.CptSocketController;
import com.xh.abrustu.chinese.competition.controller.HomeKeyEventController;
import com.xh.abrustu.chinese.competition.helper.CptDatabaseHelper;
import com.xh.abrustu.chinese.competition.helper.ExerciseTimerHelper;
import com.xh.abrustu.chinese.competition.listener.OnSocketListener;
import com.xh.abrustu.chemistry.competition.utils.CptRouter;
import com.xh.abrustu.chemistry.competition.view.CptHeaderViewStyle1;
import com.xh.abrustu.chemistry.competition.view.CptHeaderViewStyle2;
import com.xh.abrustu.chemistry.competition.view.CptQuestionView;
import com.xh.abrustu.chemistry.competition.view.CptTitleView;
import com.xh.abrustu.chinese.pk.TdConfig;
import com.xh.abrustu.chinese.pk.dialog.PkAlertDialogFragment;
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory;
import com.xh.abrustu.chinese.pk.exception.PkException;
import com.xh.abrustu.chemistry.pk.router.PkRouter;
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
     * Loaded from the database in onRegisterComponent; the position of each bean is its zero-based
     * question index.
     */
    private List<CompetitionQuestionBean> questionList = new ArrayList<>();
    /**
     * The question currently shown; onNext replaces it whenever it moves questionIndex.
     */
    private CompetitionQuestionBean questionBean;
    /**
     * Game record loaded at start; its totals and status are updated and written back as questions
     * are answered.
     */
    private CompetitionGameBean studentGameBean;

    private CptSocketController socketController;
    private HomeKeyEventController homeKeyEventController;

    /**
     * Socket actions already handled by onNext.
     */
    private List<Integer> questionHandlerList = new ArrayList<>();
    /**
     * Set while an upload is in flight or done, so uploadPkGame runs only once; it is cleared
     * again on an upload error.
     */
    private boolean isUpload;
    private PkAlertDialogFragment warnDialogFragment = new PkAlertDialogFragment();

    private int pattern;
    private String matchId;
    private String pkId;
    private Long sceneEndTime;

    /**
     * Stays -1 when no question has status 0, which makes onRegisterComponent throw.
     */
    private int questionIndex = -1;
    private int totalRight;
    private double totalScore;

    /**
     * Sends the current question's answer; the reply comes back through onNext, which is what
     * advances the question. When the network or socket is down, nothing is sent and only a toast
     * is shown.
     */
    private void sendSocketRequest() {
        if (!NetWorkUtil.isNetworkAvailable()) {
            BrushToastUtil.showToast(context, "网络不可用");
            return;
        }

        if (!SocketManager.getInstance().isConnect()) {
            BrushToastUtil.showToast(context, "通道未连接");
            return;
        }

        // Guards against sending after the last question has been passed.
        if (questionIndex >= questionList.size()) return;
        SocketMsgRequest request = new SocketMsgRequest();
        // The index sent is one-based: answering the question at index 2 sends 3.
        request.setIndex(questionIndex + 1);
        request.setCreateTime(questionBean.getCreateTime());
        request.setUserId(UserManager.getInstance().getLongUserId());
        request.setPkId(pkId);
        request.setMatchId(matchId);
        request.setResult(questionBean.getRight());
        request.setQuestionId(questionBean.getQuestionId());
        request.setSystemJudge(questionBean.getSystemJudge());
        if (PkRouter.openTest) {
            // Test mode reports a fixed 5000 ms time.
            request.setTime(5 * 1000L);
        } else {
            request.setTime(questionBean.getTimeConsuming());
        }
        request.setTagName(questionBean.getTagName());
        request.setTagCode(questionBean.getTagCode());
        request.setQuestionCount(questionList.size());
        // Only a right answer (getRight() == 1) carries its question score; any other value sends
        // 0.
        request.setScore(questionBean.getRight() == 1 ? questionBean.getQuestionScore() : 0);

        Gson gson = new Gson();
        // Letter lists are sent as JSON strings.
        String selectedLetters = gson.toJson(questionBean.getSelectedLetters());
        request.setTotalLetters(new Gson().toJson(questionBean.getTotalLetters()));
        request.setSelectedLetters(selectedLetters);
        request.setAnswer(questionBean.getStudentAnswer());

        // A home-key exit overrides the answer: result and score are forced to 0 even if the
        // answer was right.
        if (questionBean.getHomeExit()) {
            request.setHomeExit(true);
            request.setResult(0);
            request.setScore(0);
        }

        SocketApiImpl.getInstance().cpt(pattern, request);
    }

    @Override
    protected void onRegisterComponent() {
        super.onRegisterComponent();
        // The controllers are created here, before the listeners in initListener use them.
        registerComponent(CptSocketController.class.getSimpleName(), socketController = new CptSocketController(context));
        registerComponent(HomeKeyEventController.class.getSimpleName(), homeKeyEventController = new HomeKeyEventController(context));
        try {
            pattern = getIntent().getIntExtra("pattern", TdConfig.PATTERN_INTEGRAL);
            matchId = getIntent().getStringExtra("matchId");
            pkId = getIntent().getStringExtra("pkId");
            // If the extra is missing, 901000 ms after the epoch is far in the past, so delay
            // below is negative and the match counts as ended.
            sceneEndTime = getIntent().getLongExtra("sceneEndTime", 901000L);
            // Each check throws a PkException whose message the catch block switches on.
            studentGameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
            if (studentGameBean == null)
                throw new PkException("暂时未查到未完成的局");
            if (studentGameBean.getStatus() == 1)
                throw new PkException("存在未上传的局");
            if (studentGameBean.getStatus() == 2)
                throw new PkException("当前局已经上传");
            if (studentGameBean.getStatus() == 3)
                throw new PkException("你已放弃比赛，不可以做题");

            SocketLogUtils.sceneEndTime(sceneEndTime);
            // Milliseconds left until the scene end; the exercise timer runs for exactly that
            // span.
            long delay = sceneEndTime - System.currentTimeMillis();
            if (delay <= 0)
                throw new PkException("当前PK已结束");
            ExerciseTimerHelper.getInstance().start(delay);

            // Null totals in a fresh record start at 0.
            totalRight = studentGameBean.getTotalRight() == null ? 0 : studentGameBean.getTotalRight();
            totalScore = studentGameBean.getTotalScore() == null ? 0 : studentGameBean.getTotalScore();

            questionList = CptDatabaseHelper.getInstance().queryQuestionList(pkId);
            studentGameBean.setQuestions(questionList);
            // Resumes at the first question with status 0; onNext sets status 1 on each answered
            // question.
            for (int i = 0; i < questionList.size(); i++) {
                if (questionList.get(i).getStatus() == 0) {
                    questionIndex = i;
                    break;
                }
            }

            if (questionIndex == -1) {
                // An empty list and a fully answered list give different messages; only the latter
                // triggers an upload.
                if (questionList.size() == 0)
                    throw new PkException("抽到的题目内容为空");
                throw new PkException("当前PK已结束");
            }

            questionBean = questionList.get(questionIndex);
            // The start time is set only once and is stored at the end of this block, so reopening
            // the screen keeps the original time.
            if (questionBean.getCreateTime() == null) {
                questionBean.setCreateTime(System.currentTimeMillis());
            }
            // The integral pattern shows headerView; knockout shows headerView1 with per-user
            // progress. Other patterns leave both headers as laid out.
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
            CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
        } catch (PkException e) {
            // Matched by message text: the ended and pending-upload cases upload the stored game,
            // and all others show a dialog.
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
            public void onChildViewClick(View view, int action, Object obj) {
                switch (action) {
                    // Action 101 saves the answer from the question view locally before sending
                    // it, so the database holds it even when the socket send is skipped.
                    case 101:
                        try {
                            if (questionView.checkInputContent()) {
                                questionBean = questionView.getQuestionBean();
                                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
                                sendSocketRequest();
                            } else {
                                showToast("请先做题再提交");
                            }
                        } catch (Exception e) {
                            // Exceptions from checking or saving the input are shown as a toast.
                            showToast(e.getMessage());
                        }
                        break;
                    case 103:
                        uploadPkGame();
                        break;
                }
            }
        });
        socketController.setOnSocketListener(new OnSocketListener() {
            @Override
            public void onNext(int action) {
                // Every handled action is recorded here, so a repeated action never adds its
                // score twice or marks the next question as answered.
                if (questionHandlerList.contains(action)) return;
                questionHandlerList.add(action);
                // Totals count only right answers not voided by a home-key exit, and they are
                // persisted before the question is marked done.
                if (questionBean.getRight() == 1 && !questionBean.getHomeExit()) {
                    totalRight++;
                    totalScore += questionBean.getQuestionScore();
                    studentGameBean.setTotalRight(totalRight);
                    studentGameBean.setTotalScore(totalScore);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                }
                questionBean.setStatus(1);
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
                // The action becomes the new zero-based index; reaching the list size means every
                // question is answered, so the game is marked status 1 and uploaded.
                questionIndex = action;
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
            public void rivalNext(PkSocketMsgRequest obj) {
                SocketLogUtils.rivalNext(String.valueOf(obj.getUserId()), obj.getIndex());
                // Rival progress is shown in the knockout header and stored in the game record.
                headerView1.updateProgress(String.valueOf(obj.getUserId()), obj.getIndex());
                CptDatabaseHelper.getInstance().updateStudentGameBean(studentGameBean, obj.getUserId(), obj.getIndex());
            }
        });
        homeKeyEventController.setOnHomeKeyPressedListener(new HomeKeyEventController.OnHomeKeyPressedListener() {
            @Override
            public void onHomeKeyPressed() {
                SocketLogUtils.onHomeKeyPressed();
                // There is nothing to void before a question is loaded.
                if (questionBean == null) return;
                // Persisted so the voided answer survives a restart; sendSocketRequest then sends
                // result 0.
                questionBean.setHomeExit(true);
                CptDatabaseHelper.getInstance().updateQuestionBean(questionBean);
                try {
                    // The old dialog is dismissed before a new one is shown, so repeated presses
                    // leave a single dialog; errors in either step are printed and ignored.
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

    /**
     * 上传比赛数据
     */
    private void uploadPkGame() {
        SocketLogUtils.uploadPkGame(pkId);
        if (isUpload) return;
        isUpload = true;
        // Reads the game back from the database rather than using the field, so the upload carries
        // every persisted change and the stored question list.
        CompetitionGameBean studentGameBean = CptDatabaseHelper.getInstance().queryStudentGame(pkId);
        if (studentGameBean != null) {
            showLoader();
            studentGameBean.setQuestions(CptDatabaseHelper.getInstance().queryQuestionList(pkId));
            CptGameApiImpl.getCptGameApi().updateCptGame(studentGameBean, new AbstractOnApiListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    closeLoader();
                    // Status 2 marks the game uploaded; a later start of this screen then shows a
                    // dialog instead of resuming.
                    studentGameBean.setStatus(2);
                    CptDatabaseHelper.getInstance().updateGameBean(studentGameBean);
                    // Settlement receives the same intent extras this screen was opened with.
                    CptRouter.nextCptSettlement(context, getIntent().getExtras());
                    finish();
                }

                @Override
                public void onError(RequestFailBean requestFailBean) {
                    closeLoader();
                    // Cleared so a later call can retry the upload.
                    isUpload = false;
                    Utils.httpFailed(CptExerciseActivity.this, requestFailBean);
                    // The failure dialog is shown only once the exercise timer has stopped.
                    if (!ExerciseTimerHelper.getInstance().isRunning()) {
                        PkDialogFractory.getInstance().showPkExceptionDialog(CptExerciseActivity.this, "局上传失败，请检查网络");
                    }
                }
            });
        }
    }

    /**
     * Left empty without calling super, so the back key does not leave the session.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpt_exercise_chemistry;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
