/*
 * Describes one round of a match: its number and name, its timing, and two nested lists, its
 * scenes as PKScene entries and a list of Score entries. It is Serializable, so a round can be
 * written out and read back whole with its lists. That also needs every object in those lists to
 * be serializable, as PKScene is.
 */
package com.xh.common.db.questionBean;

import java.io.Serializable;
import java.util.List;

/**
 * One round of a match, with its scenes.
 */
public class PKRound implements Serializable {
    private int roundNumber;
    private String roundName;
    private int matchType;
    /**
     * sceneCount is kept apart from the scene list and is not checked against that list's size
     * here.
     */
    private int sceneCount;
    private int nowScene;
    /**
     * The three times are boxed Long and may be null, unlike the int fields, which default to 0
     * when never set.
     */
    private Long startTime;
    private Long endTime;
    private Long actualEndTime;
    private boolean lateJoin;
    private String description;
    /**
     * The getter hands out this list itself, not a copy, so a change made through it shows in the
     * round; the list stays null until set.
     */
    private List<PKScene> matchSceneResponseList;
    /**
     * The same sharing applies to this list of Score entries.
     */
    private List<Score> difficultyScoreDtoList;

    public PKRound() {
    }

    public int getRoundNumber() {
        return roundNumber;
    }

    public void setRoundNumber(int roundNumber) {
        this.roundNumber = roundNumber;
    }

    public String getRoundName() {
        return roundName;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public int getSceneCount() {
        return sceneCount;
    }

    public void setSceneCount(int sceneCount) {
        this.sceneCount = sceneCount;
    }

    public int getNowScene() {
        return nowScene;
    }

    public void setNowScene(int nowScene) {
        this.nowScene = nowScene;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getActualEndTime() {
        return actualEndTime;
    }

    public void setActualEndTime(Long actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public boolean isLateJoin() {
        return lateJoin;
    }

    public void setLateJoin(boolean lateJoin) {
        this.lateJoin = lateJoin;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<PKScene> getMatchSceneResponseList() {
        return matchSceneResponseList;
    }

    public void setMatchSceneResponseList(List<PKScene> matchSceneResponseList) {
        this.matchSceneResponseList = matchSceneResponseList;
    }

    public List<Score> getDifficultyScoreDtoList() {
        return difficultyScoreDtoList;
    }

    public void setDifficultyScoreDtoList(List<Score> difficultyScoreDtoList) {
        this.difficultyScoreDtoList = difficultyScoreDtoList;
    }

}
