package com.xh.abrustu.physics.pk.controller;

import android.content.Context;

import com.google.gson.Gson;
import com.xh.brush.controller.BaseController;
import com.xh.common.pk.PkQuestionBean;
import com.xh.common.pk.PkStudentGameBean;
import com.xh.common.socketv2.SocketManager;
import com.xh.common.socketv2.api.SocketApiImpl;
import com.xh.common.socketv2.request.PkSocketMsgRequest;
import com.xh.common.user.UserManager;

import java.util.List;

/**
 * The socket side of a PK game: sends the student's answer of each question to the rival (then the
 * next question follows), hears the rival's progress, and for a robot game plays the robot: it
 * answers one question per step of its time, as many as the elapsed time allows. A message of the
 * error kind for this game ends it (e.g. ended by a teacher).
 */
public class PkSocketController extends BaseController implements SocketManager.SocketListener {
    /** the error kind of the PK socket (an ended game) */
    private static final int CMD_ERROR = 7;
    /** the robot's time per question when the game gives none (ms) */
    private static final long DEFAULT_ROBOT_QUESTION_TIME = 20_000L;

    public interface OnPkSocketListener {
        /** Goes to the question at this index, or the next one (-1). */
        void next(int currIndex);

        /** The rival's progress (its index is the number of questions it has answered). */
        void rivalNext(PkSocketMsgRequest socketMsgRequest);

        /** The connection is back. */
        void onNetworkConnected();
    }

    public interface OnPkFinishListener {
        void onFinish(boolean isTimeFinish);
    }

    private final Gson gson = new Gson();
    private String pkId;
    private boolean robot;
    private PkStudentGameBean pkStudentGameBean;
    private OnPkSocketListener onPkSocketListener;
    private OnPkFinishListener onPkFinishListener;
    private long robotStart;
    private boolean connectedOnce;

    public PkSocketController(Context context) {
        super(context);
        SocketManager.getInstance().addSocketListener(this);
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
        if (robot) {
            robotStart = System.currentTimeMillis();
        }
    }

    public void setPkStudentGameBean(PkStudentGameBean pkStudentGameBean) {
        this.pkStudentGameBean = pkStudentGameBean;
        if (pkStudentGameBean != null && pkStudentGameBean.getCreateTime() != null && robot) {
            robotStart = Math.min(robotStart, pkStudentGameBean.getCreateTime());
        }
    }

    public void setOnPkSocketListener(OnPkSocketListener onPkSocketListener) {
        this.onPkSocketListener = onPkSocketListener;
    }

    public void setOnPkFinishListener(OnPkFinishListener onPkFinishListener) {
        this.onPkFinishListener = onPkFinishListener;
    }

    /**
     * Sends the answer of the question at index to the rival (not for a robot game), then moves on
     * to the next question.
     */
    public void sendPk(String pkId, int index, PkQuestionBean questionBean) {
        if (!robot && questionBean != null) {
            PkSocketMsgRequest request = new PkSocketMsgRequest();
            if (UserManager.getInstance().isNotEmpty()) {
                request.setUserId(UserManager.getInstance().getLongUserId());
            }
            request.setPkId(pkId);
            request.setIndex(index + 1);
            request.setQuestionCount(pkStudentGameBean == null || pkStudentGameBean.getQuestions() == null ? 0
                    : pkStudentGameBean.getQuestions().size());
            request.setQuestionId(questionBean.getQuestionId());
            request.setResult(questionBean.getRight());
            request.setTime(questionBean.getTimeConsuming());
            request.setCreateTime(questionBean.getCreateTime());
            request.setTagCode(questionBean.getTagCode());
            request.setTagName(questionBean.getTagName());
            request.setAnswer(questionBean.getStudentAnswer());
            request.setSystemJudge(questionBean.isSystemJudge());
            SocketManager.getInstance().sendMsg(SocketApiImpl.CMD_NEXT, SocketApiImpl.ACTION_REQ, pkId, request, null);
        }
        if (onPkSocketListener != null) {
            onPkSocketListener.next(-1);
        }
    }

    /**
     * The game clock ticked (robot games): the robot answers the questions its time allows, and its
     * progress is reported like a rival's.
     */
    public void onTimeChanged(int type, String timeText, long leftTime) {
        if (!robot || type != PkTimerController.TYPE_EXERCISE || pkStudentGameBean == null) {
            return;
        }
        List<PkQuestionBean> questions = pkStudentGameBean.getQuestions();
        if (questions == null || questions.isEmpty()) {
            return;
        }
        long elapsed = System.currentTimeMillis() - robotStart;
        long spent = 0;
        int done = 0;
        for (PkQuestionBean q : questions) {
            Long t = q.getRobotTimeConsuming();
            spent += t == null || t <= 0 ? DEFAULT_ROBOT_QUESTION_TIME : t;
            if (spent > elapsed) {
                break;
            }
            done++;
        }
        Integer progress = pkStudentGameBean.getRivalProgress();
        if (done > (progress == null ? 0 : progress) && onPkSocketListener != null) {
            PkSocketMsgRequest request = new PkSocketMsgRequest();
            request.setPkId(pkId);
            request.setIndex(done);
            request.setQuestionCount(questions.size());
            onPkSocketListener.rivalNext(request);
        }
    }

    @Override
    public void onConnect() {
        if (connectedOnce && onPkSocketListener != null) {
            onPkSocketListener.onNetworkConnected();
        }
        connectedOnce = true;
    }

    @Override
    public void onDisconnect() {
        connectedOnce = true;
    }

    @Override
    public void onMessage(int cmd, int action, String msgPkId, String content) {
        if (pkId == null || !pkId.equals(msgPkId)) {
            return;
        }
        if (cmd == SocketApiImpl.CMD_NEXT && action == SocketApiImpl.ACTION_RESP) {
            PkSocketMsgRequest request = null;
            try {
                request = gson.fromJson(content, PkSocketMsgRequest.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (request != null && onPkSocketListener != null) {
                onPkSocketListener.rivalNext(request);
            }
        } else if (cmd == CMD_ERROR && onPkFinishListener != null) {
            onPkFinishListener.onFinish(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SocketManager.getInstance().removeSocketListener(this);
    }
}
