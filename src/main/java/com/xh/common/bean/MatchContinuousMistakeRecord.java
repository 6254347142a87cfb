package com.xh.common.bean;

/**
 * The last run of continuous mistakes in a match: when it happened, how many, and in which game; it starts a rest period.
 */
public class MatchContinuousMistakeRecord {

    private long mistakeTime;
    private int mistakeCount;
    private long gameId;

    public long getMistakeTime() {
        return mistakeTime;
    }

    public void setMistakeTime(long mistakeTime) {
        this.mistakeTime = mistakeTime;
    }

    public int getMistakeCount() {
        return mistakeCount;
    }

    public void setMistakeCount(int mistakeCount) {
        this.mistakeCount = mistakeCount;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }
}
