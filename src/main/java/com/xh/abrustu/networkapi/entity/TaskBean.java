/*
 * Holds one task: its id and name, an optional sub kind, how many times it was done against a
 * maximum, a score and a show status code.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * One task of the task list.
 */
public class TaskBean {
    private String taskId;
    private String taskName;
    /** The task's sub kind (1: sign-in), null when it has none. */
    private Integer taskSonType;
    /**
     * finishCount and maxCount are not checked against each other, so finishCount may exceed
     * maxCount, and any progress computed as finishCount over maxCount must handle a maxCount of
     * 0.
     */
    private int finishCount;
    private int maxCount;
    private int score;
    /**
     * An int code defaulting to 0; the meaning of its values is not defined in this class.
     */
    private int showStatus;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Integer getTaskSonType() {
        return taskSonType;
    }

    public void setTaskSonType(Integer taskSonType) {
        this.taskSonType = taskSonType;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }
}
