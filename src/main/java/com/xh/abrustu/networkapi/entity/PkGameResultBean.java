/*
 * Holds the outcome of one PK game: its ids, result code, a hide-score flag and both scores, with
 * plain getters and setters only.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * The result of one PK game.
 */
public class PkGameResultBean {
    private String gameId;
    private String pkId;
    private int result;
    /**
     * hideScore is stored beside the scores but does not clear them: score and rivalScore keep
     * their values whatever this flag is, so any hiding is done by callers.
     */
    private boolean hideScore;
    private int score;
    private int rivalScore;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * isHideScore and getHideScore return the same field.
     */
    public boolean isHideScore() {
        return hideScore;
    }

    public boolean getHideScore() {
        return hideScore;
    }

    public void setHideScore(boolean hideScore) {
        this.hideScore = hideScore;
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
}
