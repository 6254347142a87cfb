/*
 * Holds two ints, a rank and its change; both default to 0, so an unset change cannot be told
 * apart from a change of 0.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * Cached rank of the student with its change.
 */
public class RankCacheBean {
    private int rank;
    private int changeRank;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getChangeRank() {
        return changeRank;
    }

    public void setChangeRank(int changeRank) {
        this.changeRank = changeRank;
    }
}
