/*
 * Checks the locally stored PK game before play and prepares data for a robot opponent. Games come
 * from the PkDatabaseHelper singleton, and the check methods signal failure by throwing
 * PkException rather than by returning a flag. checkTimeEndGame starts a countdown the first time
 * it sees a game and saves it. checkExerciseAction later reads that same countdown, so it expects
 * the timer to be set already. calculateRobotMsgIfNeed fills in a robot time and a random set of
 * robot-correct question numbers, and only for robot games.
 */
package com.xh.abrustu.chinese.pk.controller;

import android.content.Context;

import com.xh.abrustu.chinese.pk.exception.PkException;
import com.xh.abrustu.chinese.pk.helper.PkDatabaseHelper;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.brush.controller.BaseController;
import com.xh.common.pk.PkQuestionBean;
import com.xh.common.pk.PkStudentGameBean;
import com.xh.common.socketv2.utils.SocketLogUtils;
import com.xh.common.util.LocalLogManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PkExerciseController extends BaseController {
    public PkExerciseController(Context context) {
        super(context);
    }

    /**
     * Throws when the database reports a game not yet uploaded; otherwise returns normally.
     */
    public void checkUnUploadGame() throws PkException {
        PkStudentGameBean gameBean = PkDatabaseHelper.getInstance().queryUnUploadGame();
        if (gameBean != null) {
            throw new PkException("存在未上传的局");
        }
    }

    /**
     * The reverse of the upload check: a missing unfinished game is the error case, and otherwise
     * the game is returned.
     */
    public PkStudentGameBean checkUnFinishGame() throws PkException {
        PkStudentGameBean gameBean = PkDatabaseHelper.getInstance().queryUnFinishGame();
        if (gameBean == null) {
            throw new PkException("暂时未查到未完成的局");
        } else {
            return gameBean;
        }
    }


    public Long checkTimeEndGame(PkStudentGameBean pkStudentGameBean) throws PkException {
        //判断倒计时是否过期
        Long countTime = pkStudentGameBean.getCountTimer();
        if (countTime == null) {
            // The deadline is now plus 15 minutes and one second (900000 + 1000 ms). It is saved
            // so later calls keep the same deadline.
            countTime = System.currentTimeMillis() + 15 * 60 * 1000 + 1000;
            LogUtils.d("PKTime", "本地时间" + System.currentTimeMillis());
            pkStudentGameBean.setCountTimer(countTime);
            PkDatabaseHelper.getInstance().update(pkStudentGameBean);
        }
        // Remaining milliseconds. A deadline set just now gives about 901000; zero or less means
        // the PK has ended.
        long timer = countTime - System.currentTimeMillis();

        if (timer <= 0) {
            throw new PkException("当前PK已结束");
        }
        Long rivalTimeConsuming = pkStudentGameBean.getRivalQuestionTime();
        Integer rivalProgress = pkStudentGameBean.getRivalProgress();
        List<PkQuestionBean> questions = pkStudentGameBean.getQuestions();
        // When the rival has answered every question and its recorded time already lies in the
        // past, the PK is treated as over even though time remains.
        if (rivalTimeConsuming != null && rivalProgress == questions.size()) {
            long timeout = System.currentTimeMillis() - rivalTimeConsuming;
            if (timeout > 0) {
                throw new PkException("当前PK已结束");
            }
        }
        return timer;
    }

    public boolean checkExerciseAction(PkStudentGameBean pkStudentGameBean, List<PkQuestionBean> pkQuestionBeans, int action) {
        // Only action code 7 is evaluated; any other action returns false.
        if (action != 7) return false;
        boolean enableQuiz = false;
        Long countTime = pkStudentGameBean.getCountTimer();

        // 剩余时间多于12分钟，且前8题答对少于4题
        if (System.currentTimeMillis() + 12 * 60 * 1000 + 1000 < countTime) {
            // Counts right answers among at most the first eight questions, where right must equal
            // 1. For example, 3 right with more than 12 minutes left enables the quiz; 4 right
            // does not.
            int isRightCount = 0;
            for (int i = 0; i < pkQuestionBeans.size() && i < 8; i++) {
                PkQuestionBean pkQuestionBean = pkQuestionBeans.get(i);
                if (pkQuestionBean != null) {
                    try {
                        if (pkQuestionBean.getRight() != null && pkQuestionBean.getRight() == 1) {
                            isRightCount++;
                        }
                    } catch (Exception e) {
                        // If reading right fails, the value is logged through SocketLogUtils and
                        // that question is not counted.
                        SocketLogUtils.lookRightValue(pkQuestionBean.getRight());
                    }
                }
            }
            if (isRightCount < 4) {
                enableQuiz = true;
            }
        }
        return enableQuiz;
    }

    public void calculateRobotMsgIfNeed(boolean isDefaultRobotTime, PkStudentGameBean pkStudentGameBean) {
        // Returns early for games that are not robot games.
        if (!pkStudentGameBean.getRobotPk()) return;
        int fullSize = pkStudentGameBean.getQuestions().size();
        int rivalProgress = pkStudentGameBean.getRivalProgress();
        // Sums timeConsuming over all questions, not only the answered ones.
        long rivalTimeConsuming = 0L;
        List<PkQuestionBean> rivalQuestionBeanList = pkStudentGameBean.getQuestions();
        for (PkQuestionBean pkQuestionBean : rivalQuestionBeanList) {
            rivalTimeConsuming += pkQuestionBean.getTimeConsuming();
        }
        // With the default flag and an unfinished rival, the robot time is the sum plus 5 s, so
        // 60000 ms becomes 65000. Otherwise a non-zero sum is used as is, and a finished rival
        // leaves the stored time unchanged.
        if (isDefaultRobotTime && rivalProgress < fullSize) {
            pkStudentGameBean.setRobotTimeConsuming(rivalTimeConsuming + 5 * 1000L);
        } else if (rivalProgress < fullSize) {
            if (rivalTimeConsuming != 0)
                pkStudentGameBean.setRobotTimeConsuming(rivalTimeConsuming);
        }

        //机器人正确数

        int robotRightCount = pkStudentGameBean.getRobotRightCount();
        // Caps the robot's right count at the rival's progress, so the count passed on never
        // exceeds it.
        if (robotRightCount > rivalProgress) {
            robotRightCount = rivalProgress;
        }
        // Passes 1, rivalProgress and the count to PkUtils.randomArray; a null result leaves the
        // stored list untouched.
        int[] robotRightArray = PkUtils.randomArray(1, rivalProgress, robotRightCount);
        List<Integer> robotRightQuestionList = new ArrayList<>();
        if (robotRightArray != null) {
            for (int i : robotRightArray) {
                robotRightQuestionList.add(i);
            }
            pkStudentGameBean.setRobotQuestionRightList(robotRightQuestionList);
        }

        // If nothing was produced, logs the inputs and retries with the count itself as the upper
        // argument.
        if (Utils.isListEmpty(robotRightQuestionList)) {
            //自愈
            LocalLogManager.getInstance().write("机器人正确列表为空", "rightCount:" + robotRightCount + ",rivalProgress:" + rivalProgress);
            robotRightArray = PkUtils.randomArray(1, robotRightCount, robotRightCount);
            robotRightQuestionList.clear();
            if (robotRightArray != null) {
                for (int i : robotRightArray) {
                    robotRightQuestionList.add(i);
                }
                pkStudentGameBean.setRobotQuestionRightList(robotRightQuestionList);
            }
        }
    }
}
