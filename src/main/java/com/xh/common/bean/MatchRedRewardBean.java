/*
 * Two-field holder that pairs a match id with its display name. Both are strings that stay null
 * until set, and the class has no other state or behaviour.
 */
package com.xh.common.bean;

/**
 * A red (credit) reward won in a match.
 */
public class MatchRedRewardBean {

    private String matchId;
    private String matchName;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }
}
