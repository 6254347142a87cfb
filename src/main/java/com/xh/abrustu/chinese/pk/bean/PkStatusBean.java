/*
 * Holds a PK status, a game status and whether a match is pending; each setter returns the same
 * instance so calls can be chained.
 */
package com.xh.abrustu.chinese.pk.bean;

public class PkStatusBean {
    private int pkStatus;
    private int gameStatus;
    private boolean existMatch;//是否存在匹配中的	true:存在,false:不存在

    public int getPkStatus() {
        return pkStatus;
    }

    /**
     * Returns this rather than void, so the three setters can be chained in one expression.
     */
    public PkStatusBean setPkStatus(int pkStatus) {
        this.pkStatus = pkStatus;
        return this;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public PkStatusBean setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
        return this;
    }

    public boolean isExistMatch() {
        return existMatch;
    }

    public PkStatusBean setExistMatch(boolean existMatch) {
        this.existMatch = existMatch;
        return this;
    }
}
