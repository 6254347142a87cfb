package com.xh.abrustu.chinese.pk;

/**
 * The server's answer to a match request: whether matching started (else why not), and how many
 * seconds it may take before a robot game is drawn.
 */
public class PkMatchResponseBean {
    private Boolean success;
    private String msg;
    private Integer matchMaxTime;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getMatchMaxTime() {
        return matchMaxTime;
    }

    public void setMatchMaxTime(Integer matchMaxTime) {
        this.matchMaxTime = matchMaxTime;
    }
}
