package com.xh.abrustu.chinese.pk;

/**
 * The server's answer to a match reconnect: whether the student is still matching, how many
 * seconds matching has run, and its limit.
 */
public class PkMatchReconnectBean {
    private Boolean success;
    private Long matchTime;
    private Integer matchMaxTime;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Long getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(Long matchTime) {
        this.matchTime = matchTime;
    }

    public Integer getMatchMaxTime() {
        return matchMaxTime;
    }

    public void setMatchMaxTime(Integer matchMaxTime) {
        this.matchMaxTime = matchMaxTime;
    }
}
