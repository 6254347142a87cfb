/*
 * Holds one scene of a round, kept in PKRound's scene list; being Serializable lets it travel
 * inside a serialized PKRound.
 */
package com.xh.common.db.questionBean;

import java.io.Serializable;

/**
 * One scene (sitting) of a match round.
 */
public class PKScene implements Serializable {
    private int sceneNumber;
    /**
     * The start, end and actual end times are boxed Long and may be null, while sceneNumber and
     * promotionCount default to 0.
     */
    private Long sceneStartTime;
    private Long sceneEndTime;
    /**
     * actualEndTime is a separate field from sceneEndTime, so both can be held at once.
     */
    private Long actualEndTime;
    private int promotionCount;

    public PKScene() {
    }

    public int getSceneNumber() {
        return sceneNumber;
    }

    public void setSceneNumber(int sceneNumber) {
        this.sceneNumber = sceneNumber;
    }

    public Long getSceneStartTime() {
        return sceneStartTime;
    }

    public void setSceneStartTime(Long sceneStartTime) {
        this.sceneStartTime = sceneStartTime;
    }

    public Long getSceneEndTime() {
        return sceneEndTime;
    }

    public void setSceneEndTime(Long sceneEndTime) {
        this.sceneEndTime = sceneEndTime;
    }

    public Long getActualEndTime() {
        return actualEndTime;
    }

    public void setActualEndTime(Long actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public int getPromotionCount() {
        return promotionCount;
    }

    public void setPromotionCount(int promotionCount) {
        this.promotionCount = promotionCount;
    }

}
