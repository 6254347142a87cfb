/*
 * Runs one PK quiz round, from restoring the saved game to uploading its result.
 * onRegisterComponent loads the unfinished game and its questions from the local database, starts
 * the countdown and shows the first question still at status 0. A title-view click saves the
 * answer and sends it through the socket controller. Socket callbacks move questionIndex forward
 * and track the rival's progress. Timer expiry, the finish listener and the submit countdown all
 * end in submitGame, which re-reads the game by kId, uploads it and shows the result dialog once.
 * studentGameBean, questionBean, questionIndex and kId are shared by every callback.
 * uploadGameFailure lets a network reconnect retry the upload.
 */
package com.xh.abrustu.physics.pk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.PkHomeApiImpl;
import com.xh.abrustu.chinese.pk.controller.PkExerciseController;
import com.xh.abrustu.physics.pk.controller.PkSocketController;
import com.xh.abrustu.physics.pk.controller.PkTimerController;
import com.xh.abrustu.chinese.pk.dialog.PkDialogFractory;
import com.xh.abrustu.physics.pk.dialog.SubmitTimerDialogFragment;
import com.xh.abrustu.chinese.pk.exception.PkException;
import com.xh.abrustu.chinese.pk.helper.PkDatabaseHelper;
import com.xh.abrustu.chinese.pk.helper.PkAppRouter;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.chinese.pk.view.PkExerciseHeaderView;
import com.xh.abrustu.chinese.pk.view.PkExerciseTitleView;
import com.xh.abrustu.physics.pk.view.PkQuestionView;
import com.xh.brush.activity.BaseComponentActivity;
import com.xh.brush.view.PkProgressView;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.pk.PkQuestionBean;
import com.xh.common.pk.PkStudentGameBean;
import com.xh.common.socketv2.SocketManager;
import com.xh.common.socketv2.api.SocketApiImpl;
import com.xh.common.socketv2.request.PkSocketMsgRequest;
import com.xh.common.socketv2.utils.SocketLogUtils;
import com.xh.common.util.BrushUtil;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * PK 答题界面
 */
public class PkExerciseActivity extends BaseComponentActivity {

    @BindView(R.id.pkExerciseTitleView)
    PkExerciseTitleView pkExerciseTitleView;
    @BindView(R.id.pkExerciseHeaderView)
    PkExerciseHeaderView pkExerciseHeaderView;
    @BindView(R.id.pkQuestionView)
    PkQuestionView pkQuestionView;
    @BindView(R.id.pkProgressView)
    PkProgressView pkProgressView;

    /**
     * This is the database key of the current game, and submitGame queries by it, so it must be
     * set before any submit. onNetworkConnected skips the retry while it is null.
     */
    Long kId;
    /**
     * -1 means no unanswered question was found. After the last answer it can equal
     * questionList.size(), which saveAndSendLastQuestion checks for.
     */
    int questionIndex = -1;
    PkStudentGameBean studentGameBean;
    PkQuestionBean questionBean;
    List<PkQuestionBean> questionList;
    PkExerciseController exerciseController;
    PkTimerController timerController;
    PkSocketController socketController;
    boolean isRobot = false;
    /**
     * Set only in prepareSubmit and passed to calculateRobotMsgIfNeed when the game is uploaded.
     */
    boolean isPersonFinish = false;
    /**
     * Holds the id from the first successful submit. Once it is set, later showPkDialog calls do
     * nothing, so the result dialog appears at most once.
     */
    String pkIdBySubmit = null;
    int dialogType = -1;
    /**
     * Set true when the upload fails and false when it succeeds. While true, a network reconnect
     * calls submitGame(4) again.
     */
    private boolean uploadGameFailure = false;

    @Override
    protected void onRegisterComponent() {
        super.onRegisterComponent();
        // Controllers
        exerciseController = new PkExerciseController(context);
        timerController = new PkTimerController(context);
        socketController = new PkSocketController(context);
        registerComponent(PkExerciseController.class.getSimpleName(), exerciseController);
        registerComponent(PkTimerController.class.getSimpleName(), timerController);
        registerComponent(PkSocketController.class.getSimpleName(), socketController);

        // This local variable is separate from the dialogType field and only chooses which branch
        // of the catch block runs.
        int dialogType = -1;
        // Any step in this block can end the restore with a PkException. The catch block turns its
        // message into an error dialog or an upload of the stored game.
        try {
            exerciseController.checkUnUploadGame();

            // 获取未完成的局
            studentGameBean = exerciseController.checkUnFinishGame();
            kId = studentGameBean.getKId();
            questionList = PkDatabaseHelper.getInstance().queryQuestionList(kId);
            studentGameBean.setQuestions(questionList);

            // 获取题目索引
            Long leftTime = exerciseController.checkTimeEndGame(studentGameBean);
            // The countdown runs on the remaining time computed from the stored game, not on a
            // fresh full duration.
            timerController.start(leftTime);
            // Finds the first question still at status 0, the status that saveAndSendLastQuestion
            // replaces with 1. For statuses [1, 1, 0, 0] the round resumes at index 2.
            for (int i = 0; i < questionList.size(); i++) {
                if (questionList.get(i).getStatus() == 0) {
                    questionIndex = i;
                    break;
                }
            }

            // An index still at -1 has two causes with different messages: an empty list, or a
            // list where every question is answered.
            if (questionIndex == -1) {
                if (questionList.size() == 0) {
                    throw new PkException("抽到的题目内容为空");
                } else {
                    throw new PkException("当前PK已结束");
                }
            }
            questionBean = questionList.get(questionIndex);
            // update createTime
            questionBean.setCreateTime(System.currentTimeMillis());
            // Both timestamps are reset to now, so the timeConsuming saved later counts from when
            // the question is shown, including after a resume.
            questionBean.setUpdateTime(questionBean.getCreateTime());

            // compute Progress
            pkProgressView.setMaxProgress(questionList.size());
            // Self progress equals the number of questions already answered. With index 2 of 10
            // questions, the bar shows 2 of 10.
            pkProgressView.setSelfProgress(questionIndex);
            pkProgressView.setOtherProgress(studentGameBean.getRivalProgress());

            // First Question
            pkQuestionView.update(questionIndex, questionBean);

            pkExerciseTitleView.postDelayEnable();

            // update UserInfo
            pkExerciseHeaderView.updateName(BrushUtil.resetPKUsers(studentGameBean.getUsers()));

            // init SocketV2
            isRobot = studentGameBean.getRobotPk();
            SocketLogUtils.start(isRobot, studentGameBean.getPkId());

            // The socket controller gets the pk id, the robot flag and the game before any socket
            // callback can use them.
            socketController.setPkId(studentGameBean.getPkId());
            socketController.setRobot(isRobot);
            socketController.setPkStudentGameBean(studentGameBean);
        } catch (PkException pe) {
            SocketLogUtils.catchPkException(pe);
            // A message that matches none of these cases leaves dialogType at -1. Neither branch
            // below then runs, and nothing is shown.
            switch (pe.getMessage()) {
                case "当前PK已结束":
                    dialogType = 2;
                    break;
                case "暂时未查到未完成的局":
                    dialogType = 1;
                    break;
                case "抽到的题目内容为空":
                    dialogType = 0;
                    break;
                case "存在未上传的局":
                    dialogType = 3;
                    break;
            }
            // Types 0 and 1 show the exception message in a dialog. Types 2 and 3 upload the
            // stored game instead.
            if (dialogType == 1 || dialogType == 0) {
                PkDialogFractory.getInstance().showPkExceptionDialog(this, pe.getMessage());
            } else if (dialogType == 2 || dialogType == 3) {
                // Upload game
                uploadPkGame();
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        initPkTitleViewListener();
        initTimeChangeListener();
        initPkFinishListener();
        initPkSocketListener();
    }

    private void initPkSocketListener() {
        socketController.setOnPkSocketListener(new PkSocketController.OnPkSocketListener() {

            @Override
            public void next(int currIndex) {
                // A currIndex of -1 means advance by one (4 becomes 5). Any other value jumps
                // straight to that index.
                if (currIndex == -1) {
                    questionIndex = questionIndex + 1;
                } else {
                    questionIndex = currIndex;
                }
                // 判断是否末页
                if (questionIndex >= questionList.size()) {
                    // An index past the last question means this player has answered everything.
                    submitLastQuestion();
                } else {
                    questionBean = questionList.get(questionIndex);
                    // update createTime
                    questionBean.setCreateTime(System.currentTimeMillis());
                    questionBean.setUpdateTime(questionBean.getCreateTime());
                    pkProgressView.setSelfProgress(questionIndex);
                    pkQuestionView.update(questionIndex, questionBean);
                }
            }

            @Override
            public void rivalNext(PkSocketMsgRequest socketMsgRequest) {
                // The message index is used as the rival's count of finished questions.
                int size = socketMsgRequest.getIndex();
                pkProgressView.setOtherProgress(size);
                studentGameBean.setRivalProgress(size);
                // ==================对手剩余8道题==================
                if (questionList.size() > 8 && size == 8) {
                    pkExerciseHeaderView.updateTips(String.format("对手只剩 %s 题", questionList.size() - 8));
                }
                // 判断对手是否答题完毕, 提交计时
                if (size == questionList.size()) {
                    // When the rival has finished every question, the game is marked status 1 and
                    // the submit timer starts. submitLastQuestion checks that timer later.
                    studentGameBean.setStatus(1);
                    timerController.startSubmitTimer();
                }
                // The rival progress is persisted so that a restore can read it back through
                // getRivalProgress.
                PkDatabaseHelper.getInstance().update(studentGameBean);
            }

            @Override
            public void onNetworkConnected() {
                //  网络重新连接, 回调本方法
                if (uploadGameFailure) {
                    if (kId == null) {
                        return;
                    }
                    submitGame(4);
                }
            }
        });
    }

    private void submitLastQuestion() {
        // The game is marked status 1 and saved before anything else, and only a non-robot game
        // tells the socket server it has finished.
        studentGameBean.setStatus(1);
        PkDatabaseHelper.getInstance().update(studentGameBean);
        if (!isRobot) {
            SocketApiImpl.getInstance().finish(studentGameBean.getPkId());
        }
        // If the rival already finished and the submit timer is running, the game is submitted at
        // once with type 2. Otherwise the submit button is disabled and the prepareSubmit
        // countdown waits.
        if (timerController.isSubmitTimerRunning()) {
            timerController.submitTimerCancel();
            submitGame(2);
        } else {
            pkExerciseTitleView.updateSubmit(false);
            prepareSubmit();
        }
    }

    private void initPkFinishListener() {
        socketController.setOnPkFinishListener(isTimeFinish -> {
            // When time runs out, the current question is saved with no letters and marked wrong
            // before the game is uploaded.
            if (isTimeFinish) {
                questionBean.setTotalLetters(new ArrayList<>());
                questionBean.setSelectedLetters(new Stack<>());
                questionBean.setRight(0);
                PkDatabaseHelper.getInstance().update(questionBean);
            }
            uploadPkGame();
        });
    }

    private void initTimeChangeListener() {
        timerController.setOnTimeChangedListener(new PkTimerController.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(int type, String timeText, long leftTime) {
                // In robot games the ticks are also forwarded to the socket controller.
                if (isRobot) {
                    socketController.onTimeChanged(type, timeText, leftTime);
                }
                // Timer type 0 drives the countdown in the title, and type 1 drives the header
                // text.
                if (type == 0) {
                    pkExerciseTitleView.update(String.format("倒计时:%s", timeText));
                } else if (type == 1) {
                    pkExerciseHeaderView.update(timeText);
                }
            }

            @Override
            public void onTimeFinished(int type) {
                // Type 0 expiry submits with 4. Type 1 expiry submits with 2 and cancels the
                // exercise timer. In either case the submit button is then disabled.
                if (type == 0) {
                    pkExerciseTitleView.update("倒计时" + (isRobot ? ":" : "：") + "完成");
                    submitGame(4);
                }
                if (type == 1) {
                    pkExerciseHeaderView.update("-1");
                    submitGame(2);
                    timerController.exerciseTimerCancel();
                }
                pkExerciseTitleView.updateSubmit(false);
            }
        });
    }

    private void initPkTitleViewListener() {
        pkExerciseTitleView.setOnChildViewClickListener((type, position, pair) -> {
            // An empty answer is rejected with a toast, and nothing is saved or sent.
            if (TextUtils.isEmpty(pkQuestionView.getAnswer())) {
                showToast("答案不能为空");
            } else {
                // 保存并发送答案
                saveAndSendLastQuestion();
            }
        });
    }

    private void saveAndSendLastQuestion() {
        // After the last question the index equals the list size, so a later click returns without
        // saving again.
        if (questionIndex >= questionList.size()) {
            return;
        }
        // 更新问题状态
        long timeConsuming = System.currentTimeMillis() - questionBean.getCreateTime();
        questionBean.setTimeConsuming(timeConsuming);
        questionBean.setTotalLetters(pkQuestionView.getLetterEntityList());
        questionBean.setSelectedLetters(pkQuestionView.getSelectedLetterStack());
        questionBean.setRight(pkQuestionView.isRight() ? 1 : 0);
        questionBean.setStatus(1);
        questionBean.setStudentAnswer(pkQuestionView.getAnswer());
        // A systemJudge of false marks this answer as given by the student, unlike timeout
        // handling.
        questionBean.setSystemJudge(false);
        PkDatabaseHelper.getInstance().update(questionBean);
        // The tips dialog is shown in addition to the save: the answer is still sent below.
        if (exerciseController.checkExerciseAction(studentGameBean, questionList, questionIndex)) {
            PkDialogFractory.getInstance().showTipsDialog(this, PkUtils.getDialogTitle(5));
        }
        // 发送题目
        socketController.sendPk(studentGameBean.getPkId(), questionIndex, questionBean);
    }

    /**
     * 个人答题完成后，准备提交提醒
     */
    public void prepareSubmit() {
        // The submit countdown dialog cannot be cancelled. When it finishes, the exercise timer is
        // cancelled and the game is submitted with type 3.
        isPersonFinish = true;
        SubmitTimerDialogFragment submitTimerDialogFragment = new SubmitTimerDialogFragment();
        submitTimerDialogFragment.setOnTimeFinishedListener(() -> {
            timerController.exerciseTimerCancel();
            submitGame(3);
        });
        submitTimerDialogFragment.setCancelable(false);
        submitTimerDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * 提交
     */
    public void submitGame(int dialogType) {
        LogUtils.d("submitGame:dialogType=" + dialogType);
        // The type is kept in the field and passed to showPkDialog on success.
        this.dialogType = dialogType;
        showLoader();
        // The game and its questions are re-read from the database by kId rather than taken from
        // memory, so the upload includes every answer that was persisted.
        PkStudentGameBean gameBean = PkDatabaseHelper.getInstance().query(kId);
        gameBean.setQuestions(PkDatabaseHelper.getInstance().queryQuestionList(kId));
        exerciseController.calculateRobotMsgIfNeed(isPersonFinish, gameBean);
        PkHomeApiImpl.getPkApi().submitGame(gameBean, new AbstractOnApiListener<String>() {

            @Override
            public void onSuccess(String data) {
                // 恢复网络标识
                uploadGameFailure = false;
                // 关闭加载器 & 更新数据库
                SocketLogUtils.submitGameOnSuccess(dialogType, data);
                closeLoader();
                // Status 2 is written only after the server accepts the game, and then the socket
                // state is cleared.
                gameBean.setStatus(2);
                PkDatabaseHelper.getInstance().update(gameBean);
                SocketManager.getInstance().clearAll();
                // 显示PK结果
                showPkDialog(data, dialogType);
            }

            @Override
            public void onError(RequestFailBean requestFailBean) {
                // 标记网络状态
                uploadGameFailure = true;
                SocketLogUtils.submitGameOnError(requestFailBean);
                // 关闭加载器
                if (!isFinishing()) {
                    Utils.httpFailed(PkExerciseActivity.this, requestFailBean);
                    closeLoader();
                }
            }
        });
    }

    public void showPkDialog(String pkId, int dialogType) {
        // Only the first call with an empty pkIdBySubmit shows the dialog, and later calls are
        // ignored.
        if (TextUtils.isEmpty(this.pkIdBySubmit)) {
            this.pkIdBySubmit = pkId;
            PkDialogFractory.getInstance().showPkDialog((Activity) context, dialogType, view -> {
                // The dialog button opens the school report for this pk id and then closes the
                // activity.
                PkAppRouter.call(context, "nextPkSchoolReport", pkId, "KEY_DO_EXERCISE"); // the app's own report
                finish();
                SocketLogUtils.nextPkSchoolReport();
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The state is saved only after a restore has set all four fields. Otherwise a pause
        // before or after a failed restore writes nothing.
        if (timerController != null && studentGameBean != null && questionBean != null && kId != null) {
            // 更新输入框状态
            questionBean.setTotalLetters(pkQuestionView.getLetterEntityList());
            questionBean.setSelectedLetters(pkQuestionView.getSelectedLetterStack());
            PkDatabaseHelper.getInstance().update(studentGameBean);
        }
    }

    /**
     * 上传未上完的局
     */
    private void uploadPkGame() {
        // If the restore failed before the game was loaded, the stored game that was not yet
        // uploaded is used. If there is none, nothing is submitted.
        if (studentGameBean == null) {
            studentGameBean = PkDatabaseHelper.getInstance().queryUnUploadGame();
        }
        if (studentGameBean != null) {
            // kId is taken from this game so that submitGame queries the same database row.
            kId = studentGameBean.getKId();
            studentGameBean.setStatus(1);
            pkExerciseHeaderView.updateName(studentGameBean.getUsers());
            PkDatabaseHelper.getInstance().update(studentGameBean);
            submitGame(4);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed with a toast, so the key never reaches the default handling
        // during a round.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            showToast("对战中 , 不可退出");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pk_exercise;
    }

}
