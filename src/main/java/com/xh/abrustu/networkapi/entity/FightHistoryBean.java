/*
 * Holds one past PK game: its ids, subject, result code, both scores, the rival's name and head
 * image, and a creation time. Each getter and setter only reads or writes its own field, so there
 * is no call order and no checking.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * One PK game of the history.
 */
public class FightHistoryBean {
    private String pkId;
    private String gameId;
    private int subjectId;
    /**
     * result is an integer code to which this class gives no meaning; an unset value reads 0.
     */
    private int result;
    private int score;
    /**
     * score and rivalScore are kept separately, and any comparison or difference is left to
     * callers.
     */
    private int rivalScore;
    private String rivalName;
    private String rivalHeadImg;
    /**
     * A long, so it holds values beyond the int range; the class sets no unit for it.
     */
    private long createTime;

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRivalScore() {
        return rivalScore;
    }

    public void setRivalScore(int rivalScore) {
        this.rivalScore = rivalScore;
    }

    public String getRivalName() {
        return rivalName;
    }

    public void setRivalName(String rivalName) {
        this.rivalName = rivalName;
    }

    public String getRivalHeadImg() {
        return rivalHeadImg;
    }

    public void setRivalHeadImg(String rivalHeadImg) {
        this.rivalHeadImg = rivalHeadImg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
