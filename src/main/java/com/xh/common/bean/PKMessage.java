/*
 * Carries one pushed message as plain fields with getters and setters and no logic.
 */
package com.xh.common.bean;

/**
 * A PK match message pushed by the platform.
 */
public class PKMessage {

    private int type;
    private String matchId;
    private String matchName;
    /**
     * matchType and startTime are boxed, so they stay null when a message leaves them out. Unbox
     * them only after a null check. type is a primitive int and reads 0 if never set.
     */
    private Integer matchType;
    private Long startTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public Integer getMatchType() {
        return matchType;
    }

    public void setMatchType(Integer matchType) {
        this.matchType = matchType;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
}
