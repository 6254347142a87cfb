package com.xh.abrustu.chinese.pk;

import com.xh.common.pk.PkStudentGameBean;

/**
 * The server's answer to a robot game request (人机抽题): the game with the robot as rival, or
 * robotFail when no robot game could be drawn.
 */
public class PkAISelectQuestionData extends PkStudentGameBean {
    private Boolean robotFail = false;

    public Boolean getRobotFail() {
        return robotFail;
    }

    public void setRobotFail(Boolean robotFail) {
        this.robotFail = robotFail;
    }
}
